/* Stand-in for the vendor UI kit's dialogs, built on the platform AlertDialog. */
package com.calverex.smart.uispecs.component.util;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;

public final class FamilyDialogUtils {
    private FamilyDialogUtils() {
    }

    /** A list of choices: a() (onCancel) when dismissed without a choice, b(index) (onChoose) for the chosen one. */
    public interface SingleChooseListener {
        default void a() {
            onCancel();
        }

        default void b(int position) {
            onChoose(position);
        }

        default void onCancel() {
        }

        default void onChoose(int position) {
        }
    }

    public interface ConfirmListener {
        void onConfirm();
    }

    /** Confirms a value chosen for the item at a position. */
    public interface ConfirmReturnListener {
        void onConfirm(int position, float value);
    }

    /** Cancel is heard under either name: a() or onCancelClick(). */
    public interface ConfirmAndCancelListener {
        default void onCancelClick() {
            a();
        }

        default void a() {
        }

        void onConfirmClick();
    }

    /** Checks the text typed; true closes the dialog. */
    public interface InputDialogListener {
        boolean a(String text);
    }

    /** A message with the given confirm and cancel buttons. */
    public static AlertDialog h(Context context, String title, String message, String confirm, String cancel,
                                ConfirmAndCancelListener listener) {
        return show(new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(confirm, (dialog, which) -> listener.onConfirmClick())
                .setNegativeButton(cancel, (dialog, which) -> listener.onCancelClick())
                .setOnCancelListener(dialog -> listener.onCancelClick()));
    }

    public static AlertDialog z(Context context, String title, String message, ConfirmAndCancelListener listener) {
        return showConfirmAndCancelDialog(context, title, message, listener);
    }

    public static AlertDialog showConfirmDialog(Context context, String title, String message, ConfirmListener listener) {
        return k(context, title, message, listener);
    }

    /** A text input holding text at first; confirm asks the listener about what was typed. */
    public static AlertDialog G(Context context, String title, String message, String text, String confirm, String cancel,
                                InputDialogListener listener) {
        android.widget.EditText input = new android.widget.EditText(context);
        input.setText(text);
        AlertDialog dialog = show(new AlertDialog.Builder(context).setTitle(title).setMessage(message).setView(input)
                .setPositiveButton(confirm, null).setNegativeButton(cancel, null));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            if (listener.a(input.getText().toString())) dialog.dismiss();
        });
        return dialog;
    }

    /** A message with OK and cancel buttons; going back counts as cancel. */
    public static AlertDialog showConfirmAndCancelDialog(Context context, String title, String message,
                                                         ConfirmAndCancelListener listener) {
        return show(new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> listener.onConfirmClick())
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> listener.onCancelClick())
                .setOnCancelListener(dialog -> listener.onCancelClick()));
    }

    public static AlertDialog showConfirmAndCancelDialog(Context context, String title, String message, String confirm,
                                                         ConfirmAndCancelListener listener) {
        return show(new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(confirm, (dialog, which) -> listener.onConfirmClick())
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> listener.onCancelClick())
                .setOnCancelListener(dialog -> listener.onCancelClick()));
    }

    public static AlertDialog showSingleChooseDialog(Context context, String[] items, SingleChooseListener listener) {
        return e(context, items, listener);
    }

    /** A plain list of items. */
    public static AlertDialog e(Context context, String[] items, SingleChooseListener listener) {
        return d(context, null, null, items, null, listener);
    }

    /** A titled list of choices with a cancel button. */
    public static AlertDialog d(Context context, String title, String message, String[] choices, String cancel,
                                SingleChooseListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setItems(choices, (dialog, which) -> listener.b(which))
                .setOnCancelListener(dialog -> listener.a());
        if (!TextUtils.isEmpty(title)) builder.setTitle(title);
        if (!TextUtils.isEmpty(cancel)) builder.setNegativeButton(cancel, (dialog, which) -> listener.a());
        return show(builder);
    }

    /** A message with an OK button. */
    public static AlertDialog i(Context context, String title, String message) {
        return show(new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, null));
    }

    /** A message with an OK button that runs listener. */
    public static AlertDialog k(Context context, String title, String message, ConfirmListener listener) {
        return show(new AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> listener.onConfirm()));
    }

    public static AlertDialog l(Context context, String title, String message, String confirm, String cancel,
                                BooleanConfirmAndCancelListener listener) {
        return n(context, title, message, confirm, cancel, true, listener);
    }

    public static AlertDialog showConfirmAndCancelDialog(Context context, String title, String message, String confirm,
                                                         String cancel, BooleanConfirmAndCancelListener listener) {
        return l(context, title, message, confirm, cancel, listener);
    }

    public static AlertDialog n(Context context, String title, String message, String confirm, String cancel,
                                boolean cancelable, BooleanConfirmAndCancelListener listener) {
        return confirm(new AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(cancelable),
                confirm, cancel, listener);
    }

    /** A confirm dialog; with no cancel text it has only the confirm button. */
    public static AlertDialog showConfirmAndCancelDialog(Context context, String title, String message, String confirm,
                                                         String cancel, boolean cancelable, boolean cancelOnTouchOutside,
                                                         BooleanConfirmAndCancelListener listener) {
        AlertDialog dialog = n(context, title, message, confirm, cancel, cancelable, listener);
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        return dialog;
    }

    /** A confirm dialog whose body is the given view. */
    public static AlertDialog w(Context context, String title, String message, String confirm, String cancel,
                                View content, BooleanConfirmAndCancelListener listener) {
        return confirm(new AlertDialog.Builder(context).setTitle(title).setMessage(message).setView(content),
                confirm, cancel, listener);
    }

    private static AlertDialog confirm(AlertDialog.Builder builder, String confirm, String cancel,
                                       BooleanConfirmAndCancelListener listener) {
        builder.setPositiveButton(confirm, null).setNegativeButton(cancel, null);
        AlertDialog dialog = show(builder);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            if (listener == null || listener.onConfirm(dialog)) dialog.dismiss();
        });
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(v -> {
            if (listener == null || listener.onCancel(dialog)) dialog.dismiss();
        });
        return dialog;
    }

    private static AlertDialog show(AlertDialog.Builder builder) {
        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }
}
