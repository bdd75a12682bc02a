/* Stand-in for the vendor global config: a is set while the hybrid debug page is open. */
package com.calverex.stencil.app;

public final class GlobalConfig {
    public static boolean a;

    private GlobalConfig() {
    }
}
