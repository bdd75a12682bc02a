/* Stand-in for the device network-settings module's answer when its page cannot open. */
package com.calverex.smart.device.net.usecase.api.callback;

public interface RouteCallBack {
    void onFail(int code, String msg);
}
