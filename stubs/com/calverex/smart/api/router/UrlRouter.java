/*
 * Stand-in for the vendor router. A target is a bare name ("industry_setting") or a URL whose host is the name
 * ("scheme://industry_setting?key=value", the query becoming parameters); a web address opens the "thingweb" route.
 * Opening one asks the RedirectService interceptors first, then hands it to the ModuleApp that ModuleConfigClazzCache's module map names, else starts
 * the activity of its page-route map; an unknown target opens nothing. Events go to every module the event map
 * lists for them. Each name callers use is kept; the short ones call the readable ones.
 */
package com.calverex.smart.api.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.api.service.RedirectService;
import com.calverex.smart.framework.config.EventModuleModel;
import com.calverex.smart.framework.config.RegistryAccess;
import com.calverex.smart.framework.config.RoutePageModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class UrlRouter {
    private static final String TAG = "UrlRouter";
    public static final String SCHEME = "industryapp";
    private static final Map<Class<?>, ModuleApp> MODULES = new HashMap<>();

    private UrlRouter() {
    }

    public static String getScheme() {
        return SCHEME;
    }

    public static String getSchema() {
        return SCHEME;
    }

    public static String e() {
        return SCHEME;
    }

    // ---- builders

    public static UrlBuilder makeBuilder(Context context, String url) {
        UrlBuilder builder = new UrlBuilder(context, url);
        if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
            // A web address opens in the web browser route, the page given as "Uri".
            builder.b = "thingweb";
            return builder.putString("Uri", url);
        }
        if (url != null && url.contains("://")) {
            Uri uri = Uri.parse(url);
            builder.b = uri.getHost();
            for (String key : uri.getQueryParameterNames()) builder.putString(key, uri.getQueryParameter(key));
        }
        return builder;
    }

    public static UrlBuilder makeBuilder(Context context, String url, Bundle extras) {
        return makeBuilder(context, url).putExtras(extras);
    }

    public static UrlBuilder makeBuilder(Context context, String url, Bundle extras, int requestCode) {
        UrlBuilder builder = makeBuilder(context, url, extras);
        builder.d = requestCode;
        return builder;
    }

    public static UrlBuilder g(Context context, String url) {
        return makeBuilder(context, url);
    }

    public static UrlBuilder h(Context context, String url, Bundle extras) {
        return makeBuilder(context, url, extras);
    }

    public static UrlBuilder i(Context context, String url, Bundle extras, int requestCode) {
        return makeBuilder(context, url, extras, requestCode);
    }

    public static UrlBuilder build(Context context, String url) {
        return makeBuilder(context, url);
    }

    public static UrlBuilder newBuilder(Context context, String url) {
        return makeBuilder(context, url);
    }

    public static UrlBuilder buildRoute(Context context, String url, Bundle extras) {
        return makeBuilder(context, url, extras);
    }

    // ---- opening

    /** Opens the builder's target; false when nothing handles it or an interceptor stopped it. */
    public static boolean execute(UrlBuilder builder) {
        if (builder == null || builder.b == null) return false;
        RouterRedirectService redirect = MicroServiceManager.getInstance().findServiceByInterface(RedirectService.class.getName());
        UrlBuilder target = redirect == null ? builder : redirect.redirect(builder);
        if (target == null) return false;
        Context context = target.c != null ? target.c : MicroContext.getApplication();
        ModuleApp module = module(RegistryAccess.modules().get(target.b));
        if (module != null) {
            module.route(context, target.b, target.a, target.d);
            return true;
        }
        RoutePageModel page = RegistryAccess.pages().get(target.b);
        if (page != null && page.name != null) {
            Intent intent = new Intent(context, page.name).putExtras(target.a);
            if (context instanceof Activity && target.d > 0) {
                ((Activity) context).startActivityForResult(intent, target.d);
            } else {
                if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
            return true;
        }
        L.w(TAG, "no module or page for " + target.b);
        return false;
    }

    public static boolean d(UrlBuilder builder) {
        return execute(builder);
    }

    public static boolean open(UrlBuilder builder) {
        return execute(builder);
    }

    public static boolean route(UrlBuilder builder) {
        return execute(builder);
    }

    public static boolean navigate(UrlBuilder builder) {
        return execute(builder);
    }

    public static boolean open(Context context, String url, Bundle extras) {
        return execute(makeBuilder(context, url, extras));
    }

    public static boolean b(Context context, String url, Bundle extras) {
        return open(context, url, extras);
    }

    public static boolean openUrl(Context context, String url) {
        return execute(makeBuilder(context, url));
    }

    public static boolean a(Context context, String url) {
        return openUrl(context, url);
    }

    // ---- events

    public static void sendEvent(String event, Bundle bundle) {
        List<EventModuleModel> handlers = RegistryAccess.events().get(event);
        if (handlers == null) return;
        for (EventModuleModel handler : handlers) {
            ModuleApp module = module(handler.name);
            if (module != null) module.invokeEvent(event, bundle);
        }
    }

    public static void sendEvent(String event) {
        sendEvent(event, new Bundle());
    }

    public static void m(String event, Bundle bundle) {
        sendEvent(event, bundle);
    }

    public static void l(String event) {
        sendEvent(event);
    }

    private static synchronized ModuleApp module(Class<?> type) {
        if (type == null) return null;
        ModuleApp module = MODULES.get(type);
        if (module == null) {
            try {
                module = (ModuleApp) type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
                L.e(TAG, "cannot create " + type.getName() + ": " + e);
                return null;
            }
            MODULES.put(type, module);
        }
        return module;
    }
}
