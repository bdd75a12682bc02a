/* Stand-in for the vendor UI kit's dialog builder: shows the content in a dialog, at the bottom when asked. */
package com.calverex.smart.uispecs.component.dialog;

import android.content.Context;
import android.view.Gravity;

public class FamilyDialog {
    private final Builder builder;

    private FamilyDialog(Builder builder) {
        this.builder = builder;
    }

    public CustomDialog show(Context context) {
        CustomDialog dialog = new CustomDialog(context);
        dialog.setCancelable(builder.cancelable);
        if (builder.content != null) dialog.setContentView(builder.content.getContentView());
        if (builder.fromBottom && dialog.getWindow() != null) dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
        return dialog;
    }

    public static class Builder {
        private boolean cancelable = true;
        private boolean fromBottom;
        private ContentCustomManager content;

        public static Builder create() {
            return new Builder();
        }

        public Builder CancelBuild(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder ContentBuild(ContentCustomManager content) {
            this.content = content;
            return this;
        }

        public Builder isFromBottom(boolean fromBottom) {
            this.fromBottom = fromBottom;
            return this;
        }

        /** The stand-in draws no margin around the content. */
        public Builder hasSpace(boolean hasSpace) {
            return this;
        }

        public FamilyDialog build() {
            return new FamilyDialog(this);
        }
    }
}
