/* Stand-in for the vendor BLE helpers. */
package com.calverex.smart.android.device.utils;

import java.util.Locale;

public final class ThingBleUtil {
    private ThingBleUtil() {
    }

    /** Whether bit `bit` of the capability bits is set. */
    public static boolean parseBleDeviceCapability(int capability, int bit) {
        return (capability >> bit & 1) == 1;
    }

    /** "a1b2c3d4e5f6" or "a1:b2:..." as the system writes a MAC: "A1:B2:C3:D4:E5:F6". */
    public static String convertMac(String mac) {
        if (mac == null) return "";
        String hex = mac.replace(":", "").toUpperCase(Locale.ROOT);
        if (hex.length() != 12) return mac.toUpperCase(Locale.ROOT);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < 12; i += 2) out.append(i == 0 ? "" : ":").append(hex, i, i + 2);
        return out.toString();
    }
}
