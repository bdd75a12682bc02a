/* Stand-in for the vendor home plugin: hands out the home data cache (rooms, their devices and groups). */
package com.calverex.smart.interior.api;

import com.calverex.smart.home.sdk.api.IThingHomeDataManager;

public interface IThingHomePlugin {
    IThingHomeDataManager getDataInstance();
}
