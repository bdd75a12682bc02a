/* Stand-in for the vendor activator's result side: a pairing flow's added devices, and its end, reach the listeners. */
package com.calverex.smart.activator.plug.mesosphere;

import java.util.ArrayList;
import java.util.List;

public final class ThingDeviceActivatorImpl {
    private ThingDeviceActivatorImpl() {
    }

    public static void a(List<String> devIds) {
        ThingDeviceActivatorManager.a.notifyDevicesActivated(new ArrayList<>(devIds));
    }

    public static void d() {
        ThingDeviceActivatorManager.a.notifyFinished();
    }
}
