/* Stand-in for the vendor uni-plugin runtime's channel callback: the answer a plugin method sends back to the page. */
package com.calverex.android.universal.base;

public interface ITUNIChannelCallback<T> {
    void onResult(T result);

    /** A bare message as the answer: the page gets it as the result's data. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    default void a(String message) {
        ThingPluginResult result = new ThingPluginResult();
        result.data = message;
        ((ITUNIChannelCallback) this).onResult(result);
    }
}
