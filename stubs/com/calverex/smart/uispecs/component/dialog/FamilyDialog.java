/* Stand-in for the UI kit's composed dialog: header, content and footer parts stacked in a platform Dialog, at the bottom when asked. */
package com.calverex.smart.uispecs.component.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

public class FamilyDialog {
    private final Builder builder;

    private FamilyDialog(Builder builder) {
        this.builder = builder;
    }

    public CustomDialog show(Context context) {
        CustomDialog dialog = new CustomDialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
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
        if (builder.fromBottom && dialog.getWindow() != null) dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
        return dialog;
    }

    public static class Builder {
        private IContentManager header, content, footer;
        private boolean cancelable = true, cancelOnTouchOutside = true, fullScreen, fromBottom;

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

        public static Builder create() {
            return newBuilder();
        }

        public Builder CancelBuild(boolean cancelable) {
            return setCancelable(cancelable);
        }

        public Builder ContentBuild(IContentManager content) {
            return setContentManager(content);
        }

        public Builder isFromBottom(boolean fromBottom) {
            this.fromBottom = fromBottom;
            return this;
        }

        /** The stand-in draws no margin around the parts. */
        public Builder hasSpace(boolean hasSpace) {
            return this;
        }

        public FamilyDialog build() {
            return new FamilyDialog(this);
        }
    }
}
