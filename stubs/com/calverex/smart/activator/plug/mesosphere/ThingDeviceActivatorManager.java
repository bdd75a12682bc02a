/*
 * Stand-in for the vendor device activator (adding devices by pairing them over the air or by QR code). Pairing
 * needs real devices, so d(context) opens no pairing flow here: it shows which home it was asked to add devices to,
 * and the listeners are told the flow closed without adding a device.
 */
package com.calverex.smart.activator.plug.mesosphere;

import android.content.Context;
import android.widget.Toast;

import com.calverex.smart.activator.plug.mesosphere.api.IThingDeviceActiveListener;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ThingDeviceActivatorManager {
    public static final ThingDeviceActivatorManager a = new ThingDeviceActivatorManager();
    public static final ThingDeviceActivatorManager INSTANCE = a;
    private final List<IThingDeviceActiveListener> listeners = new CopyOnWriteArrayList<>();

    private ThingDeviceActivatorManager() {
    }

    /** Adds a listener of activation results. */
    public void a(IThingDeviceActiveListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void addDeviceActiveListener(IThingDeviceActiveListener listener) {
        a(listener);
    }

    public void removeDeviceActiveListener(IThingDeviceActiveListener listener) {
        c(listener);
    }

    /** Removes a listener. */
    public void c(IThingDeviceActiveListener listener) {
        listeners.remove(listener);
    }

    /** Starts adding devices into the current home. */
    public void d(Context context) {
        L.i("ThingDeviceActivatorManager", "device activation asked; no pairing flow in this build");
        AbsFamilyService family = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        String text = "Add device: home " + (family == null ? "none" : family.getCurrentHomeId());
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        for (IThingDeviceActiveListener listener : listeners) listener.a();
    }

    /** Tells the listeners which devices a pairing flow added. */
    public void notifyDevicesActivated(List<String> devIds) {
        for (IThingDeviceActiveListener listener : listeners) listener.c(devIds);
    }

    /** Tells the listeners a pairing flow closed. */
    public void notifyFinished() {
        for (IThingDeviceActiveListener listener : listeners) listener.a();
    }
}
