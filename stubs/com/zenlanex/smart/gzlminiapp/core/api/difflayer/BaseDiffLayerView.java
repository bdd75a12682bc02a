/* Stand-in for the mini-app framework's native view drawn in a layer of a mini-app page: its id and page. */
package com.zenlanex.smart.gzlminiapp.core.api.difflayer;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class BaseDiffLayerView extends FrameLayout {
    private final String viewId;
    private final String pageId;

    protected BaseDiffLayerView(Context context, String viewId, String pageId) {
        super(context);
        this.viewId = viewId;
        this.pageId = pageId;
    }

    public String getViewId() {
        return viewId;
    }

    public String getPageId() {
        return pageId;
    }
}
