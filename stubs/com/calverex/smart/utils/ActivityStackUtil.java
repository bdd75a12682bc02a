/* Stand-in for the vendor activity stack: the app's live activities, to finish all or all but one. */
package com.calverex.smart.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.calverex.smart.api.MicroContext;

import java.util.ArrayList;
import java.util.List;

public final class ActivityStackUtil {
    private static final List<Activity> STACK = new ArrayList<>();
    private static Application watched;

    private ActivityStackUtil() {
    }

    /** Starts following the app's activities (once per Application). */
    public static synchronized void watch(Application app) {
        if (app == null || app == watched) return;
        watched = app;
        STACK.clear();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) { STACK.add(a); }
            public void onActivityDestroyed(Activity a) { STACK.remove(a); }
            public void onActivityStarted(Activity a) { }
            public void onActivityResumed(Activity a) { }
            public void onActivityPaused(Activity a) { }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
        });
    }

    public static synchronized void finishAllActivities() {
        watch(MicroContext.getApplication());
        for (Activity a : new ArrayList<>(STACK)) a.finish();
    }

    /** Finishes every activity except those whose local class name is the one given. */
    public static synchronized void finishOthers(String localClassName) {
        watch(MicroContext.getApplication());
        for (Activity a : new ArrayList<>(STACK)) {
            if (!a.getLocalClassName().equals(localClassName)) a.finish();
        }
    }

    /** The newest live activity of the class named, or null. */
    public static synchronized Activity findActivity(String className) {
        watch(MicroContext.getApplication());
        for (int i = STACK.size() - 1; i >= 0; i--) {
            if (STACK.get(i).getClass().getName().equals(className)) return STACK.get(i);
        }
        return null;
    }

    /** The newest live activity, or null. */
    public static synchronized Activity getTopActivity() {
        watch(MicroContext.getApplication());
        return STACK.isEmpty() ? null : STACK.get(STACK.size() - 1);
    }

    public static void h() {
        finishAllActivities();
    }

    public static void j() {
        finishAllActivities();
    }

    public static void k(String localClassName) {
        finishOthers(localClassName);
    }
}
