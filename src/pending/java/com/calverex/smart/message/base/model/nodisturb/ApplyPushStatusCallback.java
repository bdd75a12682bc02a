/*
 * Holds the requested push on/off flag until an SDK request answers: success passes it to the
 * model's applyPushStatus, and failure reports code -100 with the SDK's error code and message.
 */
package com.calverex.smart.message.base.model.nodisturb;

import com.calverex.smart.sdk.api.IThingDataCallback;

class ApplyPushStatusCallback implements IThingDataCallback<Boolean> {

    NodisturbSwitchModel model;

    boolean enabled;

    ApplyPushStatusCallback() {
    }

    @Override
    public void onError(String errorCode, String errorMessage) {
        this.model.resultError(-100, errorCode, errorMessage);
    }

    @Override
    public void onSuccess(Boolean bool) {
        this.model.applyPushStatus(this.enabled);
    }
}
