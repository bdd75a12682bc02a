/*
 * Static helpers that forward navigation-bar changes (title, toolbar colour, right-side button) to
 * the navigator component. Each one does nothing when the context is null, and it posts the action
 * to the UI thread through HybridContext.runOnUiThread. That method drops the work when no live
 * activity exists.
 */
package com.tuya.smart.jsbridge.jscomponent.util;

import android.text.TextUtils;
import android.view.View;

import com.tuya.smart.R;
import com.tuya.smart.jsbridge.runtime.HybridContext;

/**
 * Nav 导航相关
 */
public class NavUtil {

    public static void setTitle(final HybridContext context, final String title) {
        // An empty title is skipped entirely, unlike the colour and right-title helpers, which
        // pass their values on unchecked.
        if (context == null || TextUtils.isEmpty(title)) {
            return;
        }
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                context.getComponentManager().doAction(R.id.navigator_component, R.id.navigator_set_title_action, title);
            }
        });
    }

    public static void setToolbarBgColor(final HybridContext context, final String color) {
        if (context == null) {
            return;
        }
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                context.getComponentManager().doAction(R.id.navigator_component, R.id.navigator_set_toolbar_bg_color_action, color);
            }
        });
    }

    public static void setRightTitleWithAction(final HybridContext context, final String title, final View.OnClickListener clickListener) {
        if (context == null) {
            return;
        }
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The navigator action expects a two-element array holding the title and then the
                // click listener, in that order.
                Object[] objects = new Object[]{title, clickListener};
                context.getComponentManager().doAction(R.id.navigator_component, R.id.navigator_set_righturl_clickurl_action, objects);
            }
        });
    }
}
