/*
 * Carries the push type and flag chosen for a switch until the SDK confirms the change. Only on
 * success is the flag saved locally and code 100 reported; failure reports -100 with the SDK's
 * code and message.
 */
package com.calverex.smart.message.base.model.nodisturb;

import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.push.PushType;

class SavePushSwitchCallback implements IThingDataCallback<Boolean> {

    NodisturbSwitchModel model;

    boolean enabled;

    PushType pushType;

    SavePushSwitchCallback() {
    }

    @Override
    public void onError(String errorCode, String errorMessage) {
        this.model.resultError(-100, errorCode, errorMessage);
    }

    @Override
    public void onSuccess(Boolean bool) {
        this.model.savePushSwitch(this.pushType, this.enabled);
        this.model.resultSuccess(100, null);
    }
}
