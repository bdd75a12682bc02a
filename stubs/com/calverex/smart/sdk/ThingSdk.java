/* Stand-in for the vendor core SDK entry: the Application, the event bus and the debug flag. */
package com.calverex.smart.sdk;

import android.app.Application;

import com.calverex.smart.android.base.event.ThingEventBus;
import com.calverex.smart.api.MicroContext;

public final class ThingSdk {
    private static final ThingEventBus EVENT_BUS = new ThingEventBus();
    private static boolean debug;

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
}
