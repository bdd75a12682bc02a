/* Stand-in for the vendor UI kit's action sheet: a list dialog of the items with a cancel button. */
package com.calverex.smart.widget.common.action_sheet;

import android.app.Activity;
import android.app.AlertDialog;

import java.util.List;

public class ThingCommonActionSheet {
    /** An item was tapped: its index, and its text colour (the sheet's plain one, 0). */
    public interface OnItemClickListener {
        void onClick(ThingCommonActionSheet sheet, int which, int color);
    }

    private final AlertDialog dialog;

    private ThingCommonActionSheet(Builder builder) {
        dialog = new AlertDialog.Builder(builder.activity)
                .setItems(builder.items.toArray(new String[0]), (d, which) -> builder.listener.onClick(this, which, 0))
                .setNegativeButton(builder.cancelText, null)
                .create();
    }

    public void show() {
        dialog.show();
    }

    public static class Builder {
        private final Activity activity;
        private List<String> items;
        private OnItemClickListener listener;
        private String cancelText;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setItems(List<String> items, OnItemClickListener listener) {
            this.items = items;
            this.listener = listener;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public ThingCommonActionSheet build() {
            return new ThingCommonActionSheet(this);
        }
    }
}
