/*
 * Takes the push status fetched from the SDK, parses its enable value as an integer for
 * PushStatusUtils.b, and reports code 101 to the model. A null bean or an empty value is ignored
 * and nothing is reported.
 */
package com.calverex.smart.message.base.model.nodisturb;

import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.message.base.utils.PushStatusUtils;
import com.calverex.smart.sdk.bean.push.PushStatusBean;

class PushStatusCallback implements IThingResultCallback<PushStatusBean> {

    NodisturbSwitchModel model;

    PushStatusCallback() {
    }

    @Override
    public void onError(String errorCode, String errorMessage) {
    }

    @Override
    public void onSuccess(PushStatusBean pushStatusBean) {
        if (pushStatusBean == null || pushStatusBean.getIsPushEnable().isEmpty()) {
            return;
        }
        PushStatusUtils.b(Integer.parseInt(pushStatusBean.getIsPushEnable()));
        this.model.resultSuccess(101, null);
    }
}
