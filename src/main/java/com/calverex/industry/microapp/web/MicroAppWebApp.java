/*
 * Routes the "micro_app_web" target to a web activity. route copies the caller's bundle into an
 * intent after prepareIntent fills an empty "Uri" key from "url". It then reads the URL back,
 * picks the landscape or portrait activity from a query flag, lets WebContainerHelper adjust the
 * intent, and starts it, with a result request or a transition when the context is an Activity.
 * Other targets and empty URLs start nothing.
 */
package com.calverex.industry.microapp.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.calverex.industry.microapp.web.R;
import com.calverex.industry.microapp.web.base.webview.MicroAppLandscapeWebActivity;
import com.calverex.industry.microapp.web.base.webview.MicroAppWebActivity;
import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.jsbridge.utils.WebContainerHelper;
import com.calverex.smart.thingmodule_annotation.ThingRouter;

/**
 * 模块应用入口
 */
@ThingRouter
public class MicroAppWebApp extends ModuleApp {

    private void prepareIntent(Context context, String target, Bundle bundle, Intent intent) {

        if (bundle != null) {

            String uri = bundle.getString("Uri");
            String loadingIcon = bundle.getString("loading_icon");

            // Callers may pass the address under "url" instead of "Uri"; copying it here lets
            // route read a single key. If both are empty, "Uri" stays empty and route starts
            // nothing.
            if (TextUtils.isEmpty(uri)) {
                bundle.putString("Uri", bundle.getString("url"));
            }

            if (TextUtils.isEmpty(loadingIcon)) {
                bundle.putString("loading_icon", bundle.getString("loading_icon"));
            }

            if (!(context instanceof Activity)) {
                // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        }
    }

    @Override
    public void route(Context context, String target, Bundle bundle, int requestCode) {
        if (target.equals("micro_app_web")) {

            Intent intent = new Intent();
            prepareIntent(context, target, bundle, intent);
            // Extras are copied after prepareIntent, so the filled-in "Uri" is included.
            if (bundle != null) {
                intent.putExtras(bundle);
            }

            String url = intent.getStringExtra("Uri");

            if (url != null && !TextUtils.isEmpty(url)) {

                boolean enableLandscape = false;
                // The substring test skips URL parsing for most URLs. Only a query value of
                // exactly "true" turns landscape on, and "_ty_landscape" is checked before
                // "ty_landscape". For example, "...?ty_landscape=true" fails the first lookup and
                // passes the second.
                if (url.contains("_ty_landscape") || url.contains("ty_landscape")) {

                    Uri uri = Uri.parse(url);

                    // Check "_ty_landscape" first.
                    String data = uri.getQueryParameter("_ty_landscape");
                    if (data != null && data.equals("true")) {
                        enableLandscape = true;
                    } else {
                        // Not enabled, check "ty_landscape" again!
                        data = uri.getQueryParameter("ty_landscape");
                        if (data != null && data.equals("true")) {
                            enableLandscape = true;
                        }
                    }
                }

                if (enableLandscape) {
                    intent.setClass(context, MicroAppLandscapeWebActivity.class);
                } else {
                    intent.setClass(context, MicroAppWebActivity.class);
                }

                WebContainerHelper.configureIntent(context, intent);

                if (context instanceof Activity) {
                    // A request code of zero or below starts the activity without asking for a
                    // result.
                    if (requestCode > 0) {
                        ((Activity) context).startActivityForResult(intent, requestCode);
                    } else {
                        context.startActivity(intent);
                    }
                    // The transition is read from the intent's extras, which came from the bundle.
                    // The override runs right after the start call so that it applies to this
                    // launch.
                    if ("bottom_to_top".equals(intent.getStringExtra("transition_type"))) {
                        ((Activity) context).overridePendingTransition(R.anim.a,
                                R.anim.c);
                    }
                } else {
                    context.startActivity(intent);
                }
            }
        }
    }


}
