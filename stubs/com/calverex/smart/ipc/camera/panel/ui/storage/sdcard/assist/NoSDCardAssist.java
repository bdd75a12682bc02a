/* Stand-in for the storage panel's SD card helper: the contract of pages told whether a card is in. */
package com.calverex.smart.ipc.camera.panel.ui.storage.sdcard.assist;

public final class NoSDCardAssist {
    private NoSDCardAssist() {
    }

    public interface SdCardStatusListener {
        void listenSdCardStatus(boolean hasSdcard);
    }
}
