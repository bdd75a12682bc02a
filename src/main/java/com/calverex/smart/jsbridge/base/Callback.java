/* The JS bridge's deferred call. */
package com.calverex.smart.jsbridge.base;

public interface Callback {
    void invoke(Object... args);
}
