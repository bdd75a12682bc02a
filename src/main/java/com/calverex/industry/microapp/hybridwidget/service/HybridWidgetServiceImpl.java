/*
 * Supplies a web view to hybrid widget callers. It takes a WidgetWebView for the given context
 * from WebViewCacheHolder, attaches the caller's listener to it on every call, and returns it as
 * the WebViewWrapper that the abstract service declares.
 */
package com.calverex.industry.microapp.hybridwidget.service;

import android.content.Context;

import androidx.annotation.NonNull;

import com.calverex.industry.microapp.hybridwidget.utils.WebViewCacheHolder;
import com.calverex.industry.microapp.hybridwidget.view.WidgetWebView;
import com.calverex.industry.webcontainer.api.AbsHybridWidgetService;
import com.calverex.industry.webcontainer.api.HybridWidgetListener;
import com.calverex.industry.webcontainer.api.WebViewWrapper;
import com.calverex.smart.thingmodule_annotation.ThingService;

@ThingService
public class HybridWidgetServiceImpl extends AbsHybridWidgetService {
    @Override
    public WebViewWrapper obtainWebView(@NonNull Context context, @NonNull HybridWidgetListener hybridWidgetListener) {
        WidgetWebView webView = WebViewCacheHolder.obtain(context);
        webView.setWebViewListener(hybridWidgetListener);
        return webView;
    }
}
