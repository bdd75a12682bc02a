/* Stand-in for the vendor dialog listener: each returns true when the dialog may close. */
package com.calverex.smart.uispecs.component.dialog;

public interface BooleanConfirmAndCancelListener {
    boolean onConfirm(Object data);

    boolean onCancel(Object data);
}
