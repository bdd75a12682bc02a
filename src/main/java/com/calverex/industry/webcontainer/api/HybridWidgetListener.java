package com.calverex.industry.webcontainer.api;

/**
 * What a hybrid widget's web view tells its card: the page failed, or it loads again.
 */
public interface HybridWidgetListener {
    void onReceivedError();

    void onHideError();
}
