/*
 * Stand-in for the vendor handle of one device: commands, rename and removal go to the stand-in cloud
 * (thing.m.device.dp.publish / update.name / remove); the listeners of every handle of that device hear what the
 * cloud answered.
 */
package com.calverex.smart.interior.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.sdk.api.IDevListener;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDevice;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class DeviceStandIn implements IThingDevice {
    private final String devId;
    private static final Map<String, List<IDevListener>> LISTENERS = new ConcurrentHashMap<>();
    private final List<IDevListener> listeners;
    private final List<IDevListener> mine = new CopyOnWriteArrayList<>();

    public DeviceStandIn(String devId) {
        this.devId = devId;
        listeners = LISTENERS.computeIfAbsent(devId, k -> new CopyOnWriteArrayList<>());
    }

    public void registerDevListener(IDevListener listener) {
        listeners.add(listener);
        mine.add(listener);
    }

    public void unRegisterDevListener(IDevListener listener) {
        listeners.remove(listener);
        mine.remove(listener);
    }

    public void unRegisterDevListener() {
        listeners.removeAll(mine);
        mine.clear();
    }

    public void publishDps(String dps, IResultCallback callback) {
        CloudApi.call("thing.m.device.dp.publish", JSONObject.class, new Object[]{"devId", devId, "dps", JSON.parseObject(dps)},
                now -> {
                    for (IDevListener l : listeners) l.onDpUpdate(devId, now.toJSONString());
                    callback.onSuccess();
                }, callback::onError);
    }

    public void renameDevice(String name, IResultCallback callback) {
        CloudApi.call("thing.m.device.update.name", Boolean.class, new Object[]{"devId", devId, "name", name}, ok -> {
            for (IDevListener l : listeners) l.onDevInfoUpdate(devId);
            callback.onSuccess();
        }, callback::onError);
    }

    public void removeDevice(IResultCallback callback) {
        CloudApi.call("thing.m.device.remove", Boolean.class, new Object[]{"devId", devId}, ok -> {
            for (IDevListener l : listeners) l.onRemoved(devId);
            callback.onSuccess();
        }, callback::onError);
    }

    /** Drops the listeners registered through this handle. */
    public void onDestroy() {
        listeners.removeAll(mine);
        mine.clear();
    }
}
