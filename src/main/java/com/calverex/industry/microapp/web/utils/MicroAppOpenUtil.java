/*
 * Handles a bridge call that opens another micro app. It parses the JSON arguments, requires a
 * non-empty universalId, and copies the optional path and query into a parameter map. It then
 * hands that map to the router service, which is looked up at runtime. The router's success or
 * error is wrapped in a response object and sent through the completion handler. Any exception
 * thrown while this method runs, such as one from a malformed argument string, is reported as a
 * generic failure instead.
 */
package com.calverex.industry.microapp.web.utils;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.industry.microapp.api.AbsMicroAppRouterService;
import com.calverex.industry.microapp.api.IMicroAppDataCallback;
import com.calverex.industry.microapp.api.bean.MicroAppSdf;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.jsbridge.data.ErrorResponseData;
import com.calverex.smart.jsbridge.data.ResponseData;
import com.calverex.smart.jsbridge.dsbridge.CompletionHandler;

import java.util.HashMap;
import java.util.Map;

public class MicroAppOpenUtil {

    public static final void openMicroApp(
            Object args,
            Activity activity,
            CompletionHandler<Object> handler
    ) {
        try {
            JSONObject jsonObject = JSON.parseObject(args.toString());
            String universalId = jsonObject.getString("universalId");
            String path = jsonObject.getString("path");
            JSONObject query = jsonObject.getJSONObject("query");

            Map<String, Object> parameters = new HashMap<>();
            // Without a universalId there is nothing to route, so the call ends here with an
            // invalid-arguments error.
            if (universalId == null || TextUtils.isEmpty(universalId)) {
                ErrorResponseData errorResponseData = new ErrorResponseData();
                errorResponseData.setErrorCode(ErrorResponseData.RESPONSE_ARGS_INVALID);
                errorResponseData.setErrorMsg("universalId is null or empty");
                handler.complete(JSON.toJSON(errorResponseData));
                return;
            }
            parameters.put("universalId", universalId);
            // Path and query are added only when non-empty, so the router sees them absent rather
            // than blank; the query is copied into a plain HashMap.
            if (!(path == null || TextUtils.isEmpty(path))) {
                parameters.put("path", path);
            }
            if (!(query == null || query.isEmpty())) {
                parameters.put("query", new HashMap<>(query));
            }

            AbsMicroAppRouterService routeService = MicroServiceManager.getInstance().findService(AbsMicroAppRouterService.class.getName());
            if (routeService != null) {
                routeService.routeMicroApp(
                        "",
                        activity,
                        parameters,
                        new IMicroAppDataCallback<MicroAppSdf>() {
                            @Override
                            public void onSuccess(@NonNull MicroAppSdf data) {
                                // On success, the router's result object becomes the response
                                // data.
                                ResponseData responseData = new ResponseData();
                                responseData.setSuccess(true);
                                responseData.setData(data);
                                handler.complete(JSON.toJSON(responseData));
                            }

                            @Override
                            public void onError(@NonNull String errorCode, @NonNull String errorMsg) {
                                ErrorResponseData errorResponseData = new ErrorResponseData();
                                // The router's string error code is parsed as an integer, so
                                // "1001" is reported as 1001.
                                errorResponseData.setErrorCode(Integer.parseInt(errorCode));
                                errorResponseData.setErrorMsg(errorMsg);
                                handler.complete(JSON.toJSON(errorResponseData));
                            }
                        }
                );
            }

        } catch (Exception e) {
            ErrorResponseData errorResponseData = new ErrorResponseData();
            errorResponseData.setErrorCode(ErrorResponseData.REQUEST_OTHER_FAIL);
            errorResponseData.setErrorMsg(e.getMessage());
            // The handler is checked here because calling a null handler is itself one way to land
            // in this block.
            if (handler != null) {
                handler.complete(JSON.toJSON(errorResponseData));
            }
        }
    }
}
