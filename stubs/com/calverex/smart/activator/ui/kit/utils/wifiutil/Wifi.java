/* Stand-in for the vendor activator UI kit's Wi-Fi helper: no Wi-Fi radio here, so there is no scan to reset. */
package com.calverex.smart.activator.ui.kit.utils.wifiutil;

public final class Wifi {
    private Wifi() {
    }

    public static void p() {
    }
}
