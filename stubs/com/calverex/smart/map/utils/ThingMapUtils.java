/* Stand-in for the vendor map SDK's helpers: the manifest meta-data key of a provider's API key name. */
package com.calverex.smart.map.utils;

public final class ThingMapUtils {
    private ThingMapUtils() {
    }

    public static String toMetaDataKey(String name) {
        return name;
    }
}
