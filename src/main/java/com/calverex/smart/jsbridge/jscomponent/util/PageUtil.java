/*
 * Page-level actions for the hybrid container: closing the host activity, opening a URL in an
 * outside app, in the embedded web route or through the app router, and sending a page event to
 * native components. Each action is posted through HybridContext.runOnUiThread, which runs nothing
 * when there is no activity or it is finishing, so a dropped action gives the caller no signal.
 * The URL actions do nothing for a null or empty URL.
 */
package com.calverex.smart.jsbridge.jscomponent.util;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.jsbridge.R;
import com.calverex.smart.jsbridge.runtime.HybridContext;

public class PageUtil {
    /**
     * 关闭当前页面
     */
    public static void finishPage(HybridContext context) {
        if (context != null) {
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Checked again inside the runnable because the weakly held activity can be
                    // gone between posting and running.
                    if (context.getActivity() != null) {
                        context.getActivity().finish();
                    }
                }
            });
        }
    }

    /**
     * 打开外部链接
     *
     * @param context context
     */
    public static void openExternalUrl(HybridContext context, String url) {
        if (!TextUtils.isEmpty(url)) {
            // The activity is checked before posting, and runOnUiThread checks it again.
            if (context != null && context.getActivity() != null) {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Exceptions from startActivity, such as when no installed app can handle
                        // the URI, are swallowed, so nothing opens and nothing is reported.
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            // 设置新任务入栈
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.getActivity().startActivity(intent);
                        } catch (Exception e) {
                        }
                    }
                });
            }
        }
    }

    /**
     * 打开embedded webview
     *
     * @param context context
     */
    public static void openWebPage(HybridContext context, String url) {
        if (!TextUtils.isEmpty(url)) {
            if (context != null && context.getActivity() != null) {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Routes to "micro_app_web" with the URL under "Uri", the same key
                        // H5ServerImpl uses, and a bottom-to-top transition.
                        UrlBuilder builder = UrlRouter.makeBuilder(context.getActivity(), "micro_app_web");
                        builder.putString("Uri", url);
                        builder.putString("transition_type", "bottom_to_top");
                        UrlRouter.execute(builder);
                    }
                });
            }
        }
    }

    /**
     * 打开路由路径
     *
     * @param context context
     */
    public static void openRouterUrl(HybridContext context, String url) {
        if (!TextUtils.isEmpty(url)) {
            if (context != null && context.getActivity() != null) {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A leading prefix matching the pattern, with case ignored, is rewritten
                        // to the router's scheme; URLs without it go to the router unchanged.
                        // Failures from openUrl are swallowed.
                        String routerUrl = url.replaceFirst("^(?i)tuyasmart", UrlRouter.getScheme());
                        try {
                            UrlRouter.openUrl(context.getActivity(), routerUrl);
                        } catch (Exception e) {
                         }
                    }
                });
            }
        }
    }

    public static void sendPageEvent(HybridContext context, int event) {
        if (context != null) {
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Sends the event to the component registered under page_component, with no
                    // payload.
                    context.getNativeComponentManager().sendEvent(R.id.page_component,
                            event, null);
                }
            });
        }
    }
}
