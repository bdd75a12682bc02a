/*
 * Marks an error response as failed, sets its code and hands it to a bridge completion handler as
 * a fastjson JSON object. The flag picks the channel: true finishes the call through complete,
 * false sends it through setProgressData.
 */
package com.calverex.smart.jsbridge.jscomponent.util;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.jsbridge.data.ErrorResponseData;
import com.calverex.smart.jsbridge.dsbridge.CompletionHandler;

/**
 * 无效处理
 */
public class InvalidUtil {

    /**
     * 无效调用
     */
    public static void respondWithError(ErrorResponseData data, int code, CompletionHandler<Object> completionHandler) {
        respondWithErrorCode(data, code, completionHandler, true);
    }

    public static void respondWithErrorCode(ErrorResponseData data, int code, CompletionHandler<Object> completionHandler, boolean success) {
        data.setSuccess(false);
        data.setErrorCode(code);

        // The data is marked unsuccessful in both branches; the flag only picks how it is
        // delivered.
        if (success) {
            completionHandler.complete(JSON.toJSON(data));
        } else {
            completionHandler.setProgressData(JSON.toJSON(data));
        }
    }
}
