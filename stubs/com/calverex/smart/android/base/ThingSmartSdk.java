/* Stand-in for the vendor SDK facade of the same core as ThingSdk: one Application, one event bus. */
package com.calverex.smart.android.base;

import android.app.Application;

import com.calverex.smart.android.base.event.ThingEventBus;
import com.calverex.smart.sdk.ThingSdk;

public final class ThingSmartSdk {
    private ThingSmartSdk() {
    }

    public static ThingEventBus getEventBus() {
        return ThingSdk.getEventBus();
    }

    public static Application getApplication() {
        return ThingSdk.getApplication();
    }

    public static boolean isDebug() {
        return ThingSdk.isDebug();
    }
}
