/*
 * Stand-in for the camera panel's storage presenter and its model. A camera of the home cache (category "sp") has
 * both a cloud plan and an SD card slot. The "more" item of a tab shows when the tab wants it, the user may control
 * that storage, and (SD card) a card is in.
 */
package com.calverex.smart.camera.panelimpl.storage;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.ipc.panel.api.storage.IStorageModel;
import com.calverex.smart.ipc.panel.api.storage.IStoragePresenter;
import com.calverex.smart.sdk.bean.DeviceBean;

public class StoragePresenter implements IStoragePresenter {
    private final Model model = new Model();

    public StoragePresenter(String devId) {
    }

    @Override
    public IStorageModel getModel() {
        return model;
    }

    @Override
    public void onDestroy() {
    }

    private static final class Model implements IStorageModel {
        private boolean showMoreOfCloud = true;
        private boolean showMoreOfPlayback = true;
        private boolean cloudControl = true;
        private boolean sdcardControl = true;
        private boolean cloudWatch = true;
        private boolean sdcardWatch = true;
        private boolean noSdcard;

        private static boolean isCamera(String devId) {
            DeviceBean device = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
            return device != null && "sp".equals(device.getCategory());
        }

        public boolean isSupportCloudStorage(String devId) { return isCamera(devId); }
        public boolean isSupportSdcardStorage(String devId) { return isCamera(devId); }
        public boolean isShowMoreForCloud() { return showMoreOfCloud && cloudControl && cloudWatch; }
        public boolean isShowMoreForPlayback() { return showMoreOfPlayback && sdcardControl && sdcardWatch && !noSdcard; }
        public void setShowMorOfCloud(boolean show) { showMoreOfCloud = show; }
        public void setShowMorOfPlayback(boolean show) { showMoreOfPlayback = show; }
        public void setHasCloudWatchPermission(boolean has) { cloudWatch = has; }
        public void setHasSdcardWatchPermission(boolean has) { sdcardWatch = has; }
        public void setHasCloudControlPermission(boolean has) { cloudControl = has; }
        public void setHasSdcardControlPermission(boolean has) { sdcardControl = has; }
        public void setHasNoSdcard(boolean noSdcard) { this.noSdcard = noSdcard; }
    }
}
