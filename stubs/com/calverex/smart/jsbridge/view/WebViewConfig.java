/* Stand-in for the JS bridge's web view settings: scripts and DOM storage on, text at the given zoom. */
package com.calverex.smart.jsbridge.view;

import android.webkit.WebSettings;

public class WebViewConfig {
    private boolean javaScriptEnabled = true;
    private int textZoom = 100;

    public WebViewConfig setJavaScriptEnabled(boolean enabled) {
        javaScriptEnabled = enabled;
        return this;
    }

    public WebViewConfig setTextZoom(int textZoom) {
        this.textZoom = textZoom;
        return this;
    }

    void apply(WebSettings settings) {
        settings.setJavaScriptEnabled(javaScriptEnabled);
        settings.setDomStorageEnabled(true);
        settings.setTextZoom(textZoom);
    }
}
