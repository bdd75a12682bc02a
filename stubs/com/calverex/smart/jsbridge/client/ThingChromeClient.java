/* Stand-in for the JS bridge's chrome client: the page's title becomes the container's title. */
package com.calverex.smart.jsbridge.client;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.calverex.smart.jsbridge.runtime.HybridContext;

public class ThingChromeClient extends WebChromeClient {
    private final HybridContext context;

    public ThingChromeClient(HybridContext context) {
        this.context = context;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (context != null && context.getContainerInstance() != null) context.getContainerInstance().setTitle(title);
    }
}
