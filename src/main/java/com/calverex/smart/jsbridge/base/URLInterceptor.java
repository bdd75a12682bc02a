package com.calverex.smart.jsbridge.base;

/**
 * Lets the host take over a URL the page opens; returns true when it did.
 */
public interface URLInterceptor {
    boolean routeExecute(String url);
}
