/*
 * Exposes the container's web view to other components through actions: show, hide or make
 * invisible, load a URL, query forward and back history, go to a page, reload, and reload with
 * extra headers. Loads are allowed only when the first flag of the whitelist match on the host is
 * true. A refused URL is handed to the error page component as its reload URL. Query actions
 * return Boolean results, and the rest return null.
 */
package com.tuya.smart.jsbridge.core;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import com.tuya.smart.R;
import com.tuya.smart.jsbridge.base.component.INativeComponent;
import com.tuya.smart.jsbridge.data.WhiteListData;
import com.tuya.smart.jsbridge.runtime.HybridContext;
import com.tuya.smart.jsbridge.utils.UrlMatchUtils;
import com.tuya.smart.jsbridge.utils.WhiteListDataManageUtils;

import java.util.Map;

public class WebViewNativeComponent implements INativeComponent {

    @Override
    public Object doAction(HybridContext context, int action, Object object) {
        if (action == R.id.webview_shwow_action) {
            showWebView(context);
        } else if (action == R.id.webview_hide_action) {
            hideWebView(context);
        } else if (action == R.id.webview_invisiable_action) {
            inVisibleWebView(context);
        } else if (action == R.id.webview_load_url_action) {
            loadUrl(context, (String) object);
        } else if (action == R.id.webview_can_forward_action) {
            return canForward(context);
        } else if (action == R.id.webview_can_go_back_action) {
            return canGoBack(context);
        } else if (action == R.id.webview_go_page_action) {
            // The argument must be a non-null Integer; it is unboxed and passed to goToPage
            // unchanged.
            int page = (Integer) object;
            return goPage(context, page);
        } else if (action == R.id.webview_load_header_action) {
            // The unchecked cast relies on callers passing a String-to-String map.
            loadHeader(context, (Map<String, String>) object);
        } else if (action == R.id.webbview_reload_action) {
            context.getContainerInstance().reload(context);
        }
        return null;
    }

    @Override
    public int getId() {
        return R.id.webview_component;
    }

    private void inVisibleWebView(HybridContext context) {
        if (context != null) {
            context.getContainerInstance().invisibleWebView();
        }
    }


    public void showWebView(HybridContext context) {
        if (context != null) {
            context.getContainerInstance().showWebView();
        }
    }

    public void hideWebView(HybridContext context) {
        if (context != null) {
            context.getContainerInstance().hideWebView();
        }
    }

    public void loadUrl(HybridContext context, String url) {
        // Null or empty URLs are ignored, and no error page is shown for them.
        if (context != null && !TextUtils.isEmpty(url)) {
            WhiteListData whiteListData = WhiteListDataManageUtils.getCurrentWhiteListData();
            Uri mUri = Uri.parse(url);
            String host = mUri.getHost();
            Pair<Boolean, Boolean> matchState = UrlMatchUtils.match(whiteListData, host);
            if (matchState.first) {
                context.getContainerInstance().loadUrl(context, url);
            } else {
                // The error page receives the refused URL, so its reload target is that same URL.
                context.getComponentManager().doAction(R.id.error_page_component, R.id.error_page_show_action, url);
            }
        }
    }

    public boolean canForward(HybridContext context) {
        if (context != null) {
            // A null context answers false instead of querying the container; the back and page
            // queries below behave the same way.
            return context.getContainerInstance().canForward();
        }
        return false;
    }

    public boolean canGoBack(HybridContext context) {
        if (context != null) {
            return context.getContainerInstance().canGoBack();
        }
        return false;
    }

    public boolean goPage(HybridContext context, int page) {
        if (context != null) {
            return context.getContainerInstance().goToPage(page);
        }
        return false;
    }

    public void loadHeader(HybridContext context, Map<String, String> extraHeaders) {
        if (context != null) {
            // The check uses the URL already in the container, not a new one, so headers are
            // reapplied only to a page whose host still passes; otherwise the error page shows
            // that current URL.
            String currentUrl = context.getContainerInstance().getUrl();
            WhiteListData whiteListData = WhiteListDataManageUtils.getCurrentWhiteListData();
            Uri mUri = Uri.parse(currentUrl);
            String host = mUri.getHost();
            Pair<Boolean, Boolean> matchState = UrlMatchUtils.match(whiteListData, host);
            if (matchState.first) {
                context.getContainerInstance().webViewLoad(context, extraHeaders);
            } else {
                context.getComponentManager().doAction(R.id.error_page_component, R.id.error_page_show_action, currentUrl);
            }
        }
    }

}
