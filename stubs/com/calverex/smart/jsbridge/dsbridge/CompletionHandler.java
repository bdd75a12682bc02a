/* Stand-in for the JS bridge's reply handle: how a native method answers a page's call (once, or with progress). */
package com.calverex.smart.jsbridge.dsbridge;

public interface CompletionHandler<T> {
    void complete(T value);

    void complete();

    void setProgressData(T value);

    default void d(T value) {
        complete(value);
    }
}
