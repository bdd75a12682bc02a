/*
 * Part of the vendor network stand-in (no vendor class): sends one call over HTTP with OkHttp to the stand-in cloud,
 * whatever host the caller names, and reads the cloud's envelope {success, code, msg, result, t}. A path-style call
 * (api name "/v1.0/...") goes to that path with its HTTP method; an api-name call (thing.m.x, version) is posted to
 * /api/<name>?v=<version>. The base URL is the system property industry.cloud.url, else the in-process stand-in cloud.
 */
package com.calverex.smart.android.network.http;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.android.network.ThingSmartNetWork;
import com.calverex.smart.android.network.util.ThingHighwayUtil;
import com.calverex.smart.android.network.util.TimeStampManager;
import com.calverex.smart.android.user.api.IThingHttpServiceInterceptListener;
import com.calverex.smart.android.user.bean.ThingHttpInterceptInfo;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import standin.cloud.StandInCloud;

public final class CloudTransport {
    private static final MediaType JSON_TYPE = MediaType.get("application/json; charset=utf-8");
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder().readTimeout(30, TimeUnit.SECONDS).build();
    public static final ExecutorService WORKERS = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "cloud-call");
        t.setDaemon(true);
        return t;
    });
    private static Handler main;

    private CloudTransport() {
    }

    /** Runs on the main thread, as the vendor layer delivers its callbacks. */
    public static synchronized void onMain(Runnable r) {
        if (main == null) main = new Handler(Looper.getMainLooper());
        main.post(r);
    }

    public static BusinessResponse send(ThingApiParams p) {
        String name = p.getApiName();
        boolean pathStyle = name.startsWith("/");
        HttpUrl.Builder url = HttpUrl.get(StandInCloud.baseUrl() + (pathStyle ? name : "/api/" + name)).newBuilder();
        if (!pathStyle) url.addQueryParameter("v", p.getApiVersion());
        if (p.getGid() != null) url.addQueryParameter("gid", p.getGid());
        for (Map.Entry<String, String> e : p.getCommonParams().entrySet()) url.addQueryParameter(e.getKey(), e.getValue());
        String method = pathStyle && p.getHttpMethod() != null ? p.getHttpMethod().toUpperCase() : "POST";
        RequestBody body = null;
        if ("GET".equals(method)) {
            for (Map.Entry<String, Object> e : p.getPostData().entrySet()) {
                Object v = e.getValue();
                if (v != null) url.addQueryParameter(e.getKey(), v instanceof CharSequence || v instanceof Number
                        || v instanceof Boolean ? String.valueOf(v) : JSON.toJSONString(v));
            }
        } else {
            body = RequestBody.create(JSON.toJSONString(p.getPostData()), JSON_TYPE);
        }
        Request.Builder req = new Request.Builder().url(url.build()).method(method, body)
                .header("session_require", String.valueOf(p.isSessionRequire()));
        String token = ThingHighwayUtil.getAccessToken();
        if (token != null && !token.isEmpty()) req.header("access_token", token);
        if (ThingSmartNetWork.mAppId != null) req.header("client_id", ThingSmartNetWork.mAppId);
        BusinessResponse r = new BusinessResponse();
        r.setApiName(name);
        try (Response resp = CLIENT.newCall(req.build()).execute()) {
            String text = resp.body() == null ? "" : resp.body().string();
            if (!pathStyle) {
                for (IThingHttpServiceInterceptListener l : ThingSmartNetWork.getInterceptListeners()) {
                    ThingHttpInterceptInfo info = l.responseInterceptListener(name, p.getApiVersion(), text);
                    if (info != null && info.getResponse() != null) text = info.getResponse();
                }
            }
            JSONObject env = JSON.parseObject(text);
            r.setSuccess(env.getBooleanValue("success"));
            r.setErrorCode(env.getString("code"));
            r.setErrorMsg(env.getString("msg"));
            Object result = env.get("result");
            r.setResult(result == null ? null : result instanceof String ? (String) result : JSON.toJSONString(result));
            r.setT(env.getLongValue("t"));
            TimeStampManager.instance().syncServerTime(r.getT());
        } catch (Exception e) {
            r.setSuccess(false);
            r.setErrorCode("NETWORK_ERROR");
            r.setErrorMsg(String.valueOf(e.getMessage()));
        }
        return r;
    }

    /** The result text as the type asked for: the text itself for String, else a fastjson bean or value. */
    @SuppressWarnings("unchecked")
    public static <T> T parse(String result, Class<T> clazz) {
        if (clazz == String.class) return (T) result;
        return result == null ? null : JSON.parseObject(result, clazz);
    }
}
