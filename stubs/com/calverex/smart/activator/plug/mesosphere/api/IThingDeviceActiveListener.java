/*
 * Stand-in for the vendor activator listener: b = one device added, c = devices added, a = the flow closed. Callers
 * implement it under either the short or the readable names; each name calls its pair, so an implementation
 * overrides one name of each pair.
 */
package com.calverex.smart.activator.plug.mesosphere.api;

import java.util.List;

public interface IThingDeviceActiveListener {
    default void b(String deviceId) {
        onDeviceActivated(deviceId);
    }

    default void c(List<String> devIds) {
        onDevicesActivated(devIds);
    }

    default void a() {
        onActivationFinished();
    }

    default void onDeviceActivated(String deviceId) {
        b(deviceId);
    }

    default void onDevicesActivated(List<String> devIds) {
        c(devIds);
    }

    default void onActivationFinished() {
        a();
    }
}
