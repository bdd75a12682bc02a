package com.calverex.industry.webcontainer.api;

import android.webkit.WebView;
import android.widget.FrameLayout;

/**
 * A web view a hybrid widget shows: the system web view or, where a page needs it, another engine's view.
 */
public interface WebViewWrapper {
    void loadPage(String url);

    void loadUrl(String url);

    WebView getWebView();

    FrameLayout getX5WebView();
}
