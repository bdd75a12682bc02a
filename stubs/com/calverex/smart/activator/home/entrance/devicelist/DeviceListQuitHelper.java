/* Stand-in for the vendor activator's hook on leaving its device list: the app may set what happens then. */
package com.calverex.smart.activator.home.entrance.devicelist;

import android.app.Activity;

public final class DeviceListQuitHelper {
    public static final DeviceListQuitHelper a = new DeviceListQuitHelper();
    private QuitLogic logic;

    /** Decides what leaving the activator's device list does. */
    public interface QuitLogic {
        void quit(Activity activity);
    }

    private DeviceListQuitHelper() {
    }

    /** Sets the quit logic. */
    public void n(QuitLogic logic) {
        this.logic = logic;
    }

    /** The activator's device list is left. */
    public void quit(Activity activity) {
        if (logic != null) logic.quit(activity);
        else activity.finish();
    }
}
