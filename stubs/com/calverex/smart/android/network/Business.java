/* Stand-in for the vendor api-call base class: sends each call through CloudTransport, answers on the main thread. */
package com.calverex.smart.android.network;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.util.TypeUtils;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.network.http.CloudTransport;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class Business {
    public interface ResultListener<T> {
        void onSuccess(BusinessResponse bizResponse, T bizResult, String apiName);

        void onFailure(BusinessResponse bizResponse, T bizResult, String apiName);
    }

    private interface Parser<T> {
        T parse(String text);
    }

    private volatile boolean destroyed;
    private final android.os.Handler handler;

    public Business() {
        this(null);
    }

    /** Answers arrive on the given handler's thread instead of the main thread. */
    public Business(android.os.Handler handler) {
        this.handler = handler;
    }

    public <T> void asyncRequest(ThingApiParams params, Class<T> clazz, ResultListener<T> listener) {
        call(params, listener, text -> CloudTransport.parse(text, clazz));
    }

    /** With a key, the result is that field of the answer's result. */
    public <T> void asyncRequest(ThingApiParams params, Class<T> clazz, String key, ResultListener<T> listener) {
        call(params, listener, text -> CloudTransport.parse(key == null ? text : JSON.parseObject(text).getString(key), clazz));
    }

    public void asyncRequest(ThingApiParams params, ResultListener<JSONObject> listener) {
        call(params, listener, JSON::parseObject);
    }

    public void asyncRequestBoolean(ThingApiParams params, ResultListener<Boolean> listener) {
        call(params, listener, text -> JSON.parseObject(text, Boolean.class));
    }

    public <T> void asyncArrayList(ThingApiParams params, Class<T> clazz, ResultListener<ArrayList<T>> listener) {
        call(params, listener, text -> new ArrayList<>(JSON.parseArray(text, clazz)));
    }

    public <T> void asyncHashMap(ThingApiParams params, Class<T> clazz, ResultListener<Map<String, T>> listener) {
        call(params, listener, text -> {
            Map<String, T> map = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : JSON.parseObject(text).entrySet()) {
                map.put(e.getKey(), TypeUtils.castToJavaBean(e.getValue(), clazz));
            }
            return map;
        });
    }

    /** Answers still on their way are dropped. */
    public void onDestroy() {
        destroyed = true;
    }

    private <T> void call(ThingApiParams params, ResultListener<T> listener, Parser<T> parser) {
        CloudTransport.WORKERS.execute(() -> {
            BusinessResponse r = CloudTransport.send(params);
            T value = null;
            if (r.isSuccess()) {
                try {
                    value = r.getResult() == null ? null : parser.parse(r.getResult());
                } catch (RuntimeException e) {
                    r.setSuccess(false);
                    r.setErrorCode("PARSE_ERROR");
                    r.setErrorMsg(e.getMessage());
                }
            }
            T result = value;
            Runnable answer = () -> {
                if (destroyed || listener == null) return;
                if (r.isSuccess()) listener.onSuccess(r, result, params.getApiName());
                else listener.onFailure(r, null, params.getApiName());
            };
            if (handler != null) handler.post(answer);
            else CloudTransport.onMain(answer);
        });
    }
}
