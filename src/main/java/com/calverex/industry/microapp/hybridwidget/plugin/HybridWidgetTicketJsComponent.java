/*
 * Bridge method ticket queues fetchTicket and returns at once, and the answer arrives later as a
 * JSON string through the completion handler. fetchTicket looks up the ticket service and sends an
 * error if it is absent. Otherwise it requests a ticket, and each callback branch sends exactly
 * one JSON response: success with the ticket bean as data, or an error for an empty ticket or a
 * service failure.
 */
package com.calverex.industry.microapp.hybridwidget.plugin;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.calverex.industry.microapp.api.AbsMicroAppTicketService;
import com.calverex.industry.microapp.api.IMicroAppDataCallback;
import com.calverex.industry.microapp.api.MicroAppTicketUtil;
import com.calverex.industry.microapp.api.bean.MicroAppTicket;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.jsbridge.data.ErrorResponseData;
import com.calverex.smart.jsbridge.data.ResponseData;
import com.calverex.smart.jsbridge.dsbridge.CompletionHandler;

public class HybridWidgetTicketJsComponent {

    private void fetchTicket(CompletionHandler completionHandler){
        AbsMicroAppTicketService absMicroAppTicketService = MicroServiceManager.b().a(AbsMicroAppTicketService.class.getName());

        if(absMicroAppTicketService != null){
            absMicroAppTicketService.requestTicket(new IMicroAppDataCallback<MicroAppTicket>() {
                @Override
                public void onSuccess(@NonNull MicroAppTicket microAppTicket) {
                    String ticket = microAppTicket.getTicket();
                    // A null or empty ticket is treated as a failure and nothing is saved, so the
                    // previously cached ticket stays.
                    if(!TextUtils.isEmpty(ticket)){
                        // The ticket is saved before the response is sent, so the cached ticket is
                        // already in place by the time the handler is called.
                        MicroAppTicketUtil.saveTicket(ticket,microAppTicket.getExpire());

                        ResponseData responseData = new ResponseData();
                        responseData.setSuccess(true);
                        responseData.setData(microAppTicket);
                        completionHandler.d(JSON.toJSONString(responseData));
                    } else {
                        ErrorResponseData errorResponseData = new ErrorResponseData();
                        errorResponseData.setErrorMsg("empty ticket");
                        completionHandler.d(JSON.toJSONString(errorResponseData));
                    }
                }

                @Override
                public void onError(@NonNull String errorCode, @NonNull String errorMsg) {
                    ErrorResponseData errorResponseData = new ErrorResponseData();
                    try {
                        // A numeric code such as "1004" becomes 1004; a non-numeric one leaves the
                        // default code, and the message is set either way.
                        errorResponseData.setErrorCode(Integer.parseInt(errorCode));
                    } catch (NumberFormatException ignored) {
                        // non-numeric code: keep the default error code
                    }
                    errorResponseData.setErrorMsg(errorMsg);
                    completionHandler.d(JSON.toJSONString(errorResponseData));
                }
            });
        } else {
            ErrorResponseData errorResponseData = new ErrorResponseData();
            errorResponseData.setErrorMsg("ticket service unavailable");
            completionHandler.d(JSON.toJSONString(errorResponseData));
        }
    }

    @JavascriptInterface
    public void ticket(Object object, CompletionHandler<Object> completionHandler){
        // The handler is captured for the queued task, so the response is delivered through it
        // rather than as this method's return value.
        ThreadEnv.i().execute(() -> fetchTicket(completionHandler)
        );
    }
}
