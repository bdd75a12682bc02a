/*
 * Static helpers that act on the page hosting the bridge: routing inside the app, opening a micro
 * app, opening an external link, finishing the activity and hiding the toolbar. Each checks its
 * inputs first and then runs its work on the UI thread through HybridContext.runOnUiThread, which
 * skips it when the activity is gone or finishing.
 */
package com.tuya.smart.jsbridge.jscomponent.util;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.tuya.smart.R;
import com.tuya.smart.api.router.UrlBuilder;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.jsbridge.runtime.HybridContext;

/**
 * 页面操作相关
 */
public class PageUtil {

    /**
     * 跳转到应用内界面
     *
     * @param context
     * @param url     跳转地址
     */
    public static void openRouter(final HybridContext context, final String url) {
        // Returns early when there is no URL or no live activity, because every step below needs
        // the activity.
        if (TextUtils.isEmpty(url) || context == null || context.getCurrentActivity() == null) {
            return;
        }
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String uri = url.replaceFirst("^(?i)tuyasmart", UrlRouter.getScheme());
                // Routing exceptions are swallowed, so a URL that cannot be routed does nothing.
                try {
                    UrlRouter.execute(context.getCurrentActivity(), uri);
                } catch (Exception e) {

                }
            }
        });

    }

    public static void openMicroApp(final HybridContext context, final String url) {
        if (TextUtils.isEmpty(url) || context == null || context.getCurrentActivity() == null) {
            return;
        }
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Opens the "micro_app_web" route, passing the original URL under the "Uri" key
                // without any scheme rewriting.
                UrlBuilder urlBuilder = UrlRouter.makeBuilder(context, "micro_app_web");
                urlBuilder.putString("Uri", url);
                UrlRouter.execute(urlBuilder);
            }
        });
    }

    public static void openExternalLink(final HybridContext context, final String url) {
        if (TextUtils.isEmpty(url) || context == null || context.getCurrentActivity() == null) {
            return;
        }
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // NEW_TASK lets an outside app such as a browser handle the link in its own
                    // task. If no activity can handle the intent, the exception is caught and
                    // nothing happens.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.getCurrentActivity().startActivity(intent);
                } catch (Exception e) {

                }
            }
        });
    }

    public static void finishActivity(final HybridContext context) {
        if (context == null) {
            return;
        }
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The activity is checked again because it can be released between posting the
                // task and running it.
                if (context.getCurrentActivity() != null) {
                    context.getCurrentActivity().finish();
                }
            }
        });
    }

    public static void setHidden(final HybridContext context, int navigator_hide_toolbar_action) {
        if (context == null) {
            return;
        }
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The caller supplies the navigator action id, and it is sent with no payload.
                context.getComponentManager().doAction(R.id.navigator_component, navigator_hide_toolbar_action, null);
            }
        });
    }
}
