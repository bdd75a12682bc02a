/* Stand-in for the vendor SDK's list helper. */
package com.calverex.sdk.blelib.utils;

import java.util.Collection;

public final class ListUtils {
    private ListUtils() {
    }

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }
}
