/*
 * Declares callbacks for a storage view: showing empty and loading states, building layout params
 * and custom listeners by an SD encryption flag, reporting device id, storage type and status, and
 * applying SD insert and normal updates.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.base;

import android.widget.RelativeLayout;

import com.calverex.smart.ipc.panel.api.cloud.ICameraStorageCustomListener;

public interface IStorageListener {
    void showStorageEmpty();

    void hideStorageLoading();

    ICameraStorageCustomListener getCustomListener(boolean isSdEncryption);

    RelativeLayout.LayoutParams createLayoutParams(boolean isSdEncryption);

    int getStorageType();

    String getDevId();

    void refreshStorageView();

    void setPanelVisible(boolean isPanelVisible);

    void updateSdStatus(boolean isInsert, boolean isNormal);

    void onFormatStorage();

    int getStorageStatus();

    void updateStorageState(boolean isInsert, boolean isNormal);
}
