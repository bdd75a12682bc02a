package com.calverex.smart.jsbridge.base;

/**
 * Told of the host page's lifecycle by the hybrid context.
 */
public interface LifecycleEventListener {
    void onHostResume();

    void onHostPause();

    void onHostStop();

    void onHostDestroy();
}
