/*
 * Stand-in for the camera SDK's handle of one camera. No camera is reachable here: the handle keeps the state the
 * events set (a preview makes PREVIEW 2) and answers each event as done.
 */
package com.calverex.smart.camera.skt.api;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class ThingCameraDevice {
    private final Map<String, Integer> status = new HashMap<>();
    private final Map<String, Object> settings = new HashMap<>();
    private Object boundView;

    public int getStatus(String kind) {
        Integer s = status.get(kind);
        return s == null ? 0 : s;
    }

    public void bindView(Object view) {
        boundView = view;
    }

    public Object getBoundView() {
        return boundView;
    }

    public Object getSetting(String event) {
        return settings.get(event);
    }

    public void sendEvent(String event, Map<String, ?> params, Function1<Object, Unit> callback,
                          Function1<Object, Unit> errCallback) {
        if (ThingCameraEvent.PREVIEW.equals(event)) status.put(ThingCameraStatus.PREVIEW, 2);
        else settings.put(event, params);
        if (callback != null) callback.invoke(event);
    }
}
