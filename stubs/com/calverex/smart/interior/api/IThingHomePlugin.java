/* Stand-in for the vendor home plugin: the home data cache (rooms, their devices and groups) and one home's handle. */
package com.calverex.smart.interior.api;

import com.calverex.smart.home.sdk.api.IThingHome;
import com.calverex.smart.home.sdk.api.IThingHomeDataManager;

public interface IThingHomePlugin {
    IThingHomeDataManager getDataInstance();

    IThingHome newHomeInstance(long homeId);

    default void onDestroy() {
    }
}
