/* Stand-in for the vendor home SDK's instance of one home: its detail with its devices. */
package com.calverex.smart.home.sdk.api;

import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;

public interface IThingHome {
    void getHomeDetail(IThingHomeResultCallback callback);

    /** The stand-in home hears of no joins or leaves, so listeners are not called. */
    default void registerHomeStatusListener(IThingHomeStatusListener listener) {
    }

    default void unRegisterHomeStatusListener(IThingHomeStatusListener listener) {
    }
}
