/*
 * Stand-in for the vendor push centre's service type: it takes the pushes that arrive over MQTT; when the user taps
 * a push, the jump interceptors are asked in the order they were added and the first that takes it handles it.
 */
package com.calverex.smart.api;

import com.calverex.smart.api.bean.PushBean;
import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.sdk.bean.push.ThingPushBean;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class PushCenterService extends MicroService {
    private final List<IPushJumpInterceptionCallBack> interceptors = new CopyOnWriteArrayList<>();

    public abstract void parseThingPushBean(ThingPushBean bean);

    public void addPushJumpInterceptor(IPushJumpInterceptionCallBack interceptor) {
        if (interceptor != null && !interceptors.contains(interceptor)) interceptors.add(interceptor);
    }

    /** A tapped push; true when an interceptor handled it. */
    public boolean onPushClicked(PushBean bean) {
        for (IPushJumpInterceptionCallBack interceptor : interceptors) {
            if (interceptor.a(bean)) return true;
        }
        return false;
    }
}
