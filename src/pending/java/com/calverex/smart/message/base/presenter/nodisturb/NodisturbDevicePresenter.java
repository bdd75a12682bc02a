/*
 * Backs the device picker for a do-not-disturb rule. loadDevices asks a NodisturbModel for the
 * device list, and the model replies through handleMessage with code 201, which passes the list to
 * the view. returnSelectedDevices sets the activity result that NoDisturbSettingPresenter reads
 * for request 1002.
 */
package com.calverex.smart.message.base.presenter.nodisturb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.message.base.model.nodisturb.INoDisturbModel;
import com.calverex.smart.message.base.model.nodisturb.NodisturbModel;
import com.calverex.smart.message.base.view.INodisturbDeviceView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Set;

public class NodisturbDevicePresenter extends BasePresenter {

    private INodisturbDeviceView view;

    private Context context;

    private INoDisturbModel model;

    public NodisturbDevicePresenter(Context context, INodisturbDeviceView iNodisturbDeviceView) {
        this.context = context;
        this.view = iNodisturbDeviceView;
        this.model = new NodisturbModel(this.context, this.mHandler);
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what == 201) {
            this.view.onDevicesLoaded((ArrayList) ((Result) message.obj).getObj());
        }
        return super.handleMessage(message);
    }

    public void loadDevices() {
        this.model.getDndDeviceList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        INoDisturbModel iNoDisturbModel = this.model;
        if (iNoDisturbModel != null) {
            iNoDisturbModel.onDestroy();
        }
    }

    /**
     * The set is stored under extra_selected_device with RESULT_OK (-1), and it must be
     * Serializable for the cast. The activity is not finished here, so the caller receives the
     * result only when the activity closes.
     */
    public void returnSelectedDevices(Set<String> set) {
        Intent intent = new Intent();
        intent.putExtra("extra_selected_device", (Serializable) set);
        ((Activity) this.context).setResult(-1, intent);
    }
}
