/*
 * Stand-in for the vendor mini-program widget SDK's widget group. No mini-program engine runs here: each widget is a
 * plain box naming it, and its lifecycle (create, running, load, render; all ready once every one runs) is played
 * when the group is built.
 */
package com.zenlanex.smart.gzlminiapp.widget.sdk;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlanex.smart.gzlminiapp.widget.callback.IGodzillaMiniWidgetLifecycleCallback;

import java.util.ArrayList;
import java.util.List;

public class GodzillaMiniWidget {
    private final List<GodzillaMiniWidgetDeploy> deploys;
    private final LinearLayout view;
    private boolean allReady;

    private GodzillaMiniWidget(Activity activity, List<GodzillaMiniWidgetDeploy> deploys, GodzillaWidgetConfig config) {
        this.deploys = deploys;
        view = new LinearLayout(activity);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setEnabled(config == null || config.isEnabled());
        for (GodzillaMiniWidgetDeploy deploy : deploys) {
            TextView box = new TextView(activity);
            box.setText(deploy.getWidgetId());
            view.addView(box);
            IGodzillaMiniWidgetLifecycleCallback cb = deploy.callback();
            if (cb == null) continue;
            cb.onCreate();
            cb.onRunning();
            cb.onLoad();
            cb.onRender();
        }
        allReady = true;
        for (GodzillaMiniWidgetDeploy deploy : deploys) {
            if (deploy.callback() != null) deploy.callback().onAllReady();
        }
    }

    public View getWidgetView() {
        return view;
    }

    public List<GodzillaMiniWidgetDeploy> getDeployList() {
        return deploys;
    }

    public boolean isAllReady() {
        return allReady;
    }

    public void refresh() {
        for (GodzillaMiniWidgetDeploy deploy : deploys) {
            if (deploy.callback() != null) deploy.callback().onRender();
        }
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        allReady = false;
        for (GodzillaMiniWidgetDeploy deploy : deploys) {
            if (deploy.callback() != null) deploy.callback().onDestroy();
        }
    }

    public static class Builder {
        private final Activity activity;
        private List<GodzillaMiniWidgetDeploy> deploys = new ArrayList<>();
        private GodzillaWidgetConfig config;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setWidgetDeploys(List<GodzillaMiniWidgetDeploy> deploys) {
            this.deploys = deploys;
            return this;
        }

        public Builder setConfig(GodzillaWidgetConfig config) {
            this.config = config;
            return this;
        }

        public GodzillaMiniWidget build() {
            return new GodzillaMiniWidget(activity, deploys, config);
        }
    }
}
