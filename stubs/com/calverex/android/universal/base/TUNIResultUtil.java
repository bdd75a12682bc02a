/* Stand-in for the uni-plugin runtime's result helper: builds the result a plugin sends back through a callback. */
package com.calverex.android.universal.base;

import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;

public final class TUNIResultUtil {
    private TUNIResultUtil() {
    }

    public static void callbackSuccess(ITUNIChannelCallback<ThingPluginResult> callback) {
        if (callback == null) return;
        ThingPluginResult result = new ThingPluginResult();
        result.success = true;
        callback.onResult(result);
    }

    public static <T> void callbackSuccessWithData(ITUNIChannelCallback<ThingPluginResult<T>> callback, T data) {
        if (callback == null) return;
        ThingPluginResult<T> result = new ThingPluginResult<>();
        result.success = true;
        result.data = data;
        callback.onResult(result);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void callbackFail(ITUNIChannelCallback<ThingPluginResult> callback, TUNIPluginError error) {
        failure((ITUNIChannelCallback) callback, error, error.msg);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void callbackFailWithMessage(ITUNIChannelCallback<ThingPluginResult> callback, TUNIPluginError error, String msg) {
        failure((ITUNIChannelCallback) callback, error, msg);
    }

    /** The plugin's error kind, with the cause's own code and message. */
    public static void callbackFailWithCode(ITUNIChannelCallback<ThingPluginResult> callback, TUNIPluginError error,
                                            String code, String msg) {
        if (callback == null) return;
        ThingPluginResult result = new ThingPluginResult();
        result.errorCode = error.code + ":" + code;
        result.errorMsg = msg;
        callback.onResult(result);
    }

    public static <T> void failure(ITUNIChannelCallback<ThingPluginResult<T>> callback, TUNIPluginError error, String msg) {
        if (callback == null) return;
        ThingPluginResult<T> result = new ThingPluginResult<>();
        result.errorCode = error.code;
        result.errorMsg = msg;
        callback.onResult(result);
    }

    public static void g(ITUNIChannelCallback<ThingPluginResult> callback) {
        callbackSuccess(callback);
    }

    public static <T> void h(ITUNIChannelCallback<ThingPluginResult<T>> callback, T data) {
        callbackSuccessWithData(callback, data);
    }

    public static void c(ITUNIChannelCallback<ThingPluginResult> callback, TUNIPluginError error) {
        callbackFail(callback, error);
    }

    public static void d(ITUNIChannelCallback<ThingPluginResult> callback, TUNIPluginError error, String msg) {
        callbackFailWithMessage(callback, error, msg);
    }

    public static void e(ITUNIChannelCallback<ThingPluginResult> callback, TUNIPluginError error, String code, String msg) {
        callbackFailWithCode(callback, error, code, msg);
    }
}
