/*
 * Stand-in for the vendor SDK's pairing instance: a home's pairing token and room moves go to the stand-in cloud. A
 * gateway's sub-device search asks the cloud every 2 s for the gateway's sub-devices and reports once each one that
 * joined (its activeTime, in seconds) after the search began; when the time runs out it stops and reports TIMEOUT.
 */
package com.calverex.smart.interior.standin;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingActivator;
import com.calverex.smart.sdk.api.IThingActivatorGetToken;
import com.calverex.smart.sdk.api.IThingSmartActivatorListener;
import com.calverex.smart.sdk.bean.DeviceBean;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class ActivatorStandIn {
    public void getActivatorToken(long homeId, IThingActivatorGetToken callback) {
        CloudApi.call("thing.m.device.token.create", String.class, new Object[]{"homeId", homeId},
                callback::onSuccess, callback::onFailure);
    }

    /** Puts a device in a room of its home. */
    public static void moveDevice(long roomId, String devId, IResultCallback callback) {
        CloudApi.call("thing.m.room.dev.add", Boolean.class, new Object[]{"roomId", roomId, "devId", devId},
                ok -> callback.onSuccess(), callback::onError);
    }

    public IThingActivator newGwSubDevActivator(String gwId, long timeoutSeconds,
            IThingSmartActivatorListener listener) {
        return new GwSubSearch(gwId, timeoutSeconds * 1000, listener);
    }

    private static final class GwSubSearch implements IThingActivator {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final String gwId;
        private final long timeoutMs;
        private final IThingSmartActivatorListener listener;
        private final Set<String> known = new HashSet<>();
        private long startedAt;
        private long since;
        private boolean running;
        private final Runnable poll = this::poll;

        GwSubSearch(String gwId, long timeoutMs, IThingSmartActivatorListener listener) {
            this.gwId = gwId;
            this.timeoutMs = timeoutMs;
            this.listener = listener;
        }

        public void start() {
            stop();
            known.clear();
            since = System.currentTimeMillis() / 1000;
            running = true;
            startedAt = SystemClock.uptimeMillis();
            poll();
        }

        private void poll() {
            ApiParams params = new ApiParams("thing.m.gateway.sub.list", "1.0");
            params.putPostData("gwId", gwId);
            new Business().asyncArrayList(params, JSONObject.class,
                    new Business.ResultListener<ArrayList<JSONObject>>() {
                public void onSuccess(BusinessResponse response,
                        ArrayList<JSONObject> devices, String apiName) {
                    if (!running) return;
                    for (JSONObject d : devices) {
                        if (d.getLongValue("activeTime") >= since && known.add(d.getString("devId"))) {
                            listener.onActiveSuccess(d.toJavaObject(DeviceBean.class));
                        }
                    }
                    if (!running) return;
                    if (SystemClock.uptimeMillis() - startedAt >= timeoutMs) {
                        stop();
                        listener.onError("TIMEOUT", "no more sub-devices joined in time");
                    } else {
                        handler.postDelayed(poll, 2000);
                    }
                }

                public void onFailure(BusinessResponse response,
                        ArrayList<JSONObject> devices, String apiName) {
                    if (!running) return;
                    stop();
                    listener.onError(response.getErrorCode(), response.getErrorMsg());
                }
            });
        }

        public void stop() {
            running = false;
            handler.removeCallbacks(poll);
        }

        public void onDestroy() {
            stop();
        }
    }
}
