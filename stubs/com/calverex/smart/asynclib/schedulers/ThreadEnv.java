/* Stand-in for the vendor thread environment: a background pool and the main thread as executors. */
package com.calverex.smart.asynclib.schedulers;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadEnv {
    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool();
    private static final Executor MAIN = command -> new Handler(Looper.getMainLooper()).post(command);

    private static final java.util.Map<String, android.os.HandlerThread> NAMED = new java.util.HashMap<>();

    private ThreadEnv() {
    }

    /** The looper of the named environment's own thread, started on first use. */
    public static synchronized Looper d(String name) {
        android.os.HandlerThread thread = NAMED.get(name);
        if (thread == null) {
            thread = new android.os.HandlerThread(name);
            thread.start();
            NAMED.put(name, thread);
        }
        return thread.getLooper();
    }

    public static Executor io() {
        return BACKGROUND;
    }

    public static Executor background() {
        return BACKGROUND;
    }

    public static Executor executor() {
        return BACKGROUND;
    }

    public static Executor backgroundExecutor() {
        return BACKGROUND;
    }

    public static Executor f() {
        return BACKGROUND;
    }

    public static Executor mainThread() {
        return MAIN;
    }

    public static Executor ui() {
        return MAIN;
    }

    public static Executor i() {
        return MAIN;
    }
}
