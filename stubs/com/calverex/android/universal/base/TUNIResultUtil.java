/* Stand-in for the uni-plugin runtime's result helper: builds the result a plugin sends back through a callback. */
package com.calverex.android.universal.base;

import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;

public final class TUNIResultUtil {
    private TUNIResultUtil() {
    }

    public static <T> void failure(ITUNIChannelCallback<ThingPluginResult<T>> callback, TUNIPluginError error, String msg) {
        if (callback == null) return;
        ThingPluginResult<T> result = new ThingPluginResult<>();
        result.errorCode = error.code;
        result.errorMsg = msg;
        callback.onResult(result);
    }
}
