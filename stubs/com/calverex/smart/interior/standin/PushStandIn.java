/* Stand-in for the vendor personal-centre plugin's push registration: the push service is not rebuilt; it accepts. */
package com.calverex.smart.interior.standin;

import com.calverex.smart.interior.api.IThingPersonalCenterPlugin;
import com.calverex.smart.sdk.api.IResultCallback;

public class PushStandIn implements IThingPersonalCenterPlugin, IThingPersonalCenterPlugin.Push {
    public Push getPushInstance() {
        return this;
    }

    public void registerDevice(String deviceToken, String pushProvider, IResultCallback callback) {
        callback.onSuccess();
    }
}
