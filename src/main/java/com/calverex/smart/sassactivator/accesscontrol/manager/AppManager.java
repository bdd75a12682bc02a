/*
 * Keeps one shared list of the flow's activities. An activity that is already in the list is not
 * added again. Finishing loops over a copy of the list, so it may change while the loop runs.
 */
package com.calverex.smart.sassactivator.accesscontrol.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** The open pages of the access-control flow, so that leaving the flow closes them all. */
public class AppManager {
    private static final AppManager INSTANCE = new AppManager();
    private final List<Activity> activities = new ArrayList<>();

    public static AppManager getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        if (!activities.contains(activity)) activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Pages that are already finishing are skipped, but they are still cleared from the list.
     */
    public void finishAllActivities() {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) activity.finish();
        }
        activities.clear();
    }

    public void finishAllActivity() {
        finishAllActivities();
    }
}
