/* Stand-in for the vendor UI kit's dialog: a plain dialog. */
package com.calverex.smart.uispecs.component.dialog;

import android.app.Dialog;
import android.content.Context;

public class CustomDialog extends Dialog {
    public CustomDialog(Context context) {
        super(context);
    }
}
