/* Stand-in for the vendor activator UI kit's progress text: a percentage. */
package com.calverex.smart.activator.ui.kit.utils;

public final class ExtensionAttributeKt {
    private ExtensionAttributeKt() {
    }

    public static String a(long progress) {
        return progress + "%";
    }
}
