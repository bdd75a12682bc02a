/* Stand-in for the vendor permission UI's dialog listener: confirm (a), cancel (b), and the dialog closing unconfirmed. */
package com.calverex.smart.permission.ui.callback;

public interface PermissionUIDismissListener {
    default void onConfirm() {
        a();
    }

    default void a() {
    }

    default void onCancel() {
        b();
    }

    default void b() {
    }

    void onDismiss();
}
