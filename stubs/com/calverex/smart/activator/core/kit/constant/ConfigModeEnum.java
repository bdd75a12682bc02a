/* Stand-in for the vendor activator's pairing modes: EZ (smart config), AP (hotspot), QC (device scans a QR code). */
package com.calverex.smart.activator.core.kit.constant;

public enum ConfigModeEnum {
    EZ(1), AP(2), QC(3);

    public final int type;

    ConfigModeEnum(int type) {
        this.type = type;
    }
}
