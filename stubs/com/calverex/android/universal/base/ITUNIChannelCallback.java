/* Stand-in for the vendor uni-plugin runtime's channel callback: the answer a plugin method sends back to the page. */
package com.calverex.android.universal.base;

public interface ITUNIChannelCallback<T> {
    void onResult(T result);
}
