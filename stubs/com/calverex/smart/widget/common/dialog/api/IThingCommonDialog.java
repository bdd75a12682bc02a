/* Stand-in for the vendor common dialog's handle and its button listener (a = clicked). */
package com.calverex.smart.widget.common.dialog.api;

public interface IThingCommonDialog {
    void dismiss();

    interface OnClickListener {
        void a(IThingCommonDialog dialog, int which);
    }
}
