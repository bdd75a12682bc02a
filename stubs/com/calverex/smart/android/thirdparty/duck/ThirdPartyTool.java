/* Stand-in for the vendor third-party config: the keys the app was packed with, here its string resources of that name (null when absent). */
package com.calverex.smart.android.thirdparty.duck;

import com.calverex.smart.thingpackconfig.PackConfig;

public final class ThirdPartyTool {
    private ThirdPartyTool() {
    }

    public static String getString(String key) {
        return PackConfig.c(key, null);
    }
}
