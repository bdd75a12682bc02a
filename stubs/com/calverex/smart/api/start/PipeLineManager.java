/*
 * Stand-in for the vendor pipeline manager: runs, in order, the tasks ModuleConfigClazzCache's pipeline map lists
 * for a key. A scenario type name stands for the key "PIPE_LINE_BUSINESS_" + name. A key with no tasks does nothing.
 */
package com.calverex.smart.api.start;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.framework.config.RegistryAccess;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class PipeLineManager {
    public static final String TAB_LAUNCHER_STARTED = "PIPE_LINE_TAB_LAUNCHER_STARTED";
    public static final String APPLICATION_SYNC = "PIPE_LINE_APPLICATION_SYNC";
    public static final String APPLICATION_ASYNC = "PIPE_LINE_APPLICATION_ASYNC";
    private static final ExecutorService BACKGROUND = Executors.newSingleThreadExecutor();

    private PipeLineManager() {
    }

    public static void start(String key) {
        List<Class<?>> tasks = tasks(key);
        if (tasks == null) return;
        for (Class<?> task : tasks) run(task);
    }

    /** Runs the tasks of a key one after another on a background thread. */
    public static void startAsync(String key) {
        List<Class<?>> tasks = tasks(key);
        if (tasks == null) return;
        BACKGROUND.execute(() -> {
            for (Class<?> task : tasks) run(task);
        });
    }

    /** The home tab launcher has started. */
    public static void d() {
        start(TAB_LAUNCHER_STARTED);
    }

    private static List<Class<?>> tasks(String key) {
        java.util.Map<String, List<Class<?>>> map = RegistryAccess.pipelines();
        List<Class<?>> tasks = map.get(key);
        return tasks != null ? tasks : map.get("PIPE_LINE_BUSINESS_" + key);
    }

    private static void run(Class<?> type) {
        try {
            ((Runnable) type.getDeclaredConstructor().newInstance()).run();
        } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
            L.e("PipeLineManager", type.getName() + " failed: " + e);
        }
    }
}
