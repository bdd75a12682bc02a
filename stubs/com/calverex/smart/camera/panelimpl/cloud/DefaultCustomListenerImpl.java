/* Stand-in for the camera panel's default storage tab: shown by product ability, the page's title, the "more" item. */
package com.calverex.smart.camera.panelimpl.cloud;

import android.content.Context;

import com.calverex.smart.ipc.panel.api.cloud.ICameraStorageCustomListener;

public class DefaultCustomListenerImpl implements ICameraStorageCustomListener {
    public DefaultCustomListenerImpl(String devId) {
    }

    public boolean needsProductAbilityValidation() {
        return true;
    }

    public String getTitle(Context context) {
        return null;
    }

    public boolean isShowTopRightItem() {
        return true;
    }
}
