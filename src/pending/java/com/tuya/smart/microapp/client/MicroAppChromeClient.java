/*
 * Adapts WebView browser-chrome callbacks for a hybrid container by passing each event to a
 * component through getComponentManager().doAction on the HybridContext. Page titles go to the
 * navigator unless bit 0 of the container's shared bit mask is set, a flag raised by
 * MicroAppWebViewClient. JS prompts go to the plugin dispatcher, and fullscreen views go to the
 * full-page component. Popup windows are reopened in WebViewActivity, and file choosers start a
 * system chooser from the current activity. onShowCustomView must run before onHideCustomView
 * because the latter uses the callback the former stores.
 */
package com.tuya.smart.microapp.client;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tuya.smart.R;
import com.tuya.smart.jsbridge.base.webview.WebViewActivity;
import com.tuya.smart.jsbridge.runtime.HybridContext;
import com.tuya.smart.microapp.utils.FileChooserCallBack;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

/**
 * 提供网页处理的函数,比如网页的JS等数据、图标、url等等.
 */
public class MicroAppChromeClient extends WebChromeClient {
    /**
     * Shared hybrid runtime; where it is null, title and file-chooser handling do nothing and
     * prompts fall back to the default WebView behaviour.
     */
    private HybridContext mContext;
    private CustomViewCallback mCallback;

    /**
     * Request code given to startActivityForResult for the file chooser, so the activity result
     * can be matched to this request.
     */
    public static int RESULT_CODE_FILE_CHOOSER_FOR_ANDROID_5 = 2;
    private boolean mLoadingFlag;

    public MicroAppChromeClient(HybridContext context) {
        this.mContext = context;
    }

    @Override
    public void onConsoleMessage(String message, int lineNumber, String sourceID) {
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (mContext != null) {
            // bit 0 is set after a load error; skip the title update once
            if (!mContext.getContainerInstance().getBitSetMask().get(0)) {
                mContext.getComponentManager().doAction(R.id.navigator_component, R.id.navigator_rest_title_by_page_action, title);
            } else {
                // Consumes the flag, so only the title that follows a failed load is dropped and
                // the next one is applied normally.
                mContext.getContainerInstance().getBitSetMask().clear(0);
            }
        }
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        // Shows the alert text in a confirm/cancel dialog with an empty title; each button
        // resolves the pending JsResult that the page's alert() waits on.
        FamilyDialogUtils.showConfirmAndCancelDialog(view.getContext(), "", message, new FamilyDialogUtils.ConfirmAndCancelListener() {
            @Override
            public void onConfirmClick() {
                result.confirm();
            }

            @Override
            public void onCancelClick() {
                result.cancel();
            }
        });
        // Returning true tells the WebView the alert is handled here, so it shows no default
        // dialog.
        return true;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        if (null != mContext) {
            // The prompt channel carries bridge calls: url, message and default value go to the
            // plugin dispatcher, whose Boolean answer says whether it handled the call.
            boolean real = (boolean) mContext.getComponentManager().doAction(R.id.plugin_dispatch_component, R.id.plugin_dispatch_exe_action, new Object[]{url, message, defaultValue});
            if (real) {
                // A handled call is confirmed with an empty string so the page's prompt() returns;
                // returning true also stops the WebView from showing its own prompt dialog.
                result.confirm("");
            }
            return real;
        } else {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        // A throwaway WebView receives the popup's first navigation; its client sends that URL to
        // WebViewActivity under the extra key "Uri" and destroys itself, so the popup never
        // renders here.
        WebView newWebView = new WebView(view.getContext());
        newWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Context context = view.getContext();
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("Uri", url);
                // Starting an activity from a non-Activity context requires
                // FLAG_ACTIVITY_NEW_TASK.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                view.destroy();
            }
        });

        // The transport must receive the new view and the message must be sent, or the WebView
        // never completes the window-creation request.
        WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
        transport.setWebView(newWebView);
        resultMsg.sendToTarget();

        return true;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        super.onShowCustomView(view, callback);
        // Kept so onHideCustomView can tell the WebView that the fullscreen view is gone.
        mCallback = callback;
        mContext.getComponentManager().doAction(R.id.full_page_component, R.id.full_page_show_action, view);
    }

    @Override
    public void onHideCustomView() {
        super.onHideCustomView();
        mCallback.onCustomViewHidden();
        mContext.getComponentManager().doAction(R.id.full_page_component, R.id.full_page_hide_action, null);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // Returning true means this client takes over answering filePathCallback.
        openFileChooserImplForAndroid5(filePathCallback, fileChooserParams);
        return true;
    }

    private void openFileChooserImplForAndroid5(ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        if (mContext != null) {
            Activity activity = mContext.getCurrentActivity();
            if (activity != null && !activity.isFinishing()) {
                // The callback wraps filePathCallback and is registered with the hybrid context
                // for both activity events and lifecycle events.
                FileChooserCallBack callBack = new FileChooserCallBack(filePathCallback);
                mContext.addActivityEventListeners(callBack);
                mContext.addLifecycleEventListener(callBack);
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                String acceptTypes[] = fileChooserParams.getAcceptTypes();
                if (null != acceptTypes && acceptTypes.length > 0) {
                    String type = acceptTypes[0];
                    if (type.isEmpty()) {
                        intent.setType("image/*");
                    } else {
                        intent.setType(type);
                    }
                } else {
                    intent.setType("image/*");
                }
                // Wrapping the intent in ACTION_CHOOSER lets the user pick which app supplies the
                // content.
                Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
                chooserIntent.putExtra(Intent.EXTRA_INTENT, intent);
                activity.startActivityForResult(chooserIntent, RESULT_CODE_FILE_CHOOSER_FOR_ANDROID_5);
            }
        }
    }
}
