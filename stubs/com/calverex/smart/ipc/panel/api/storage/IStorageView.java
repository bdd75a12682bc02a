/* Stand-in for the camera panel API's storage page contract. */
package com.calverex.smart.ipc.panel.api.storage;

public interface IStorageView {
    void showLoading();

    void hideLoading();
}
