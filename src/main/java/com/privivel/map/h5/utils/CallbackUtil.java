package com.privivel.map.h5.utils;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.jsbridge.data.ErrorResponseData;
import com.calverex.smart.jsbridge.data.ResponseData;
import com.calverex.smart.jsbridge.dsbridge.CompletionHandler;

/** Answers a page's call: success with the data, or a failure of the request with its message, as JSON. */
public final class CallbackUtil {
    private CallbackUtil() {
    }

    public static void replySuccess(CompletionHandler handler, Object data) {
        ResponseData response = new ResponseData();
        response.setSuccess(true);
        response.setData(data);
        handler.complete(JSON.toJSONString(response));
    }

    public static void replyFailure(CompletionHandler handler, String message) {
        ErrorResponseData response = new ErrorResponseData();
        response.setErrorCode(ErrorResponseData.REQUEST_OTHER_FAIL);
        response.setErrorMsg(message);
        handler.complete(JSON.toJSONString(response));
    }
}
