package com.calverex.industry.sdf.service;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.industry.microapp.api.AbsMicroAppRouterService;
import com.calverex.industry.microapp.api.IMicroAppDataCallback;
import com.calverex.industry.microapp.api.bean.MicroAppSdf;
import com.calverex.industry.sdf.SdfUtils;
import com.calverex.industry.sdf.bean.SdfRequest;
import com.calverex.industry.sdf.bean.SdfResponse;
import com.calverex.industry.sdf.bean.SdfResultListener;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.thingmodule_annotation.ThingService;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@ThingService
public class MicroAppRouterServiceImpl extends AbsMicroAppRouterService {

    @Override
    public void routeMicroApp(@NonNull Object tag, @Nullable final Activity activity, @NonNull Map<String, Object> infos, @NonNull final IMicroAppDataCallback<MicroAppSdf> callback) {
        String universalId = (String) infos.get("universalId");
        String path = (String) infos.get("path");
        // The query map is copied with String.valueOf on each value, so a number becomes its text
        // and a null value becomes "null".
        Map<String, Object> queryInfo = (Map<String, Object>) infos.get("query");
        Map<String, String> query = new HashMap();
        if (queryInfo != null && !queryInfo.isEmpty()) {
            for (Map.Entry<String, Object> entry: queryInfo.entrySet()) {
                query.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }

        // This entry is added after the copy, so it overrides any isAbsoluteUrl value the caller
        // supplied.
        query.put("isAbsoluteUrl", "true");
        String url;
        if (path == null || TextUtils.isEmpty(path)) {
            url = "/api/universal-app-link/" + universalId;
        } else {
            // Only the first leading slash is removed. For universalId "abc", path "/home" gives
            // "/api/universal-app-link/abc/home", while "//home" gives
            // "/api/universal-app-link/abc//home".
            if (path.startsWith("/")) {
                path = path.replaceFirst("/", "");
            }
            url = "/api/universal-app-link/" + universalId + "/" + path;
        }
        SdfUtils.getInstance().requestWithTag(tag, new SdfRequest("GET", url, null, query), new SdfResultListener() {
            @Override
            public void onSuccess(@NonNull SdfResponse response) {
                if (response.getSuccess()) {
                    String body = response.getResponseBody();
                    if (body != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(body);
                            // getBoolean and getString throw JSONException when the key is missing
                            // or has the wrong type. The catch below then skips navigation, but
                            // the callback is still invoked.
                            if (jsonObject.getBoolean("success")) {
                                String navigationUrl = jsonObject.getString("result");
                                if (!TextUtils.isEmpty(navigationUrl)) {
                                    final UrlBuilder urlBuilder;
                                    if (navigationUrl.startsWith("godzilla://")) {
                                        // When an activity is given, the page is launched from it;
                                        // otherwise the application context is used instead.
                                        if (activity != null) {
                                            urlBuilder = UrlRouter.makeBuilder(activity, "miniApp").putString("url", navigationUrl);

                                        } else {
                                            urlBuilder = UrlRouter.makeBuilder(MicroContext.getApplication(), "miniApp").putString("url", navigationUrl);
                                        }
                                    } else {
                                        if (activity != null) {
                                            // The bottom_to_top transition is set only on the
                                            // activity path.
                                            urlBuilder = UrlRouter.makeBuilder(activity, "micro_app_web")
                                                    .putString("Uri", navigationUrl).putString("transition_type", "bottom_to_top");
                                        } else {
                                            urlBuilder = UrlRouter.makeBuilder(MicroContext.getApplication(), "micro_app_web")
                                                    .putString("Uri", navigationUrl);
                                        }
                                    }
                                    UrlRouter.execute(urlBuilder);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // This is reached on every onSuccess path, including when response.getSuccess() is
                // false, the body is null, or the JSON could not be parsed.
                MicroAppSdf microAppSdf = new MicroAppSdf();
                microAppSdf.body = response.getResponseBody();
                microAppSdf.headers = response.getHeaders();
                microAppSdf.statusCode = response.getStatusCode();
                callback.onSuccess(microAppSdf);
            }

            @Override
            public void onFailure(@NonNull SdfResponse response) {
                // The numeric error code is passed to onError as a string.
                callback.onError(String.valueOf(response.getErrorCode()), response.getErrorMsg());
            }
        });
    }
}
