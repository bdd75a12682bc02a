/* Stand-in for the JS bridge's page client: the page's URL is kept on its context and page loads are logged. */
package com.calverex.smart.jsbridge.client;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calverex.smart.jsbridge.runtime.HybridContext;

public class ThingWebViewClient extends WebViewClient {
    private final HybridContext context;

    public ThingWebViewClient(HybridContext context) {
        this.context = context;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (context != null) context.setPageUrl(url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        WebViewMonitorUtil.reportPageFinished(view, true, url);
    }
}
