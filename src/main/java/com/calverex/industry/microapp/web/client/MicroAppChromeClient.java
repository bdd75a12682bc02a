/*
 * Handles browser-chrome events for a micro-app web view by routing them to the shared
 * HybridContext. Titles, full-screen custom views and JS prompts are dispatched to its native
 * component manager, and JS alerts become confirm dialogs. File inputs start a system chooser,
 * with a FileChooserCallBack registered as both activity and lifecycle listener. Pop-up windows
 * are not shown in place but open in a new MicroAppWebActivity. Flag 0, set by
 * MicroAppWebViewClient on a load error, makes the next title event be skipped.
 */
package com.calverex.industry.microapp.web.client;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.RequiresApi;

import com.calverex.industry.microapp.web.R;
import com.calverex.industry.microapp.web.base.webview.MicroAppWebActivity;
import com.calverex.industry.microapp.web.utils.FileChooserCallBack;
import com.calverex.smart.jsbridge.runtime.HybridContext;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;

public class MicroAppChromeClient extends WebChromeClient {
    /**
     * Request code passed when the file chooser is started from the host activity.
     */
    public static int FILE_CHOOSER_REQUEST_CODE = 2;

    private HybridContext hybridContext;

    /**
     * Saved in onShowCustomView and told in onHideCustomView that the view is hidden.
     */
    private CustomViewCallback customViewCallback;

    public MicroAppChromeClient(HybridContext hybridContext) {
        this.hybridContext = hybridContext;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void openFileChooser(ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // Does nothing when there is no context or its activity is missing or finishing.
        if (hybridContext != null) {
            Activity activity = hybridContext.getActivity();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            FileChooserCallBack callBack = new FileChooserCallBack(filePathCallback);
            hybridContext.addActivityListener(callBack);
            hybridContext.addLifecycleListener(callBack);

            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);

            //accept参数即fileChooserParams.getAcceptTypes()
            String[] acceptTypes = fileChooserParams.getAcceptTypes();

            if (acceptTypes != null && acceptTypes.length > 0) {
                String accept = acceptTypes[0];
                if (accept.isEmpty()) {
                    intent.setType("image/*");
                } else {
                    intent.setType(accept);
                }
            } else {
                intent.setType("image/*");
            }

            // Wrapped in ACTION_CHOOSER so the user picks the app each time.
            Intent chooser = new Intent(Intent.ACTION_CHOOSER);
            chooser.putExtra(Intent.EXTRA_INTENT, intent);
            activity.startActivityForResult(chooser, FILE_CHOOSER_REQUEST_CODE);
        }
    }

    @Override
    public void onConsoleMessage(String message, int lineNumber, String sourceId) {
    }

    /**
     * Returns true and hands the WebView a temporary WebView through the transport message. When
     * that view starts loading, its URL opens in a new MicroAppWebActivity under the "Uri" extra,
     * the key the fragment reads, and the temporary view is destroyed.
     */
    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        WebView newWindowWebView = new WebView(view.getContext());
        newWindowWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                Context context = webView.getContext();
                Intent intent = new Intent(context, MicroAppWebActivity.class);
                intent.putExtra("Uri", url);
                if (!(context instanceof Activity)) {
                    //如果context不是activity则必须要加此flag
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                webView.destroy();
            }
        });
        WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
        transport.setWebView(newWindowWebView);
        resultMsg.sendToTarget();
        return true;
    }

    @Override
    public void onHideCustomView() {
        // The saved callback is told the view is hidden before the h/i pair is dispatched.
        super.onHideCustomView();
        customViewCallback.onCustomViewHidden();
        hybridContext.getNativeComponentManager().dispatch(R.id.h, R.id.i, null);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        // Shows a dialog with an empty title and resolves the JsResult by the button pressed.
        // Returning true tells the WebView the alert is handled here.
        FamilyDialogUtils.showConfirmAndCancelDialog(
                view.getContext(),
                "",
                message,
                new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onCancelClick() {
                        result.cancel();
                    }

                    @Override
                    public void onConfirmClick() {
                        result.confirm();
                    }
                }
        );
        return true;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        if (hybridContext != null) {
            // The dispatch result decides the outcome. True confirms with an empty string and
            // consumes the prompt. False returns false, so the WebView shows its default prompt.
            boolean consumed = (boolean) hybridContext.getNativeComponentManager().dispatch(R.id.z, R.id.A, new Object[]{url, message, defaultValue});
            if (consumed) {
                result.confirm("");
            }
            return consumed;
        }
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (hybridContext != null) {
            // After a load error one title is skipped and the flag is cleared, so the next title
            // is dispatched again.
            if (!hybridContext.getContainerInstance().getFlags().get(0)) {
                hybridContext.getNativeComponentManager().dispatch(R.id.s, R.id.t, title);
            } else {
                hybridContext.getContainerInstance().getFlags().clear(0);
            }
        }
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        super.onShowCustomView(view, callback);
        // Kept so onHideCustomView can report the hide to the WebView.
        this.customViewCallback = callback;
        hybridContext.getNativeComponentManager().dispatch(R.id.h, R.id.j, view);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean onShowFileChooser(WebView webView,
                                     ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        openFileChooser(filePathCallback, fileChooserParams);
        // Always reports the chooser as handled, including when openFileChooser returns early.
        return true;
    }
}
