/*
 * Stand-in for the vendor live-data event bus. of(EventInterface.class) hands out a proxy of the interface; each of
 * its methods returns the one ThingLiveData channel kept for that interface and method name, so a sender and its
 * observers meet on the same channel. A default method of the interface runs as written (it names another channel).
 */
package com.calverex.android.eventbus;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

public final class ThingLiveBus {
    private static final Map<String, ThingLiveData<?>> CHANNELS = new HashMap<>();

    private ThingLiveBus() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T of(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) return method.invoke(type, args);
            if (method.isDefault()) return InvocationHandler.invokeDefault(proxy, method, args);
            return channel(type.getName() + "#" + method.getName());
        });
    }

    private static synchronized ThingLiveData<?> channel(String key) {
        ThingLiveData<?> data = CHANNELS.get(key);
        if (data == null) CHANNELS.put(key, data = new ThingLiveData<>());
        return data;
    }
}
