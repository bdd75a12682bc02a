/* Stand-in for the UI kit's dialog part (header, content or footer): its view, and the dialog once it is shown. */
package com.calverex.smart.uispecs.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public abstract class IContentManager {
    protected View contentView;
    protected Dialog dialog;

    public IContentManager(Context context, int layoutId, Object data) {
        this(LayoutInflater.from(context).inflate(layoutId, null));
    }

    protected IContentManager(View view) {
        contentView = view;
    }

    public View getView() {
        return contentView;
    }

    void attach(Dialog dialog) {
        this.dialog = dialog;
    }
}
