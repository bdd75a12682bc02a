/* Stand-in for the vendor personal-centre plugin (its push registration). */
package com.calverex.smart.interior.api;

import com.calverex.smart.sdk.api.IResultCallback;

public interface IThingPersonalCenterPlugin {
    Push getPushInstance();

    interface Push {
        void registerDevice(String deviceToken, String pushProvider, IResultCallback callback);
    }
}
