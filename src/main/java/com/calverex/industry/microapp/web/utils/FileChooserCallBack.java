/*
 * Carries a file picker's result back to the web page. It holds the page's pending callback,
 * answers it once when a result with the file chooser request code arrives, and then drops it, so
 * a later result or a destroyed host cannot reach it.
 */
package com.calverex.industry.microapp.web.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;

import com.calverex.industry.microapp.web.client.MicroAppChromeClient;
import com.calverex.smart.jsbridge.base.ActivityEventListener;
import com.calverex.smart.jsbridge.base.LifecycleEventListener;

public class FileChooserCallBack implements ActivityEventListener, LifecycleEventListener {
    private ValueCallback<Uri[]> fileCallback;

    public FileChooserCallBack(ValueCallback<Uri[]> fileCallback) {
        this.fileCallback = fileCallback;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == MicroAppChromeClient.FILE_CHOOSER_REQUEST_CODE) {
            if (fileCallback == null) return;
            // A cancelled pick, a missing intent and an intent without data all lead to an empty
            // array, so the page is still answered.
            Uri result = data != null && resultCode == Activity.RESULT_OK ? data.getData() : null;
            if (result != null) {
                fileCallback.onReceiveValue(new Uri[]{ result });
            } else {
                fileCallback.onReceiveValue(new Uri[0]);
            }
            fileCallback = null;
        }
    }

    @Override
    public void onHostResume() {

    }

    @Override
    public void onHostPause() {

    }

    @Override
    public void onHostDestroy() {
        if (fileCallback != null) fileCallback = null;
    }

    @Override
    public void onHostStop() {

    }
}
