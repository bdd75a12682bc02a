/*
 * Builds two cancel/confirm dialogs through DialogHelper.DialogBuilder and returns whatever show()
 * gives, which may be null. The plain dialog only runs an optional callback on confirm. The edit
 * dialog inflates an input layout, fills and focuses the text field and asks for the keyboard
 * after a delay. Its confirm handler returns false while the field is empty or the callback
 * refuses. The confirm button is dimmed whenever the field is empty.
 */
package com.ty.industry.tools.widget.dialog

import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.ty.industry.tools.R

object DialogHelperUtil {
    fun showNormalDialog(
        context: Context,
        titleRes: Int,
        contentRes: Int,
        onPositiveClick: (() -> Unit)? = null
    ): Dialog? {
        return DialogHelper.DialogBuilder(context)
            .title(titleRes)
            .content(contentRes)
            .negative(R.string.action_cancel)
            .positive(R.string.ty_alert_confirm)
            .onNegativeClickListener(object : DialogHelper.OnDialogClickListener<Any> {
                // Cancel runs no callback and only returns true to the builder.
                override fun onClick(data: Any?): Boolean {
                    return true
                }
            })
            .onPositiveClickListener(object : DialogHelper.OnDialogClickListener<Any> {
                override fun onClick(data: Any?): Boolean {
                    onPositiveClick?.invoke()
                    return true
                }
            })
            .build()
            .show()
    }

    fun showEditDialog(
        context: Context,
        titleRes: Int,
        content: String?,
        onPositiveClick: ((String) -> Boolean)? = null
    ): Dialog? {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.industry_dialog_edit_content, null)
        val editText = view.findViewById<EditText>(R.id.editText)
        val deleteImg = view.findViewById<ImageView>(R.id.deleteImg)

        if (!TextUtils.isEmpty(content)) {
            editText.setText(content)
            // Puts the cursor after the pre-filled text, e.g. at index 5 for "Hello".
            editText.setSelection(editText.text.toString().length)
        }
        editText.requestFocus()
        val handler = Handler(context.mainLooper)
        deleteImg.setOnClickListener {
            editText.setText("")
        }
        // Show the soft keyboard shortly after the dialog appears
        handler.postDelayed({
            if (editText != null) {
                // The service comes from the application context; if it is null, showing the
                // keyboard is skipped.
                val m =
                    context.applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                m?.showSoftInput(editText, 0)
            }
        }, 200)

        val dialog = DialogHelper.DialogBuilder(context)
            .title(titleRes)
            .contentView(view)
            .negative(R.string.action_cancel)
            .positive(R.string.ipc_confirm_save)
            .onNegativeClickListener(object : DialogHelper.OnDialogClickListener<Any> {
                override fun onClick(data: Any?): Boolean {
                    return true
                }
            })
            .onPositiveClickListener(object : DialogHelper.OnDialogClickListener<Any> {
                override fun onClick(data: Any?): Boolean {
                    // An empty field returns false without calling onPositiveClick.
                    return if (editText.text.isEmpty()) {
                        false
                    } else {
                        // A missing callback yields null, which != false turns into true; only an
                        // explicit false from the callback makes the handler return false.
                        onPositiveClick?.invoke(editText.text.toString()) != false
                    }
                }
            })
            .build()
            .show()

        // Looks up the positive button in the shown dialog; if the dialog or the button is absent,
        // the dimming below is skipped.
        val btnOk: TextView? = dialog?.findViewById(R.id.tvPositive)
        // With no initial content the field starts empty, so the button starts at 0.6 alpha,
        // matching the empty-field rule in the confirm handler.
        if ((TextUtils.isEmpty(content)) && (btnOk != null)) {
            btnOk.alpha = 0.6f
        }

        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            // Runs after every edit, including clearing by the delete icon: the alpha is 1 once
            // any text exists and 0.6 when the field is emptied again.
            override fun afterTextChanged(p0: Editable?) {
                if (null != btnOk) {
                    btnOk.alpha = if (p0.toString().isEmpty()) 0.6f else 1f
                }
            }
        })

        return dialog
    }
}
