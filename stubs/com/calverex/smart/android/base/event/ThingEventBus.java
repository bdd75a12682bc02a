/*
 * Stand-in for the vendor SDK's event bus (ThingSdk.getEventBus()): a subscriber registers itself, and post(event)
 * calls each of its one-argument methods named onEvent or onEventMainThread whose parameter type takes the event.
 * onEvent runs on the posting thread; onEventMainThread runs on the main thread.
 */
package com.calverex.smart.android.base.event;

import android.os.Handler;
import android.os.Looper;

import com.calverex.smart.android.common.utils.L;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class ThingEventBus {
    private final List<Object> subscribers = new ArrayList<>();

    public synchronized void register(Object subscriber) {
        if (subscriber != null && !subscribers.contains(subscriber)) subscribers.add(subscriber);
    }

    public synchronized void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public synchronized boolean isRegistered(Object subscriber) {
        return subscribers.contains(subscriber);
    }

    public void post(Object event) {
        if (event == null) return;
        List<Object> targets;
        synchronized (this) {
            targets = new ArrayList<>(subscribers);
        }
        for (Object subscriber : targets) {
            for (Method m : subscriber.getClass().getMethods()) {
                String name = m.getName();
                if (!(name.equals("onEvent") || name.equals("onEventMainThread")) || m.getParameterTypes().length != 1
                        || !m.getParameterTypes()[0].isInstance(event)) continue;
                Runnable call = () -> {
                    try {
                        m.invoke(subscriber, event);
                    } catch (ReflectiveOperationException e) {
                        L.e("ThingEventBus", name + " of " + subscriber.getClass().getName() + " failed: " + e.getCause());
                    }
                };
                if (name.equals("onEventMainThread") && Looper.myLooper() != Looper.getMainLooper()) {
                    new Handler(Looper.getMainLooper()).post(call);
                } else {
                    call.run();
                }
            }
        }
    }
}
