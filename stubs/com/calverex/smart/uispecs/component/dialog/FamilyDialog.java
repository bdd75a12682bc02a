/* Stand-in for the UI kit's composed dialog: header, content and footer parts stacked in a platform Dialog. */
package com.calverex.smart.uispecs.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

public class FamilyDialog {
    private final Builder builder;

    private FamilyDialog(Builder builder) {
        this.builder = builder;
    }

    public Dialog show(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        for (IContentManager part : new IContentManager[]{builder.header, builder.content, builder.footer}) {
            if (part == null) continue;
            part.attach(dialog);
            root.addView(part.getView(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        dialog.setContentView(root);
        dialog.setCancelable(builder.cancelable);
        dialog.setCanceledOnTouchOutside(builder.cancelOnTouchOutside);
        if (builder.fullScreen && dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        dialog.show();
        return dialog;
    }

    public static class Builder {
        private IContentManager header, content, footer;
        private boolean cancelable = true, cancelOnTouchOutside = true, fullScreen;

        public static Builder newBuilder() {
            return new Builder();
        }

        public Builder setHeaderManager(IContentManager header) {
            this.header = header;
            return this;
        }

        public Builder setContentManager(IContentManager content) {
            this.content = content;
            return this;
        }

        public Builder setFooterManager(IContentManager footer) {
            this.footer = footer;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            this.cancelOnTouchOutside = cancel;
            return this;
        }

        /** The parts dismiss the dialog themselves, as each one's listener allows. */
        public Builder setAutoDismiss(boolean autoDismiss) {
            return this;
        }

        public Builder setFullScreen(boolean fullScreen) {
            this.fullScreen = fullScreen;
            return this;
        }

        public FamilyDialog build() {
            return new FamilyDialog(this);
        }
    }
}
