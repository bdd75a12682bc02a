/* Stand-in for the vendor uni-plugin runtime's result of one plugin call. */
package com.calverex.android.universal.base;

public class ThingPluginResult<T> {
    public boolean success;
    public String errorCode;
    public String errorMsg;
    public T data;
}
