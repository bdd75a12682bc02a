/*
 * Polls the backend for devices bound during an AI Pad install and reports each new one to an
 * activator listener until a timeout. startSearch arms a timeout message (1) and queues the first
 * poll (23) two seconds later. Each poll calls requestDeviceConfig, whose network callback posts a
 * result (9) or a failure (8) back to a main-looper handler, and that handler schedules the next
 * poll. Devices are keyed by gateway id in foundDevices, so later polls report each device only
 * once. stop clears this state, and subclasses replace requestDeviceConfig while keeping the same
 * loop.
 */
package com.calverex.smart.sassactivator.accesscontrol.busniess;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.interior.config.bean.ConfigDevResp;
import com.calverex.smart.interior.device.bean.GwDevResp;
import com.calverex.smart.sassactivator.accesscontrol.api.core.AbsDataCallBack;
import com.calverex.smart.sassactivator.accesscontrol.data.ThingAIPadActivatorBuilder;
import com.calverex.smart.sassactivator.accesscontrol.manager.DataManager;
import com.calverex.smart.sdk.api.IThingActivator;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.api.IThingSmartActivatorListener;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TuyaAIPadConfigImpl extends BasePresenter implements IThingActivator {
    private String taskId;
    private String roomId;
    private boolean destroyed;
    private Map<String, Boolean> foundDevices = null;
    private final IThingSmartActivatorListener listener;
    private final long timeoutMillis;

    /**
     * Runs on the main looper, so foundDevices and destroyed are only changed on the main thread.
     * After destroy, every message is ignored by the early return.
     */
    private @SuppressLint("JavaChineseString") Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (destroyed)
                return false;

            switch (msg.what) {
                // Stopping first cancels the pending poll before the listener gets error "1006".
                case 1://配网超时
                    stop();
                    if (listener != null)
                        listener.onError("1006", "time out");
                    return false;
                case 23://轮询查询配网设备
                    // The next poll is not queued here; it is queued only when a 9 or 8 message
                    // comes back. At most one request is pending at a time, and if the callback
                    // posts nothing, polling pauses until the timeout.
                    requestDeviceConfig(taskId, roomId);
                    break;
                case 9://查询网关返回结果
                    // The next poll is queued 2000 ms out before the devices are handed on.
                    scheduleNextCheck();
                    activateDevices((ArrayList<GwDevResp>) ((Result) msg.obj).getObj());
                    break;
                case 8://网关失败后继续查询，过期则不再查询
                    // A failure whose code is "EXPIRE" ends polling. Any other failure retries 2 s
                    // later, and the timeout message still ends the session.
                    if (!TextUtils.equals(((Result) msg.obj).getErrorCode(), "EXPIRE")) {
                        scheduleNextCheck();
                    }

                    break;
            }

            return false;
        }
    });

    public TuyaAIPadConfigImpl(ThingAIPadActivatorBuilder builder) {
        timeoutMillis = builder.getTimeOut();
        listener = builder.getListener();
        taskId = builder.getTaskId();
        roomId = builder.getRoomId();
        // Created empty and used for deduplication across polls.
        foundDevices = new HashMap<>();
    }

    @Override
    public void start() {
        startSearch();
    }

    @Override
    public void stop() {
        onDestroy();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
        // Clearing the map means a restarted search reports devices it already found again.
        foundDevices.clear();
        if (null != handler) {
            // Only the timeout and poll messages are removed. Queued 9 or 8 messages are dropped
            // by the destroyed check.
            handler.removeMessages(1);
            handler.removeMessages(23);
        }
    }

    public void startSearch() {
        // Resets the flag so a stopped instance can start polling again.
        destroyed = false;
        scheduleNextCheck();
        handler.sendEmptyMessageDelayed(1, timeoutMillis);
    }

    private void activateDevices(ArrayList<GwDevResp> devices) {
        if (devices == null || devices.size() == 0) {
            return;
        }
        for (GwDevResp resp : devices) {
            String gwId = resp.getGwId();
            // For example, if two polls both return gwId "A", the first reports it and the second
            // skips it.
            if (foundDevices.get(gwId) != null) {
                continue;
            }
            foundDevices.put(gwId, true);
            listener.onStep("device_find", gwId);
            listener.onStep("device_bind_success", gwId);
            DeviceBean deviceBean = new DeviceBean();
            deviceBean.setName(resp.getName());
            deviceBean.setDevId(resp.getId());
            deviceBean.setIconUrl(resp.getIconUrl());
            // The full device is fetched. On error, the partial bean built from the response
            // (name, id, icon) is reported instead, so onActiveSuccess fires either way.
            ThingHomeSdk.getDataInstance().queryDev(deviceBean.getDevId(), new IThingDataCallback<DeviceBean>() {
                @Override
                public void onSuccess(DeviceBean result) {
                    listener.onActiveSuccess(result);
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    listener.onActiveSuccess(deviceBean);
                }
            });
        }
    }

    private void scheduleNextCheck() {
        if (destroyed)
            return;

        // 2 * 1000 gives the 2000 ms poll interval.
        handler.sendEmptyMessageDelayed(23, 2 * 1000);
    }

    protected void requestDeviceConfig(String taskId, String roomId) {
        DataManager.INSTANCE.getAIPadDevsByToken(roomId, taskId, new AbsDataCallBack<ConfigDevResp>() {
            @Override
            public void onFail(@Nullable String errorCode, @Nullable String errorMessage) {
                sendErrorMessage(8, errorCode, errorMessage);
            }

            @Override
            public void onSuccessWithResponse(@Nullable ConfigDevResp result, @Nullable BusinessResponse business) {
                if (result == null) {
                    // A null result posts nothing, so no next poll gets scheduled.
                    return;
                }

                ArrayList<GwDevResp> devList = null;
                // A missing list counts as empty, and message 9 is still sent so polling
                // continues.
                if (result.getSuccessDevices() == null) {
                    devList = new ArrayList<>();
                } else {
                    devList = result.getSuccessDevices();
                }
                for (GwDevResp resp : devList) {
                    // gwId is filled from id because activateDevices deduplicates on gwId.
                    resp.setGwId(resp.getId());
                    if (business != null) {
                        // The cache time comes from the response timestamp when the response is
                        // present.
                        resp.setUpdateCacheTime(business.getT());
                    }
                }
                sendResultMessage(9, devList);
            }
        });
    }

    protected void sendErrorMessage(int what, String errorCode, String errorMsg) {
        if (handler != null) {
            Message message = handler.obtainMessage(what);
            message.obj = new Result(errorCode, errorMsg);
            handler.sendMessage(message);
        }
    }

    protected void sendResultMessage(int what, Object obj) {
        if (handler != null) {
            Message message = handler.obtainMessage(what);
            message.obj = new Result(obj);
            handler.sendMessage(message);
        }
    }
}
