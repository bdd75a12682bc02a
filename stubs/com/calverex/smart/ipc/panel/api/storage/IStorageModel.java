/* Stand-in for the camera panel API's storage state: the device's storage abilities, permissions and the "more" item. */
package com.calverex.smart.ipc.panel.api.storage;

public interface IStorageModel {
    boolean isSupportCloudStorage(String devId);

    boolean isSupportSdcardStorage(String devId);

    boolean isShowMoreForCloud();

    boolean isShowMoreForPlayback();

    void setShowMorOfCloud(boolean show);

    void setShowMorOfPlayback(boolean show);

    void setHasCloudWatchPermission(boolean has);

    void setHasSdcardWatchPermission(boolean has);

    void setHasCloudControlPermission(boolean has);

    void setHasSdcardControlPermission(boolean has);

    void setHasNoSdcard(boolean noSdcard);
}
