/* Stand-in for the UI kit's dialog footer: one button; the dialog closes when the listener's onConfirm allows. */
package com.calverex.smart.uispecs.component.dialog;

import android.content.Context;
import android.widget.Button;

public class FooterBottomManager extends IContentManager {
    public FooterBottomManager(Context context, String text, BooleanConfirmAndCancelListener listener) {
        super(new Button(context));
        ((Button) contentView).setText(text);
        contentView.setOnClickListener(v -> {
            if ((listener == null || listener.onConfirm(dialog)) && dialog != null) dialog.dismiss();
        });
    }
}
