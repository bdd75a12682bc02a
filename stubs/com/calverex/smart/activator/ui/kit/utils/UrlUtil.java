/* Stand-in for the vendor activator UI kit's web-page opener: the app's web page route. */
package com.calverex.smart.activator.ui.kit.utils;

import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.api.router.UrlRouter;

public final class UrlUtil {
    private UrlUtil() {
    }

    public static void a(Context context, String url, String title) {
        Bundle extras = new Bundle();
        extras.putString("Uri", url);
        extras.putString("Title", title);
        UrlRouter.execute(UrlRouter.makeBuilder(context, "thingweb", extras));
    }
}
