package com.calverex.smart.message.base.presenter.nodisturb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.message.base.activity.nodisturb.NoDisturbSettingActivity;
import com.calverex.smart.message.base.model.nodisturb.INoDisturbModel;
import com.calverex.smart.message.base.model.nodisturb.NodisturbModel;
import com.calverex.smart.message.base.view.INoDisturbView;
import com.calverex.smart.sdk.bean.message.DeviceAlarmNotDisturbVO;
import com.calverex.stencil.utils.ActivityUtils;

import java.util.ArrayList;

/**
 * Drives the do-not-disturb rule list and reloads it whenever a child screen returns OK.
 */
public class NodisturbListPresenter extends BasePresenter {

    private Context context;

    private INoDisturbView view;

    private INoDisturbModel model;

    public NodisturbListPresenter(Context context, INoDisturbView iNoDisturbView) {
        this.context = context;
        this.view = iNoDisturbView;
        createModel(context, this.mHandler);
    }

    private void createModel(Context context, SafeHandler safeHandler) {
        this.model = new NodisturbModel(context, safeHandler);
    }

    public void handleActivityResult(int i3, int i4, Intent intent) {
        // Both child screens return with OK, so either one triggers a full reload.
        if (i4 == -1 && (i3 == 1001 || i3 == 1002)) {
            reload();
        }
    }

    @Override
    public boolean handleMessage(Message message) {
        int i3 = message.what;
        if (i3 == 101) {
            // Code 101 carries a Boolean in the Result object; any other type throws on the cast.
            this.view.showDndStatus(((Boolean) ((Result) message.obj).getObj()).booleanValue());
        } else if (i3 == 401) {
            this.view.showDndDevices((ArrayList) ((Result) message.obj).getObj());
        } else if (i3 == 501) {
            // Code 501 re-fetches the whole list instead of editing the shown one.
            reload();
        }
        return super.handleMessage(message);
    }

    public void loadDndStatus() {
        INoDisturbModel iNoDisturbModel = this.model;
        if (iNoDisturbModel != null) {
            iNoDisturbModel.getDndSetting();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.model.onDestroy();
    }

    /**
     * The select-all flag is stored in preferences for the settings screen; a null rule clears it.
     */
    public void openSettings(Context context, boolean z2, DeviceAlarmNotDisturbVO deviceAlarmNotDisturbVO) {
        if (deviceAlarmNotDisturbVO != null && deviceAlarmNotDisturbVO.isAllDevIds()) {
            PreferencesUtil.set("nodisturb_select_all", true);
        } else {
            PreferencesUtil.set("nodisturb_select_all", false);
        }
        Intent intent = new Intent(context, (Class<?>) NoDisturbSettingActivity.class);
        // A null rule is still put into the extra, and the edit flag in z2 tells the screen which
        // mode to use.
        intent.putExtra("extra_device_alarm_nodisturb", deviceAlarmNotDisturbVO);
        intent.putExtra("extra_device_alarm_nodisturb_edit", z2);
        // Request code 1002 makes handleActivityResult reload the list when settings returns OK.
        ActivityUtils.f((Activity) context, intent, 1002, 3, false);
    }

    public void reload() {
        this.model.getDndList();
    }

    public void removeDevice(long j3) {
        this.model.removeDndAlarm(j3);
    }

    public void setDndEnabled(boolean z2) {
        INoDisturbModel iNoDisturbModel = this.model;
        if (iNoDisturbModel != null) {
            iNoDisturbModel.setDndEnabled(z2);
        }
    }
}
