/* Stand-in for the vendor styled toast: a plain toast of the message (the style only picks a prefix mark). */
package com.calverex.smart.widget.common.toast;

import android.content.Context;
import android.widget.Toast;

import com.calverex.smart.widget.common.toast.api.ThingCommonToastStyleEnum;

public final class ThingCommonToastManager {
    public static final ThingCommonToastManager instance = new ThingCommonToastManager();

    public Builder builder(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;
        private ThingCommonToastStyleEnum style = ThingCommonToastStyleEnum.INFO;
        private String message;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setStyle(ThingCommonToastStyleEnum style) {
            this.style = style;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public void show() {
            String mark = style == ThingCommonToastStyleEnum.ERROR ? "✕ " : style == ThingCommonToastStyleEnum.SUCCESS ? "✓ " : "";
            Toast.makeText(context, mark + message, Toast.LENGTH_SHORT).show();
        }
    }
}
