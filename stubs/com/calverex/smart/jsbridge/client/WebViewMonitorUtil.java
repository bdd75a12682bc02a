/* Stand-in for the JS bridge's page-load monitor: logs how long a page took. */
package com.calverex.smart.jsbridge.client;

import android.webkit.WebView;

import com.calverex.smart.android.common.utils.L;

public final class WebViewMonitorUtil {
    private WebViewMonitorUtil() {
    }

    public static void reportPageFinished(WebView webView, long startedAt, String url) {
        L.i("WebViewMonitor", url + " loaded in " + (System.currentTimeMillis() - startedAt) + " ms");
    }
}
