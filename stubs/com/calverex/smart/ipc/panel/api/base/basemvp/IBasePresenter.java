/* Stand-in for the camera panel API's presenter contract. */
package com.calverex.smart.ipc.panel.api.base.basemvp;

public interface IBasePresenter {
    void onDestroy();
}
