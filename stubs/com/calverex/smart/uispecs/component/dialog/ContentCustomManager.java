/* Stand-in for the UI kit's dialog content part made of a view of the caller's own. */
package com.calverex.smart.uispecs.component.dialog;

import android.content.Context;
import android.view.View;

public class ContentCustomManager extends IContentManager {
    public ContentCustomManager(Context context, View contentView) {
        super(contentView);
    }
}
