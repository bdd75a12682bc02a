/*
 * A singleton entry point for SDF HTTP calls. getInstance lazily creates one SdfUtils using
 * double-checked locking, and its constructor resolves a base URL and builds an OkHttp client.
 * request and requestWithTag hand an SdfRequest to a lazily created SdfProxy and forward each
 * success or failure to the caller's SdfResultListener. cancelRequests walks the client's
 * dispatcher to cancel calls whose request tag matches. The base URL's host comes from the
 * registered micro-app service's id, with a fixed fallback host.
 */
package com.calverex.industry.sdf;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.calverex.industry.microapp.api.AbsMicroAppService;
import com.calverex.industry.sdf.bean.SdfRequest;
import com.calverex.industry.sdf.bean.SdfResponse;
import com.calverex.industry.sdf.bean.SdfResultListener;
import com.calverex.industry.sdf.proxy.SdfProxy;
import com.calverex.smart.api.service.MicroServiceManager;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import org.jetbrains.annotations.NotNull;

public class SdfUtils {
    /**
     * This field is volatile so that a thread passing the unsynchronized null check sees a fully
     * constructed instance.
     */
    private static volatile SdfUtils instance = null;
    private final HttpUrl baseUrl;
    private final OkHttpClient httpClient;
    private SdfProxy proxy;

    public static SdfUtils getInstance() {
        if (instance == null) {
            synchronized (SdfUtils.class) {
                if (instance == null) {
                    instance = new SdfUtils();
                }
            }
        }
        return instance;
    }

    /**
     * The read and connect timeouts are both 60 * 1000 ms, which is 60 seconds.
     */
    private OkHttpClient buildHttpClient() {
        return new OkHttpClient.Builder()
                .readTimeout(60 * 1000, TimeUnit.MILLISECONDS)
                .connectTimeout(60 * 1000, TimeUnit.MILLISECONDS)
                .build();
    }


    public SdfUtils() {
        baseUrl = buildBaseUrl();
        httpClient = buildHttpClient();
    }

    // Cancels every queued or running call whose request carries the given tag
    public void cancelRequests(Object tag) {
        // If either field is null, the method returns without cancelling anything.
        if (httpClient == null || baseUrl == null) {
            return;
        }
        for (okhttp3.Call call : httpClient.dispatcher().queuedCalls()) {
            // Matching uses the given tag's equals against each request's tag, so a null tag
            // argument cannot be used here.
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (okhttp3.Call call : httpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    public void request(@NonNull SdfRequest request, @NonNull SdfResultListener listener) {
        getProxy().newCall(request).enqueue(new Callback() {
            @Override
            public void onSuccess(@NotNull Call call, @NotNull SdfResponse response) {
                listener.onSuccess(response);
            }

            @Override
            public void onFailure(@NotNull Call call, @NotNull SdfResponse response) {
                listener.onFailure(response);
            }
        });
    }

    /**
     * This works like request, except the call is created through newTaggedCall with the tag.
     * MicroAppRouterServiceImpl passes its own caller's tag through this method.
     */
    public void requestWithTag(@NonNull Object tag, @NonNull SdfRequest request, @NonNull SdfResultListener listener) {
        getProxy().newTaggedCall(request, tag).enqueue(new Callback() {
            @Override
            public void onSuccess(@NotNull Call call, @NotNull SdfResponse response) {
                listener.onSuccess(response);
            }

            @Override
            public void onFailure(@NotNull Call call, @NotNull SdfResponse response) {
                listener.onFailure(response);
            }
        });
    }

    public OkHttpClient getHttpClient() {
        return httpClient;
    }


    /**
     * This builds a new HttpUrl on every call, so it reflects the current micro-app id. The
     * baseUrl field, by contrast, stays as it was resolved at construction.
     */
    public HttpUrl getBaseUrl() {
        return buildBaseUrl();
    }

    public SdfProxy getProxy() {
        // The proxy is created on first use and then reused by every later request.
        if (proxy == null) {
            proxy = new SdfProxy();
        }
        return proxy;
    }

    public HttpUrl buildBaseUrl() {
        AbsMicroAppService microAppService = MicroServiceManager.getInstance().findServiceByInterface(AbsMicroAppService.class.getName());

        if (microAppService == null) {
            return HttpUrl.get("https://" + "saas_host");
        } else if (TextUtils.isEmpty(microAppService.getMicroAppId())) {
            return HttpUrl.get("https://" + "saas_host");
        } else {
            return HttpUrl.get("https://" + microAppService.getMicroAppId());
        }
    }
}
