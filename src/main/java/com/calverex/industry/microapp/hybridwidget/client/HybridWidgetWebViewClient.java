/*
 * WebViewClient for a hybrid widget that reports each page load's outcome to a listener and routes
 * resource requests through a proxy. The error and SSL callbacks only set a flag; onPageFinished
 * turns it into listener calls and clears it, so one finished load reports at most one error.
 */
package com.calverex.industry.microapp.hybridwidget.client;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.calverex.industry.microapp.web.utils.WebViewInterceptRequestProxy;
import com.calverex.industry.webcontainer.api.HybridWidgetListener;
import com.calverex.smart.android.common.utils.L;

public class HybridWidgetWebViewClient extends WebViewClient {

    private final HybridWidgetListener listener;

    private boolean pageError;

    public HybridWidgetWebViewClient(HybridWidgetListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        L.i("WidgetWebView", "onPageFinished");
        super.onPageFinished(webView, url);
        if (this.listener != null) {
            listener.onHideError();
        }

        // Hide is sent first, so a failed load ends with the listener's error shown rather than
        // hidden.
        if (pageError) {
            if (this.listener != null) {
                listener.onReceivedError();
            }
        }
        // Clearing the flag here lets the next load start without the previous load's error.
        pageError = false;
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap){
        L.i("WidgetWebView", "onPageStarted");
        // Each page start removes these three named JavaScript interfaces, so a newly loaded page
        // finds no objects under those names.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");

    }

    @Override
    public void onReceivedError(WebView webview, int errorCode, String description, String failingUrl) {
        pageError = true;
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler,
                                   SslError sslError) {
        // The default handling cancels the load; the flag makes a later onPageFinished report it
        // as an error.
        super.onReceivedSslError(webView, sslErrorHandler, sslError);
        pageError = true;
    }

    @Nullable
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
        return super.shouldInterceptRequest(webView, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Every navigation is loaded in this same WebView, and returning true tells the platform
        // not to load it again itself.
        webView.loadUrl(url);
        return true;
    }

    @Nullable
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        // A non-null proxy response is served in place of the network; null falls back to default
        // loading.
        WebResourceResponse webResourceResponse = WebViewInterceptRequestProxy.interceptRequest(webResourceRequest);
        if (webResourceResponse != null) {
            return webResourceResponse;
        }
        return super.shouldInterceptRequest(webView, webResourceRequest);
    }
}
