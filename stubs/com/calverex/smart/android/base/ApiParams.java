/* Stand-in for the vendor request parameters: api name (an api name such as thing.m.x, or a path), version, data. */
package com.calverex.smart.android.base;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.network.ThingApiParams;

import java.util.LinkedHashMap;
import java.util.Map;

public class ApiParams implements ThingApiParams {
    private final String apiName;
    private final String apiVersion;
    private final Map<String, Object> postData = new LinkedHashMap<>();
    private Map<String, String> commonParams = new LinkedHashMap<>();
    private boolean sessionRequire = true;
    private String gid;
    private String serverHostUrl;
    private String httpMethod;

    public ApiParams(String apiName, String apiVersion) {
        this.apiName = apiName;
        this.apiVersion = apiVersion;
    }

    public ApiParams(String apiName, String apiVersion, String countryCode) {
        this(apiName, apiVersion);
        commonParams.put("countryCode", countryCode);
    }

    public String getApiName() {
        return apiName;
    }

    public String getApiVersion() {
        return apiVersion;
    }

    public void putPostData(String key, Object value) {
        postData.put(key, value);
    }

    public Map<String, Object> getPostData() {
        return postData;
    }

    /** Business data of a path-style call; later keys overwrite earlier ones. */
    public void setBusinessParams(JSONObject params) {
        if (params != null) postData.putAll(params);
    }

    public void setSessionRequire(boolean require) {
        sessionRequire = require;
    }

    public boolean isSessionRequire() {
        return sessionRequire;
    }

    public boolean getSessionRequire() {
        return sessionRequire;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getGid() {
        return gid;
    }

    /** The host the caller names; the network stand-in sends to the stand-in cloud whatever it is. */
    public void setServerHostUrl(String url) {
        serverHostUrl = url;
    }

    public String getServerHostUrl() {
        return serverHostUrl;
    }

    public void setCommonParams(Map<String, String> params) {
        commonParams = new LinkedHashMap<>(params);
    }

    public Map<String, String> getCommonParams() {
        return commonParams;
    }

    public void setHttpMethod(String method) {
        httpMethod = method;
    }

    public String getHttpMethod() {
        return httpMethod;
    }
}
