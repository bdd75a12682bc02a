/* Stand-in for the vendor group SDK's group handle (the group SDK is not built in: no plugin makes one): its listener. */
package com.calverex.smart.sdk.api;

public interface IThingGroup {
    void registerGroupListener(IGroupListener listener);

    void unRegisterGroupListener();
}
