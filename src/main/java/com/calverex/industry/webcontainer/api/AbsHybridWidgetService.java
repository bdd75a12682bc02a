package com.calverex.industry.webcontainer.api;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;

/**
 * Hands out the web views that hybrid widget cards show.
 */
public abstract class AbsHybridWidgetService extends MicroService {
    public abstract WebViewWrapper obtainWebView(Context context, HybridWidgetListener listener);

    public WebViewWrapper createWebViewWrapper(Context context, HybridWidgetListener listener) {
        return obtainWebView(context, listener);
    }
}
