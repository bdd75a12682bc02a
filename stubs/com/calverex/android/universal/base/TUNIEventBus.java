/*
 * Stand-in for the uni-plugin runtime's event channel to the page: an event is handed to the listeners of the
 * mini-app container the context belongs to (the container registers them).
 */
package com.calverex.android.universal.base;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class TUNIEventBus {
    public interface Listener {
        void onEvent(TUNIContext context, String name, Object data);
    }

    private static final List<Listener> LISTENERS = new CopyOnWriteArrayList<>();

    private TUNIEventBus() {
    }

    public static void register(Listener listener) {
        LISTENERS.add(listener);
    }

    public static void unregister(Listener listener) {
        LISTENERS.remove(listener);
    }

    public static void sendEvent(TUNIContext context, String name, Object data) {
        post(context, name, data);
    }

    public static void post(TUNIContext context, String name, Object data) {
        for (Listener l : LISTENERS) l.onEvent(context, name, data);
    }

    public static void c(TUNIContext context, String name, Object data) {
        post(context, name, data);
    }
}
