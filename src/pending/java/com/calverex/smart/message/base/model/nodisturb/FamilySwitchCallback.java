/*
 * Receives the family push switch value from an SDK call and, only when its comparison with the
 * stored family flag (default true) finds them unequal, saves it through the shared model and
 * reports success code 100.
 */
package com.calverex.smart.message.base.model.nodisturb;

import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.push.PushType;

class FamilySwitchCallback implements IThingDataCallback<Boolean> {

    NodisturbSwitchModel model;

    FamilySwitchCallback() {
    }

    @Override
    public void onError(String errorCode, String errorMessage) {
    }

    @Override
    public void onSuccess(Boolean bool) {
        if (bool != PreferencesUtil.getBoolean("nodisturb_switch_family", true)) {
            this.model.savePushSwitch(PushType.PUSH_FAMILY, bool.booleanValue());
            this.model.resultSuccess(100, null);
        }
    }
}
