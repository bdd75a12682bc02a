/*
 * Runs the do-not-disturb rule list screen. It asks a NodisturbModel for the global setting and
 * the rule list, toggles that setting, removes rules, and shows whatever the model posts back
 * through this presenter's handler. Opening a rule starts the setting screen for a result, and an
 * accepted result reloads the list, as does handler code 501.
 */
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

    public void handleActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request 1002 matches openSettings, and 1001 is accepted as well; either one with
        // RESULT_OK (-1) triggers a full reload.
        if (resultCode == -1 && (requestCode == 1001 || requestCode == 1002)) {
            reload();
        }
    }

    @Override
    public boolean handleMessage(Message message) {
        int what = message.what;
        // 101 carries a Boolean Result for the global switch, 401 an ArrayList of rules, and 501
        // triggers reload; any other code goes only to the base handler.
        if (what == 101) {
            this.view.showDndStatus(((Boolean) ((Result) message.obj).getObj()).booleanValue());
        } else if (what == 401) {
            this.view.showDndDevices((ArrayList) ((Result) message.obj).getObj());
        } else if (what == 501) {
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

    public void openSettings(Context context, boolean edit, DeviceAlarmNotDisturbVO deviceAlarmNotDisturbVO) {
        // The select-all flag is written to preferences before launch, so a null rule or one
        // without all device IDs clears it; for example, passing null stores false.
        if (deviceAlarmNotDisturbVO != null && deviceAlarmNotDisturbVO.isAllDevIds()) {
            PreferencesUtil.set("nodisturb_select_all", true);
        } else {
            PreferencesUtil.set("nodisturb_select_all", false);
        }
        Intent intent = new Intent(context, NoDisturbSettingActivity.class);
        // A null rule is still put into the extra, and the edit flag tells the screen which
        // mode to use.
        intent.putExtra("extra_device_alarm_nodisturb", deviceAlarmNotDisturbVO);
        intent.putExtra("extra_device_alarm_nodisturb_edit", edit);
        // context must be an Activity for this cast; request code 1002 brings the result back to
        // handleActivityResult.
        ActivityUtils.f((Activity) context, intent, 1002, 3, false);
    }

    public void reload() {
        this.model.getDndList();
    }

    public void removeDevice(long timerId) {
        this.model.removeDndAlarm(timerId);
    }

    public void setDndEnabled(boolean enabled) {
        INoDisturbModel iNoDisturbModel = this.model;
        if (iNoDisturbModel != null) {
            iNoDisturbModel.setDndEnabled(enabled);
        }
    }
}
