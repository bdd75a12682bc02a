/* Stand-in for the vendor handle of one device: commands (dps), rename, removal, change listeners. */
package com.calverex.smart.sdk.api;

public interface IThingDevice {
    void registerDevListener(IDevListener listener);

    void unRegisterDevListener(IDevListener listener);

    /** Drops every listener this handle registered. */
    void unRegisterDevListener();

    void publishDps(String dps, IResultCallback callback);

    void renameDevice(String name, IResultCallback callback);

    void removeDevice(IResultCallback callback);

    /** Resets the device to factory settings; the stand-in cloud keeps no device settings, so this removes it. */
    default void resetFactory(IResultCallback callback) {
        removeDevice(callback);
    }

    void onDestroy();
}
