/*
 * Fetches a micro-app ticket for a web page through the JS bridge under the name "plugin.ticket".
 * The request starts on the UI thread, looks up the registered AbsMicroAppTicketService and asks
 * it for a ticket. A non-empty ticket is saved with its expiry through MicroAppTicketUtil and
 * returned to the page as JSON. An empty ticket, a service error or a missing service each produce
 * a failure reply through the same CompletionHandler.
 */
package com.calverex.industry.microapp.web.plugin;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.calverex.industry.microapp.api.AbsMicroAppTicketService;
import com.calverex.industry.microapp.api.IMicroAppDataCallback;
import com.calverex.industry.microapp.api.MicroAppTicketUtil;
import com.calverex.industry.microapp.api.bean.MicroAppTicket;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.jsbridge.base.component.JSComponent;
import com.calverex.smart.jsbridge.data.ErrorResponseData;
import com.calverex.smart.jsbridge.data.ResponseData;
import com.calverex.smart.jsbridge.dsbridge.CompletionHandler;
import com.calverex.smart.jsbridge.runtime.HybridContext;

/**
 *  获取 ticket
 *
 */

public class TicketJSComponent extends JSComponent {

    public TicketJSComponent(HybridContext context) {
        super(context);
    }

    /**
     * The argument is not read; the only input is the ticket the service provides.
     */
    @JavascriptInterface
    public void ticket(Object object, final CompletionHandler<Object> completionHandler) {
        if (null == mContext) {
            ErrorResponseData errorResponseData = new ErrorResponseData();
            errorResponseData.setErrorCode(ErrorResponseData.RESPONSE_WEB_CONTAINER_INVALID);
            completionHandler.d(JSON.toJSONString(errorResponseData));
        } else {
            // The lookup and request start on the UI thread; the reply is sent from whichever
            // callback the service invokes.
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AbsMicroAppTicketService service =
                            MicroServiceManager.getInstance().findServiceByInterface(AbsMicroAppTicketService.class.getName());
                    if (null != service) {
                        service.requestTicket(new IMicroAppDataCallback<MicroAppTicket>() {
                            @Override
                            public void onSuccess(@NonNull MicroAppTicket microAppTicket) {
                                String ticket = microAppTicket.getTicket();
                                // Only a non-empty ticket is stored and returned. An empty or null
                                // ticket skips saving and replies with success false and no data.
                                if (!TextUtils.isEmpty(ticket)) {
                                    MicroAppTicketUtil.saveTicket(ticket, microAppTicket.getExpire());
                                    ResponseData responseData = new ResponseData();
                                    responseData.setSuccess(true);
                                    // The whole MicroAppTicket, expiry included, is serialised as
                                    // data, not just the ticket string.
                                    responseData.setData(microAppTicket);
                                    completionHandler.d(JSON.toJSONString(responseData));
                                } else {
                                    ResponseData responseData = new ResponseData();
                                    responseData.setSuccess(false);
                                    completionHandler.d(JSON.toJSONString(responseData));
                                }
                            }

                            @Override
                            public void onError(@NonNull String errorCode, @NonNull String errorMsg) {
                                ErrorResponseData errorResponseData = new ErrorResponseData();
                                // The error code arrives as text; one that is not a decimal
                                // integer keeps the default error code.
                                try {
                                    errorResponseData.setErrorCode(Integer.parseInt(errorCode));
                                } catch (NumberFormatException ignored) {
                                }
                                errorResponseData.setErrorMsg(errorMsg);
                                completionHandler.d(JSON.toJSONString(errorResponseData));
                            }
                        });
                    } else {
                        // A missing service yields an error with only a message, so the error code
                        // keeps the default that ErrorResponseData is given on creation.
                        ErrorResponseData errorResponseData = new ErrorResponseData();
                        errorResponseData.setErrorMsg("ticket service unavailable");
                        completionHandler.d(JSON.toJSONString(errorResponseData));
                    }

                }
            });
        }

    }

    @Override
    public String getName() {
        return "plugin.ticket";
    }
}
