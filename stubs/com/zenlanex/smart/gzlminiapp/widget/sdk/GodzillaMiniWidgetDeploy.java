/*
 * Stand-in for the vendor mini-program widget SDK's widget description: its link (query `widgetId` names it,
 * `version` gives its default version) and its lifecycle callback.
 */
package com.zenlanex.smart.gzlminiapp.widget.sdk;

import android.net.Uri;

import com.zenlanex.smart.gzlminiapp.widget.callback.IGodzillaMiniWidgetLifecycleCallback;

public class GodzillaMiniWidgetDeploy {
    private final Uri uri;
    private String version;
    private IGodzillaMiniWidgetLifecycleCallback callback;

    public GodzillaMiniWidgetDeploy(String uri) {
        this.uri = Uri.parse(uri);
    }

    public String getWidgetId() {
        String id = uri.isHierarchical() ? uri.getQueryParameter("widgetId") : null;
        return id != null ? id : uri.toString();
    }

    public String getDefaultVersion() {
        String v = uri.isHierarchical() ? uri.getQueryParameter("version") : null;
        return v != null ? v : "";
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getMiniAppVersion() {
        return version;
    }

    public void setLifecycleCallback(IGodzillaMiniWidgetLifecycleCallback callback) {
        this.callback = callback;
    }

    IGodzillaMiniWidgetLifecycleCallback callback() {
        return callback;
    }
}
