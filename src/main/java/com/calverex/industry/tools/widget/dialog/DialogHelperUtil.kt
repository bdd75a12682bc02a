/*
 * Builds two kinds of dialog on top of DialogHelper.DialogBuilder: a cancel/confirm prompt built
 * only from string resources, and a text-entry dialog that inflates its own layout. Both return
 * whatever createDialog() yields, which can be null. The edit dialog fills and focuses the field,
 * wires a clear button, and asks for the soft keyboard after a 200 ms delay on the main looper. It
 * also dims the dialog view with id labs_extra_button to 0.6 alpha whenever the field is empty,
 * and restores full alpha as soon as text is present.
 */
package com.calverex.industry.tools.widget.dialog

import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import com.calverex.industry.tools.R

/**
 * 弹窗帮助类
 */
object DialogHelperUtil {

    /**
     * Both listeners return true, and the positive one runs onPositiveClick only when it is
     * non-null.
     */
    fun showNormalDialog(context: Context, @StringRes titleRes: Int,
                         @StringRes contentRes: Int,
                         onPositiveClick: (() -> Unit)?): Dialog? = DialogHelper.DialogBuilder(context)
        .setTitleRes(titleRes)
        .setContentRes(contentRes)
        .setNegativeRes(R.string.labs_cancel)
        .setPositiveRes(R.string.labs_confirm)
        .setNegativeListener(object : DialogHelper.OnDialogClickListener<Any> {
            override fun onClick(data: Any?): Boolean {
                return true
            }
        })
        .setPositiveListener(object : DialogHelper.OnDialogClickListener<Any> {
            override fun onClick(data: Any?): Boolean {
                if (onPositiveClick != null) {
                    onPositiveClick.invoke()
                }
                return true
            }
        }).build().createDialog()


    /**
     * The Boolean returned by onPositiveClick is handed back to DialogHelper as the positive
     * listener's result.
     */
    fun showEditDialog(
        context: Context, @StringRes titleRes: Int, content: String?, onPositiveClick: ((text: String) -> Boolean)?
    ): Dialog? {
        val layout =
            LayoutInflater.from(context).inflate(R.layout.labs_dialog_edit, null)

        val editView = layout.findViewById<EditText>(R.id.dialog_edit_edit)
        val clearView = layout.findViewById<ImageView>(R.id.dialog_edit_clear)

        if (!TextUtils.isEmpty(content)) {
            editView.setText(content)
            // This places the cursor after the last character, so a prefilled "abc" gets selection
            // 3.
            editView.setSelection(editView.text.toString().length)
        }
        editView.requestFocus()
        val handler = Handler(context.mainLooper)
        clearView.setOnClickListener { v -> clearText(editView, v) }
        // The keyboard request is posted for 200 ms later on the main looper rather than made
        // straight away.
        handler.postDelayed({ showKeyboard(editView, context) }, 200)

        val dialog =
            DialogHelper.DialogBuilder(context).setTitleRes(titleRes).setContentView(layout)
                .setNegativeRes(R.string.labs_cancel).setPositiveRes(R.string.labs_ok)
                .setNegativeListener(object : DialogHelper.OnDialogClickListener<Any> {
                    override fun onClick(data: Any?): Boolean {
                        return true
                    }
                }).setPositiveListener(object : DialogHelper.OnDialogClickListener<Any> {
                    override fun onClick(data: Any?): Boolean {
                        // An empty field returns false before the callback runs, so
                        // onPositiveClick never receives an empty string.
                        if (editView.text.isEmpty()) {
                            return false
                        }
                        // When no callback is given, the click returns true.
                        return onPositiveClick?.invoke(editView.text.toString()) ?: true
                    }
                }).build().createDialog()

        // This view is looked up through the built dialog, so it is null when the dialog is null
        // or has no such id, hence the ?. uses below.
        val tipsViewText = dialog?.findViewById<TextView>(R.id.labs_extra_button)

        // Without prefilled text the extra button starts dimmed, and the watcher keeps it in step
        // from then on.
        if (content.isNullOrEmpty()) {
            tipsViewText?.alpha = 0.6f
        }
        editView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // For example, clearing "abc" to "" sets alpha 0.6, and typing "a" sets it back to
                // 1.0.
                tipsViewText?.alpha = if (s.toString().isEmpty()) 0.6f else 1.0f
            }
        })

        return dialog
    }

    /**
     * Setting empty text also triggers afterTextChanged, which dims the extra button.
     */
    private fun clearText(editView: EditText, v: View) {
        editView.setText("")
    }

    /**
     * A null field does nothing, and the service is fetched from the application context with flag
     * 0.
     */
    private fun showKeyboard(editText: EditText?, context: Context) {
        if (editText != null) {
            //调用系统输入法
            val inputManager = context.applicationContext
                .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            inputManager?.showSoftInput(editText, 0)
        }
    }

}
