package com.calverex.smart.jsbridge.router;

import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.api.router.UrlRouter;

/**
 * Opens the app's web container on the page the bundle's "Uri" names.
 */
public final class WebContainerLaunch {
    private WebContainerLaunch() {
    }

    public static void launch(Context context, Bundle bundle) {
        UrlRouter.execute(UrlRouter.makeBuilder(context, "micro_app_web", bundle));
    }
}
