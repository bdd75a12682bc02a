/*
 * Drives the screen for creating or editing a do-not-disturb rule. It forwards add and edit
 * requests to a NodisturbModel that posts its replies to this presenter's handler, and it starts
 * pickers for days and devices. Save outcomes arrive as handler messages, and picker results come
 * back through handleActivityResult and are passed on to the view.
 */
package com.calverex.smart.message.base.presenter.nodisturb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.message.base.activity.nodisturb.NoDisturbTimerOptionActivity;
import com.calverex.smart.message.base.activity.nodisturb.NodisturbDeviceActivity;
import com.calverex.smart.message.base.model.nodisturb.INoDisturbModel;
import com.calverex.smart.message.base.model.nodisturb.NodisturbModel;
import com.calverex.smart.message.base.view.INoDisturbSettingView;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.stencil.utils.ActivityUtils;

import java.util.Set;

public class NoDisturbSettingPresenter extends BasePresenter {

    private Context context;

    private INoDisturbSettingView view;

    private INoDisturbModel model;

    public NoDisturbSettingPresenter(Context context, INoDisturbSettingView iNoDisturbSettingView) {
        this.context = context;
        this.view = iNoDisturbSettingView;
        // The model gets this presenter's mHandler, so its replies reach handleMessage below.
        this.model = new NodisturbModel(this.context, this.mHandler);
    }

    public void addDndAlarm(String startTime, String endTime, String loopsStr, String timeZone) {
        this.model.addDndAlarm(startTime, endTime, loopsStr, timeZone);
    }

    public void editDndAlarm(long timerId, String startTime, String endTime, String loopsStr, String timeZone) {
        this.model.editDndAlarm(timerId, startTime, endTime, loopsStr, timeZone);
    }

    /**
     * Only RESULT_OK (-1) is handled. Request 1001 comes from openTimerOption and delivers the
     * chosen day string, and 1002 comes from openDeviceChooser and delivers the set stored under
     * extra_selected_device. Any other request code is dropped.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent intent) {
        if (resultCode == -1) {
            if (requestCode == 1001) {
                this.view.onDayChosen(intent.getStringExtra("extra_choose_day"));
            } else {
                if (requestCode != 1002) {
                    return;
                }
                this.view.onDevicesChosen((Set) intent.getSerializableExtra("extra_selected_device"));
            }
        }
    }

    @Override
    public boolean handleMessage(Message message) {
        int what = message.what;
        // Codes 301 and 601 both lead to onSaveSuccess. Codes 302 and 602 both hide loading and
        // pass the Result's error code and text to NetworkErrorHandler.b. Any other code reaches
        // only the base handler.
        if (what != 301) {
            if (what != 302) {
                switch (what) {
                    case 601:
                        this.view.onSaveSuccess();
                        break;
                    case 602:
                        this.view.showLoading(false);
                        Result result = (Result) message.obj;
                        NetworkErrorHandler.b(this.context, result.errorCode, result.error);
                        break;
                }
            } else {
                this.view.showLoading(false);
                Result result = (Result) message.obj;
                NetworkErrorHandler.b(this.context, result.errorCode, result.error);
            }
        } else {
            this.view.onSaveSuccess();
        }
        return super.handleMessage(message);
    }

    /**
     * context must be an Activity or the cast throws ClassCastException; request code 1002 routes
     * the reply to onDevicesChosen.
     */
    public void openDeviceChooser(String[] strArr) {
        Intent intent = new Intent(this.context, NodisturbDeviceActivity.class);
        intent.putExtra("extra_choose_day_mode", strArr);
        ActivityUtils.f((Activity) this.context, intent, 1002, 0, false);
    }

    /**
     * Launched with request code 1001, so the chosen day returns through onDayChosen; context must
     * be an Activity here too.
     */
    public void openTimerOption(String str) {
        Intent intent = new Intent(this.context, NoDisturbTimerOptionActivity.class);
        intent.putExtra("extra_choose_day_mode", str);
        ActivityUtils.f((Activity) this.context, intent, 1001, 0, false);
    }

    @Override
    public void onDestroy() {
        // Base teardown runs first, then the model's own onDestroy.
        super.onDestroy();
        this.model.onDestroy();
    }
}
