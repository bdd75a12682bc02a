/* Stand-in for the uni-plugin runtime's error kinds a plugin reports to the page. */
package com.calverex.smart.plugin.tunicode.bean;

public enum TUNIPluginError {
    INTERNAL_ERROR("10000", "internal error"),
    UNDEFINED_MODULE("10001", "module not found"),
    UNDEFINED_METHOD("10002", "method not found"),
    METHOD_UNKNOWN("10003", "method failed"),
    LACK_OF_PARAM("10004", "parameter missing"),
    NETWORK_REQUEST_ERROR("10005", "network request failed"),
    BASEKIT_NETWORK_REQUEST_ERROR("10006", "network request failed");

    public final String code;
    public final String msg;

    TUNIPluginError(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
