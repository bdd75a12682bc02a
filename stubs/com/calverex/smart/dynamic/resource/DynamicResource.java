/* Stand-in for the vendor dynamic-resource wrapper; the app ships its resources, so a context is used as it is. */
package com.calverex.smart.dynamic.resource;

import android.content.Context;

public final class DynamicResource {
    private DynamicResource() {
    }

    public static Context wrapContext(Context base) {
        return base;
    }

    public static Context l(Context base) {
        return wrapContext(base);
    }
}
