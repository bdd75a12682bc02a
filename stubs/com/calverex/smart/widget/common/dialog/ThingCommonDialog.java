/*
 * Stand-in for the vendor common dialog on the platform AlertDialog. Builder: P title, E message, M confirm text and
 * listener, I cancel text, z button layout (kept), Q build and show.
 */
package com.calverex.smart.widget.common.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.calverex.smart.widget.common.dialog.api.IThingCommonDialog;

public class ThingCommonDialog implements IThingCommonDialog {
    private final AlertDialog dialog;

    private ThingCommonDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void dismiss() {
        dialog.dismiss();
    }

    public static class Builder {
        private final AlertDialog.Builder builder;
        private ThingCommonDialog built;

        public Builder(Context context) {
            builder = new AlertDialog.Builder(context);
        }

        public Builder P(String title) {
            builder.setTitle(title);
            return this;
        }

        public Builder E(String message) {
            builder.setMessage(message);
            return this;
        }

        public Builder M(String confirm, IThingCommonDialog.OnClickListener listener) {
            builder.setPositiveButton(confirm, (d, which) -> {
                if (listener != null) listener.a(built, which);
            });
            return this;
        }

        public Builder I(String cancel) {
            builder.setNegativeButton(cancel, null);
            return this;
        }

        public Builder z(int buttonLayout) {
            return this;
        }

        public IThingCommonDialog Q() {
            built = new ThingCommonDialog(builder.create());
            built.dialog.show();
            return built;
        }
    }
}
