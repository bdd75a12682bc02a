/* Stand-in for the vendor device list cache: the devices the loaded homes hold. */
package com.calverex.smart.interior.device;

import com.calverex.smart.sdk.bean.DeviceBean;

public interface IThingDevListCacheManager {
    DeviceBean getDev(String devId);

    /** The list is read from the home data cache, so there is nothing of its own to drop. */
    default void onDestroy() {
    }
}
