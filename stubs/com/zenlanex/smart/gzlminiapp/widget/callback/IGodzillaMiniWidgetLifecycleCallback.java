/* Stand-in for the vendor mini-program widget SDK's lifecycle callback of one widget. */
package com.zenlanex.smart.gzlminiapp.widget.callback;

public interface IGodzillaMiniWidgetLifecycleCallback {
    void onCreate();

    void onRunning();

    void onRender();

    void onLoad();

    void onUnSupport();

    void onAllReady();

    void onDestroy();
}
