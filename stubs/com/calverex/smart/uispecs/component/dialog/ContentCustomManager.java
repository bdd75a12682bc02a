/* Stand-in for the vendor UI kit's dialog content: a view of the caller's own. */
package com.calverex.smart.uispecs.component.dialog;

import android.content.Context;
import android.view.View;

public class ContentCustomManager {
    private final View contentView;

    public ContentCustomManager(Context context, View contentView) {
        this.contentView = contentView;
    }

    public View getContentView() {
        return contentView;
    }
}
