/*
 * JavaScript bridge methods that let a widget page open a micro app or a web page. openMicroApp
 * answers a null argument with an invalid-arguments error through the completion handler and
 * otherwise passes the argument and handler on to MicroAppOpenUtil. openUrl checks its argument,
 * reports success at once and queues the page opening through openWebUrl.
 */
package com.calverex.industry.microapp.hybridwidget.plugin;

import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.calverex.industry.microapp.web.utils.MicroAppOpenUtil;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.jsbridge.data.ErrorResponseData;
import com.calverex.smart.jsbridge.data.ResponseData;
import com.calverex.smart.jsbridge.dsbridge.CompletionHandler;

public class HybridWidgetMicroAppJsComponent {

    private static void openWebUrl(String host, Object uri) {
        UrlBuilder urlBuilder = UrlRouter.g(MicroContext.b(), "micro_app_web");
        String path = uri.toString();
        if (!path.startsWith("/")) {
            path = "/" + path;
        }
        urlBuilder.c("Uri", "https://" + host + path);
        UrlRouter.d(urlBuilder);
    }

    @JavascriptInterface
    public void openMicroApp(Object microAppSdfJson, CompletionHandler<Object> completionHandler) {
        if (microAppSdfJson == null) {
            ErrorResponseData errorResponseData = new ErrorResponseData();
            errorResponseData.setErrorCode(ErrorResponseData.RESPONSE_ARGS_INVALID);
            completionHandler.d(JSON.toJSONString(errorResponseData));
            return;
        }

        MicroAppOpenUtil.openMicroApp(microAppSdfJson, null, completionHandler);

    }

    /**
     * Opens the given path on the stored SaaS host in the micro app web page.
     */
    @JavascriptInterface
    public ResponseData openUrl(Object uri) {
        if (uri == null) {
            ErrorResponseData errorResponseData = new ErrorResponseData();
            errorResponseData.setErrorCode(ErrorResponseData.RESPONSE_ARGS_INVALID);
            return errorResponseData;
        }

        ResponseData responseData = new ResponseData();
        // The host is read on the calling thread, so the queued task uses the host stored at call
        // time.
        String host = PreferencesUtil.getString("oem_saas_host");
        // Success here means only that uri was non-null; it says nothing about whether the page
        // opened.
        responseData.setSuccess(true);

        ThreadEnv.i().execute(() -> openWebUrl(host, uri));
        return responseData;
    }
}
