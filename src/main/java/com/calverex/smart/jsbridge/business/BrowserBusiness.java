/*
 * Sends two asynchronous API requests through the inherited Business request methods, both at API
 * version "1.0". The token request returns a raw JSON object. The whitelist request needs a
 * session and is parsed into WhiteListData.
 */
package com.calverex.smart.jsbridge.business;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.jsbridge.data.WhiteListData;

public class BrowserBusiness extends Business {

    private static final String API_TOKEN_GET = "thing.m.token.get";

    private static final String API_URL_GET_CONFIG_HOST = "thing.m.client.url.conf.get";

    public void getToken(ResultListener<JSONObject> listener) {
        ApiParams apiParams = new ApiParams(API_TOKEN_GET, "1.0");
        asyncRequest(apiParams, listener);
    }

    public void requestWhiteList(ResultListener<WhiteListData> resultListener) {
        ApiParams apiParams = new ApiParams(API_URL_GET_CONFIG_HOST, "1.0");
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, WhiteListData.class, resultListener);
    }

    /**
     * Forwards to the inherited four-argument asyncRequest with null as the third argument; the
     * String cast selects the overload whose third parameter is a String.
     */
    public <T> void asyncRequest(ApiParams apiParams, final Class<T> clzz, final ResultListener<T> listener) {
        asyncRequest(apiParams,
                clzz,
                (String)null,
                listener);
    }
}
