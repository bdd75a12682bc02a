/* Stand-in for the vendor geofence SDK's plugin that adds and removes geofences. */
package com.calverex.smart.interior.api;

import com.calverex.smart.sdk.api.IThingGeoFenceOperate;

public interface IThingGeoFenceOperatePlugin {
    IThingGeoFenceOperate getGeoFenceOperateInstance();
}
