/*
 * Receives the notify push switch value from an SDK call and, only when its comparison with the
 * stored notify flag (default true) finds them unequal, saves it through the shared model and
 * reports success code 100.
 */
package com.calverex.smart.message.base.model.nodisturb;

import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.push.PushType;

class NotifySwitchCallback implements IThingDataCallback<Boolean> {

    NodisturbSwitchModel model;

    NotifySwitchCallback() {
    }

    @Override
    public void onError(String errorCode, String errorMessage) {
    }

    @Override
    public void onSuccess(Boolean bool) {
        if (bool != PreferencesUtil.getBoolean("nodisturb_switch_notify", true)) {
            this.model.savePushSwitch(PushType.PUSH_NOTIFY, bool.booleanValue());
            this.model.resultSuccess(100, null);
        }
    }
}
