/* Stand-in for the uni-plugin runtime's error kinds a plugin reports to the page. */
package com.calverex.smart.plugin.tunicode.bean;

public enum TUNIPluginError {
    INTERNAL_ERROR("10000", "internal error");

    public final String code;
    public final String msg;

    TUNIPluginError(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
