/* Stand-in for the vendor home SDK's entry point: the user and push instances, homes, the home data cache, devices, pairing tokens, BLE. */
package com.calverex.smart.home.sdk;

import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.os.ThingOSDevice;
import com.calverex.smart.android.ble.IThingBleManager;
import com.calverex.smart.android.user.api.IThingUser;
import com.calverex.smart.home.sdk.api.IThingHome;
import com.calverex.smart.home.sdk.api.IThingHomeDataManager;
import com.calverex.smart.home.sdk.api.IThingPush;
import com.calverex.smart.interior.api.IThingHomePlugin;
import com.calverex.smart.sdk.api.IThingDevice;

public final class ThingHomeSdk {
    private ThingHomeSdk() {
    }

    public static IThingHome newHomeInstance(long homeId) {
        return PluginManager.service(IThingHomePlugin.class).newHomeInstance(homeId);
    }

    public static IThingHomeDataManager getDataInstance() {
        return PluginManager.service(IThingHomePlugin.class).getDataInstance();
    }

    /** The user's homes, from the stand-in cloud (thing.m.location.list). */
    public static com.calverex.smart.home.sdk.api.IThingHomeManager getHomeManagerInstance() {
        return com.calverex.smart.home.sdk.api.IThingHomeManager.CLOUD;
    }

    public static IThingDevice newDeviceInstance(String devId) {
        return ThingOSDevice.newDeviceInstance(devId);
    }

    public static com.calverex.smart.sdk.api.IThingOta newOTAInstance(String devId) {
        return new com.calverex.smart.sdk.api.IThingOta(devId);
    }

    public static com.calverex.smart.sdk.api.IThingOta newOTAInstance(String meshId, String devId, String nodeId) {
        return new com.calverex.smart.sdk.api.IThingOta(devId);
    }

    public static IThingBleManager getBleManager() {
        return IThingBleManager.INSTANCE;
    }

    public static IThingPush getPushInstance() {
        return IThingPush.get();
    }

    public static com.calverex.smart.interior.standin.ActivatorStandIn getActivatorInstance() {
        return new com.calverex.smart.interior.standin.ActivatorStandIn();
    }

    public static IThingUser getUserInstance() {
        return IThingUser.get();
    }
}
