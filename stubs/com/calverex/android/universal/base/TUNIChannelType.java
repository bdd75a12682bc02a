/* Stand-in for the uni-plugin runtime's kinds of container: a mini-app, or a web page of a mini-app. */
package com.calverex.android.universal.base;

public enum TUNIChannelType {
    MiniApp, MiniAppWeb
}
