/* Stand-in for the vendor core SDK entry: the Application, the event bus, the debug flag, the app's settings. */
package com.calverex.smart.sdk;

import android.app.Application;

import com.calverex.smart.android.base.event.ThingEventBus;
import com.calverex.smart.android.config.api.IThingGetBaseConfig;
import com.calverex.smart.android.network.ThingSmartNetWork;
import com.calverex.smart.api.MicroContext;

public final class ThingSdk {
    private static final ThingEventBus EVENT_BUS = new ThingEventBus();
    private static boolean debug;
    private static IThingGetBaseConfig baseConfig;

    private ThingSdk() {
    }

    public static ThingEventBus getEventBus() {
        return EVENT_BUS;
    }

    public static Application getApplication() {
        return MicroContext.getApplication();
    }

    public static void setDebugMode(boolean on) {
        debug = on;
    }

    public static boolean isDebug() {
        return debug;
    }

    /** Keeps the app's credentials and API address for the network stand-in. */
    public static void init(Application app, ThingSdkConfig config) {
        ThingSmartNetWork.mAppId = config.getAppKey();
        com.calverex.stencil.app.Wgine.b = config.getAppKey();
        ThingSmartNetWork.mAppSecret = config.getAppSecret();
        ThingSmartNetWork.mSdkVersion = config.getSdkVersion();
        if (config.getApiUrlProvider() != null) ThingSmartNetWork.mApiUrlProvider = config.getApiUrlProvider();
    }

    /** Where the device core reads the session and MQTT settings it connects with. */
    public static void setBaseConfig(IThingGetBaseConfig config) {
        baseConfig = config;
    }

    public static IThingGetBaseConfig getBaseConfig() {
        return baseConfig;
    }
}
