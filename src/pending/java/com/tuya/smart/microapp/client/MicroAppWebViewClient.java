/*
 * Drives the container UI through each page load in the WebView and tracks load failures.
 * onPageStarted shows the loading indicator, resets the navigator and re-registers the JS bridge
 * objects. Error callbacks set isLoadFail and bit 0 of the container's shared bit mask.
 * onPageFinished reads those flags to choose between the page title and the error page, then
 * clears isLoadFail. Decisions on overriding URLs are passed to the url component.
 */
package com.tuya.smart.microapp.client;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tuya.smart.R;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.jsbridge.base.component.JSComponent;
import com.tuya.smart.jsbridge.base.webview.WebViewActivity;
import com.tuya.smart.jsbridge.runtime.HybridContext;

import java.util.Map;

public class MicroAppWebViewClient extends WebViewClient {
    private HybridContext mContext;
    /**
     * Set by showError, then read and reset in onPageFinished, so a failure affects only the load
     * during which it happened.
     */
    private boolean isLoadFail;
    /**
     * Load start time in milliseconds, used by onPageFinished to log the load duration.
     */
    private long startTime;
    private boolean isPageLoading;

    public MicroAppWebViewClient(HybridContext context) {
        mContext = context;
    }

    @Override
    public void onPageStarted(final WebView view, final String url, Bitmap favicon) {//开始加载网页
        // Read by the runnable posted in onPageFinished to decide whether to hide the loading
        // indicator.
        isPageLoading = true;
        L.e("load start time",view.getProgress()+" "+(System.currentTimeMillis()-WebViewActivity.start_act)/ 1000.0+"");
        startTime = System.currentTimeMillis();
        if (null == mContext) {
            return;
        }
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Shows the loading indicator, which onPageFinished hides again.
                mContext.getComponentManager().doAction(R.id.pageloading_component, R.id.pageloading_display_action, true);
                mContext.getContainerInstance().getBitSetMask().clear(1);
                //开启页面加载前先消除右上角九宫格图标
                mContext.getComponentManager().doAction(R.id.navigator_component, R.id.navigator_set_righturl_clickurl_action, new Object[]{"", null});
                mContext.getComponentManager().doAction(R.id.navigator_component, R.id.navigator_start_title_page_action, url);

            }
        });
        Uri.parse(url).getHost();

        //关闭search功能
        mContext.getContainerInstance().removeJavascriptInterface("searchBoxJavaBridge_");
        //无障碍插件
        mContext.getContainerInstance().removeJavascriptInterface("accessibility");
        mContext.getContainerInstance().removeJavascriptInterface("accessibilityTraversal");
        // Together with the removals above, re-adding every JS component on each page start gives
        // each newly loaded page the current set of bridge objects.
        L.d("onPageStarted()-jscom", "---");
        //添加注解方式
        for (Map.Entry<String, JSComponent> entry : mContext.getJSComponentManager().getAllComponent().entrySet()) {
            L.d("onPageStarted()-jscom", entry.getValue().getName());
            mContext.getContainerInstance().addJavaScriptObject(entry.getValue());
        }
    }

    @Override
    public void onPageFinished(final WebView view, final String url) {
        L.e("finish time", ((System.currentTimeMillis()-WebViewActivity.start_act)/1000.0)+" "+view.getProgress()+" "+(System.currentTimeMillis() - startTime) / 1000.0 + "");
        if (null == mContext) {
            return;
        }

        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String title = "";
                // A failed load passes an empty title, so the navigator does not show the error
                // document's title.
                if (!isLoadFail) {
                    title = view.getTitle();
                }

                //结束页面加载
                if (isPageLoading) {
                    // Hidden only while the load this client started is still marked as loading.
                    mContext.getComponentManager().doAction(R.id.pageloading_component, R.id.pageloading_display_action, false);
                }

                mContext.getComponentManager().doAction(R.id.navigator_component, R.id.navigator_rest_title_by_page_action, title);
                mContext.getComponentManager().doAction(R.id.url_component, R.id.url_update_old_url_action, url);
                //隐藏错误提示页面
                mContext.getComponentManager().doAction(R.id.error_page_component, R.id.error_page_hide_action, null);

                //标记位 2 置位时清空历史记录
                if (mContext.getContainerInstance().getBitSetMask().get(2)) {
                    // The bit is cleared right after use, so history is cleared once per time the
                    // bit is set.
                    view.clearHistory();
                    mContext.getContainerInstance().getBitSetMask().clear(2);
                }

                // Runs after the unconditional hide above, so a failed load ends with the error
                // page visible.
                if (isLoadFail) {
                    //显示错误提示页面
                    mContext.getComponentManager().doAction(R.id.error_page_component, R.id.error_page_show_action, url);
                }

                // The close icon is shown only while the container can go back.
                mContext.getComponentManager().doAction(R.id.navigator_component, R.id.navigator_close_icon_display_action, mContext.getContainerInstance().canGoBack());
                mContext.getComponentManager().doAction(R.id.fire_event_component, R.id.fire_event_ready_action, url);
                // Reset last, after the title and error-page steps above have used it.
                isLoadFail = false;
            }
        });
        isPageLoading = false;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        showError();
    }

    private void showError() {
        if (null == mContext) {
            return;
        }
        // Bit 0 makes MicroAppChromeClient skip the next title update, and isLoadFail makes
        // onPageFinished show the error page.
        mContext.getContainerInstance().getBitSetMask().set(0);
        isLoadFail = true;
    }


    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // The default handling cancels the load; showError then marks it as failed.
        super.onReceivedSslError(view, handler, error);
        showError();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (null != mContext) {
            // The url component decides; with no context, false lets the WebView load the URL
            // itself.
            return (boolean) mContext.getComponentManager().doAction(R.id.url_component, R.id.url_is_override_url_action, url);
        }
        return false;
    }

}
