/*
 * Stand-in for the vendor uni-plugin runtime's context: what the mini-app container hands each plugin it creates
 * (the hosting activity, the mini-app id, the container extras and the current page).
 */
package com.calverex.android.universal.base;

import android.app.Activity;
import android.os.Bundle;

public class TUNIContext {
    private final Activity activity;
    private final String appId;
    private final Bundle extras;
    private final PageInfo pageInfo;

    public TUNIContext(Activity activity, String appId, Bundle extras, String pageId) {
        this.activity = activity;
        this.appId = appId;
        this.extras = extras == null ? new Bundle() : extras;
        this.pageInfo = new PageInfo(pageId);
    }

    public Activity getActivity() {
        return activity;
    }

    public String getAppId() {
        return appId;
    }

    public Bundle getExtras() {
        return extras;
    }

    public Bundle getExtraBundle() {
        return extras;
    }

    private TUNIChannelType channelType = TUNIChannelType.MiniApp;

    public TUNIChannelType getChannelType() {
        return channelType;
    }

    public void setChannelType(TUNIChannelType channelType) {
        this.channelType = channelType;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public static class PageInfo {
        private final String pageId;

        public PageInfo(String pageId) {
            this.pageId = pageId;
        }

        public String getPageId() {
            return pageId;
        }
    }
}
