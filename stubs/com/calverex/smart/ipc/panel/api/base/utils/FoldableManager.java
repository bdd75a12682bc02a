/*
 * Stand-in for the camera panel API's foldable watcher. The window-layout library is not in the build and the
 * devices here do not fold, so a registered callback never hears a fold.
 */
package com.calverex.smart.ipc.panel.api.base.utils;

import android.app.Activity;

public class FoldableManager {
    public interface OnFoldChangedListener {
        void onFoldChanged(boolean isFoldActivity, int foldDirection);
    }

    private OnFoldChangedListener listener;
    private Activity watched;

    public void initWindowInfoTracker(Activity activity, OnFoldChangedListener listener) {
        this.listener = listener;
    }

    public void addWindowLayoutInfoListener(Activity activity) {
        watched = activity;
    }

    public void removeWindowLayoutInfoListener() {
        watched = null;
    }
}
