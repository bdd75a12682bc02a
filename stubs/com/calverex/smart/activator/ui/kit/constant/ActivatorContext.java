/* Stand-in for the vendor activator UI kit's run context: the pairing mode and the statistics page to report. */
package com.calverex.smart.activator.ui.kit.constant;

public final class ActivatorContext {
    private static int mode;
    private static String eventView;

    private ActivatorContext() {
    }

    public static String e() {
        return eventView;
    }

    public static void l(String view) {
        eventView = view;
    }

    public static void m(int configMode) {
        mode = configMode;
    }
}
