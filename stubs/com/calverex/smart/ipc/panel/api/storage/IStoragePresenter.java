/* Stand-in for the camera panel API's storage presenter contract: its model of the page's storage state. */
package com.calverex.smart.ipc.panel.api.storage;

import com.calverex.smart.ipc.panel.api.base.basemvp.IBasePresenter;

public interface IStoragePresenter extends IBasePresenter {
    IStorageModel getModel();
}
