/*
 * Follows page loads for a micro-app web view and passes each load event to the shared
 * HybridContext's native component manager. onPageStarted dispatches start events on the UI thread
 * and adds the JS components to the container again. onPageFinished, also on the UI thread,
 * dispatches title, URL, history and error results and reports load time. Load and SSL errors set
 * hasError and flag 0 and report a failure event. Success and failure share a one-shot timing
 * based on static start times from MicroAppWebFragment and MicroAppWebActivity.
 */
package com.calverex.industry.microapp.web.client;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.calverex.industry.microapp.web.R;
import com.calverex.industry.microapp.web.base.webview.MicroAppWebActivity;
import com.calverex.industry.microapp.web.base.webview.MicroAppWebFragment;
import com.calverex.industry.microapp.web.utils.WebViewInterceptRequestProxy;
import com.calverex.industry.webcontainer.api.AbsVNCService;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.jsbridge.base.component.JSComponent;
import com.calverex.smart.jsbridge.client.WebViewMonitorUtil;
import com.calverex.smart.jsbridge.runtime.HybridContext;
import com.calverex.smart.statapi.StatService;

import java.util.HashMap;
import java.util.Map;

public class MicroAppWebViewClient extends WebViewClient {

    private HybridContext hybridContext;

    /**
     * Set by onLoadError and reset at the end of the finished runnable, so an error affects only
     * the load in which it happened.
     */
    private boolean hasError;

    /**
     * Set in onPageStarted and reset at the end of onPageFinished. The finished runnable uses it
     * to decide whether to dispatch x/y with false and passes it to WebViewMonitorUtil.
     */
    private boolean pageStarted;

    public MicroAppWebViewClient(HybridContext hybridContext) {
        this.hybridContext = hybridContext;
    }

    /**
     * Ignored without a context. Otherwise flag 0 makes MicroAppChromeClient skip the next title.
     */
    private void onLoadError(String url, String error) {
        if (hybridContext == null) {
            return;
        }
        hybridContext.getContainerInstance().getFlags().set(0);
        hasError = true;
        reportLoadError(url, error);
    }

    /**
     * Reports at most once per start. Both static times must differ from -1, and the activity
     * launch time is used unless it is 0. Example: launch 0, page start 1000, now 1800 gives a
     * duration of 800 and sets pageStartTime to -1, so later errors or finishes do not report.
     */
    private void reportLoadError(String url, String errorMsg) {
        if (MicroAppWebFragment.pageStartTime != -1L && MicroAppWebActivity.launchTimeMillis != -1L) {
            long loadingTimeMills;
            if (MicroAppWebActivity.launchTimeMillis == 0L) {
                loadingTimeMills = System.currentTimeMillis() - MicroAppWebFragment.pageStartTime;
                MicroAppWebFragment.pageStartTime = -1L;
            } else {
                loadingTimeMills = System.currentTimeMillis() - MicroAppWebActivity.launchTimeMillis;
                MicroAppWebActivity.launchTimeMillis = -1L;
            }
            StatService statService = MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());
            if (statService != null) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("url", url);
                params.put("errorMsg", errorMsg);
                params.put("duration", loadingTimeMills);
                statService.trackEvent("ty_32xkb0wxjfj5qldh1as2di2pk6zp6adu", params);
            }
        }
    }

    /**
     * Uses the same timing rule and timestamps as reportLoadError, so whichever of success or
     * error comes first is the one reported.
     */
    private void reportPageLoadTime(String url) {
        if (MicroAppWebFragment.pageStartTime != -1L && MicroAppWebActivity.launchTimeMillis != -1L) {
            long loadingTimeMills;
            if (MicroAppWebActivity.launchTimeMillis == 0L) {
                loadingTimeMills = System.currentTimeMillis() - MicroAppWebFragment.pageStartTime;
                MicroAppWebFragment.pageStartTime = -1L;
            } else {
                loadingTimeMills = System.currentTimeMillis() - MicroAppWebActivity.launchTimeMillis;
                MicroAppWebActivity.launchTimeMillis = -1L;
            }
            StatService statService = MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());
            if (statService != null) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("url", url);
                params.put("duration", loadingTimeMills);
                statService.trackEvent("ty_a3emhl0qv28nkpe9mrvehog78ghfeo51", params);
            }
        }
    }

    @Override
    public void onPageFinished(final WebView webView, final String url) {
        if (hybridContext != null) {
            hybridContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String title;
                    // After an error the title is blank, so the error page's own title is not
                    // shown.
                    if (hasError) {
                        title = "";
                    } else {
                        title = webView.getTitle();
                    }

                    if (pageStarted) {
                        hybridContext.getNativeComponentManager().dispatch(R.id.x, R.id.y, false);
                    }
                    hybridContext.getNativeComponentManager().dispatch(R.id.s, R.id.t, title);
                    hybridContext.getNativeComponentManager().dispatch(R.id.D, R.id.F, url);
                    hybridContext.getNativeComponentManager().dispatch(R.id.c, R.id.d, null);
                    // Flag 2 is set by MicroAppWebFragment.initWebView. Clearing history here once
                    // removes entries before the first finished page, and clearing the flag lets
                    // later pages keep their history.
                    if (hybridContext.getContainerInstance().getFlags().get(2)) {
                        webView.clearHistory();
                        hybridContext.getContainerInstance().getFlags().clear(2);
                    }

                    // A failed load dispatches c/e with the URL instead of reporting load time.
                    if (hasError) {
                        hybridContext.getNativeComponentManager().dispatch(R.id.c, R.id.e, url);
                    } else {
                        reportPageLoadTime(url);
                    }

                    // Sent after the possible clearHistory, so canGoBack reflects it.
                    hybridContext.getNativeComponentManager().dispatch(R.id.s, R.id.r, hybridContext.getContainerInstance().canGoBack());

                    hybridContext.getNativeComponentManager().dispatch(R.id.f, R.id.g, url);
                    WebViewMonitorUtil.reportPageFinished(webView, pageStarted, url);
                    hasError = false;
                }
            });
        }
        pageStarted = false;
    }

    @Override
    public void onPageStarted(final WebView webView, final String url, Bitmap bitmap) {
        // Set before the runnable is posted, so onPageFinished can tell a started load from one
        // without a start.
        pageStarted = true;
        if (hybridContext != null) {
            hybridContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hybridContext.getNativeComponentManager().dispatch(R.id.x, R.id.y, true);
                    // Clears flag 1, which MicroAppWebFragment.onBackPressed sets before going
                    // back.
                    hybridContext.getContainerInstance().getFlags().clear(1);
                    hybridContext.getNativeComponentManager().dispatch(R.id.s, R.id.u, new Object[]{"", null});
                    hybridContext.getNativeComponentManager().dispatch(R.id.s, R.id.v, url);
                }
            });

            Uri.parse(url).getHost();
            // These three named JavaScript interfaces are removed on every page start. Then every
            // component from the JS component manager is added to the container again, so each new
            // page gets the current set.
            hybridContext.getContainerInstance().removeJavascriptInterface("searchBoxJavaBridge_");
            hybridContext.getContainerInstance().removeJavascriptInterface("accessibility");
            hybridContext.getContainerInstance().removeJavascriptInterface("accessibilityTraversal");
            Map<String, JSComponent> componentMap = hybridContext.getJsComponentManager().getComponents();
            for (Map.Entry<String, JSComponent> entry : componentMap.entrySet()) {
                entry.getValue().getName();
                hybridContext.getContainerInstance().addJsComponent(entry.getValue());
            }
        }
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        onLoadError(failingUrl, description);
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
        // The default handling runs first. The error is then recorded with the page's current URL
        // and the fixed message "ssl error".
        super.onReceivedSslError(webView, handler, error);
        onLoadError(webView.getUrl(), "ssl error");
    }

    @Override
    public void onScaleChanged(WebView view, float oldScale, float newScale) {
        super.onScaleChanged(view, oldScale, newScale);
        new StringBuilder().append("onScaleChanged oldScale is ").append(oldScale).append(", newScale is ").append(newScale);
        // A zoom jump of more than 3.5 in one step sets the initial scale back to the old scale as
        // a percentage. Example: old 1.0 and new 5.0 differ by 4, so setInitialScale(100) is
        // called.
        if (newScale - oldScale > 3.5) {
            view.setInitialScale((int) (oldScale * 100));
        }
    }

    @Nullable
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // When an AbsVNCService is registered, its answer is final, even null. Otherwise the proxy
        // is tried, and a null from it falls through to the default.
        AbsVNCService vncService = MicroServiceManager.getInstance().findServiceByInterface(AbsVNCService.class.getName());
        if (vncService != null) {
            return vncService.interceptRequest(view, request);
        }
        WebResourceResponse webResourceResponse = WebViewInterceptRequestProxy.interceptRequest(request);
        if (webResourceResponse != null) {
            return webResourceResponse;
        }
        return super.shouldInterceptRequest(view, request);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // The dispatch result decides: true stops the WebView from loading the URL itself. Without
        // a context, false lets the WebView load it.
        if (hybridContext != null) {
            return (boolean) hybridContext.getNativeComponentManager().dispatch(R.id.D, R.id.E, url);
        } else {
            return false;
        }
    }
}
