/* Stand-in for the JS bridge's page-load monitor: logs each finished page and whether its start was seen. */
package com.calverex.smart.jsbridge.client;

import android.webkit.WebView;

import com.calverex.smart.android.common.utils.L;

public final class WebViewMonitorUtil {
    private WebViewMonitorUtil() {
    }

    public static void reportPageFinished(WebView webView, boolean started, String url) {
        L.i("WebViewMonitor", url + " finished" + (started ? "" : " (no start seen)"));
    }
}
