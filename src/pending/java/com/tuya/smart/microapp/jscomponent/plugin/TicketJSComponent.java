/*
 * Lets page JavaScript request a web ticket through an asynchronous bridge call and receive the
 * outcome as a JSON string. ticket posts the work to the UI thread, and report sends a POST to the
 * current user's tickets endpoint. The result listener either saves the ticket and its expiry
 * through TicketUtil or builds an error response. Each outcome ends by completing the
 * CompletionHandler, which is how the page gets its reply.
 */
package com.tuya.smart.microapp.jscomponent.plugin;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.tuya.iotapp.network.api.TYNetworkManager;
import com.tuya.iotapp.network.interceptor.token.AccessTokenManager;
import com.tuya.iotapp.network.request.TYRequest;
import com.tuya.iotapp.network.response.ResultListener;
import com.tuya.smart.jsbridge.base.component.JSComponent;
import com.tuya.smart.jsbridge.data.ErrorResponseData;
import com.tuya.smart.jsbridge.data.ResponseData;
import com.tuya.smart.jsbridge.dsbridge.CompletionHandler;
import com.tuya.smart.jsbridge.runtime.HybridContext;
import com.tuya.smart.microapp.bean.WebTicket;
import com.tuya.smart.microapp.jscomponent.util.TicketUtil;

/**
 * 获取并保存ticket
 */
public class TicketJSComponent extends JSComponent {

    public TicketJSComponent(HybridContext context) {
        super(context);
    }

    @JavascriptInterface
    public void ticket(Object params, final CompletionHandler<Object> handler) {
        if (mContext != null) {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    report(handler);
                }
            });

        } else {
            ErrorResponseData data = new ErrorResponseData();
            data.setErrorCode(ErrorResponseData.RESPONSE_WEB_CONTAINER_INVALID);
            // Without a context the handler is completed at once with a container-invalid error,
            // so the page's call still gets an answer.
            handler.complete(JSON.toJSONString(data));
        }
    }

    @Override
    public String getName() {
        return "plugin.ticket";
    }

    private void report(final CompletionHandler<Object> handler) {
        // The user id held by AccessTokenManager forms part of the path, and the response is
        // parsed into a WebTicket.
        TYNetworkManager.newRequest(new TYRequest("POST",
                "/v1.0/iot-03/app/users/" + AccessTokenManager.INSTANCE.getUid() + "/tickets",
                null, null)).asyncRequest(WebTicket.class, new ResultListener<WebTicket>() {
            @Override
            public void onFailure(String errorCode, String errorMsg) {
                ErrorResponseData data = new ErrorResponseData();
                // The service's error code string is converted to an int for the error response.
                data.setErrorCode(Integer.parseInt(errorCode));
                data.setErrorMsg(errorMsg);
                handler.complete(JSON.toJSONString(data));
            }

            @Override
            public void onSuccess(WebTicket result) {
                // A null result or an empty ticket string is answered with an "invalid ticket"
                // error, and nothing is saved.
                if (result == null) {
                    completeInvalidTicket(handler);
                    return;
                }
                String ticket = result.getTicket();
                if (TextUtils.isEmpty(ticket)) {
                    completeInvalidTicket(handler);
                    return;
                }
                // Saved before replying, so the ticket and its expiry are stored by the time the
                // page receives them.
                TicketUtil.saveTicket(ticket, result.getExpire());

                ResponseData response = new ResponseData();
                response.setSuccess(true);
                response.setData(result);
                handler.complete(JSON.toJSONString(response));
            }
        });
    }

    private void completeInvalidTicket(CompletionHandler<Object> handler) {
        ErrorResponseData data = new ErrorResponseData();
        // No error code is set here; only the message marks this case.
        data.setErrorMsg("invalid ticket");
        handler.complete(JSON.toJSONString(data));
    }
}
