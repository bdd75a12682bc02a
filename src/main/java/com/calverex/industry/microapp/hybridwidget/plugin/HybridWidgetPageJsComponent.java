/*
 * Bridge method openRouter reports success at once and queues openRouterUrl, which swaps the fixed
 * prefix and hands the result to the router.
 */
package com.calverex.industry.microapp.hybridwidget.plugin;

import android.webkit.JavascriptInterface;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.jsbridge.data.ResponseData;

public class HybridWidgetPageJsComponent {

    private static void openRouterUrl(Object object) {
        String uri = object.toString();
        // Swap a leading "tuyasmart" prefix (any case) for the router's own prefix
        String target = uri
                .replaceFirst(
                        "^(?i)tuyasmart",
                        UrlRouter.e());
        // Routing errors are swallowed, since the page already has its success answer.
        try {
            UrlRouter.a(MicroContext.b(), target);
        } catch (Exception ignored) {

        }
    }

    @JavascriptInterface
    public ResponseData openRouter(Object object) {
        ResponseData responseData =new ResponseData();
        responseData.setSuccess(true);
        ThreadEnv.i().execute(() -> openRouterUrl(object));
        return responseData;
    }

}
