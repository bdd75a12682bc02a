/*
 * Hands the result of a file chooser activity back to a WebView ValueCallback at most once, and
 * drops that callback when the host is destroyed. It listens to both activity results and
 * lifecycle events, and handles only results that carry the chooser request code.
 */
package com.tuya.smart.microapp.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;

import com.tuya.smart.jsbridge.base.ActivityEventListener;
import com.tuya.smart.jsbridge.base.LifecycleEventListener;
import com.tuya.smart.microapp.client.MicroAppChromeClient;

public class FileChooserCallBack implements ActivityEventListener, LifecycleEventListener {
    private ValueCallback<Uri[]> mUploadMessageForAndroid5;

    public FileChooserCallBack(ValueCallback<Uri[]> mUploadMessageForAndroid5) {
        this.mUploadMessageForAndroid5 = mUploadMessageForAndroid5;
    }

    @Override
    public void onHostResume() {
        //No-op
    }

    @Override
    public void onHostPause() {
        //No-op
    }

    @Override
    public void onHostDestroy() {
        // Once the reference is cleared, a later result for this request code is ignored by the
        // null check below.
        if (mUploadMessageForAndroid5 != null) {
            mUploadMessageForAndroid5 = null;
        }
    }

    @Override
    public void onHostStop() {
        //No-op
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == MicroAppChromeClient.RESULT_CODE_FILE_CHOOSER_FOR_ANDROID_5) {
            if (mUploadMessageForAndroid5 == null) {
                return;
            }
            Uri result = null;
            // A cancelled chooser or a missing Intent yields an empty array rather than null, so
            // the callback still receives a value.
            if (data != null && resultCode == Activity.RESULT_OK) {
                result = data.getData();
            }
            if (result != null) {
                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{result});
            } else {
                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{});
            }
            mUploadMessageForAndroid5 = null;
        }
    }

}
