/* Stand-in for the vendor device-remove loading state. */
package com.calverex.smart.device.remove.api.callback;

public interface RemoveLoadingStatusCallback {
    void showLoading();

    void hideLoading();
}
