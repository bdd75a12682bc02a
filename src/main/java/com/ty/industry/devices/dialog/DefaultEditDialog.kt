/*
 * Provides a base dialog with a title and one text field; subclasses supply the title and starting
 * text and handle the two buttons. onCreateView inflates the layout, and onViewCreated fills the
 * views and wires the listeners. The confirm button's colour follows whether the field is empty.
 * Confirming with empty text shows a toast and does not call confirmButtonClick, so subclasses
 * only ever receive non-empty input.
 */
package com.ty.industry.devices.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.ty.industry.R
import com.calverex.industry.base.toast.ToastUtil

abstract class DefaultEditDialog : DialogFragment() {

  protected abstract fun getTitle(): String?

  protected abstract fun getEditContent(): String?

  protected abstract fun confirmButtonClick(inputString: String)

  protected abstract fun cancelButtonClick()

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View? {
    return inflater.inflate(R.layout.industry_edit_dialog_layout, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // A transparent window background leaves only the inflated layout visible.
    dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    val titleView = view.findViewById<TextView>(R.id.titleText)
    val editText = view.findViewById<EditText>(R.id.content)
    val confirmButton = view.findViewById<TextView>(R.id.confirmButton)
    val cancelButton = view.findViewById<TextView>(R.id.cancelButton)
    val clearAllView = view.findViewById<ImageView>(R.id.renameClearAll)
    titleView.text = getTitle()
    // The text is set before the watcher is attached, so the starting content does not recolour
    // the confirm button; the colour first changes on the first edit.
    editText.setText(getEditContent())
    editText.addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
      }

      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
      }

      override fun afterTextChanged(s: Editable?) {
        if (s.toString().isEmpty()) {
          confirmButton.setTextColor(
            editText.resources.getColor(
              R.color.industry_detail_rename_dialog_cancel_text_color
            )
          )
        } else {
          confirmButton.setTextColor(
            editText.resources.getColor(
              R.color.industry_detail_rename_dialog_save_text_color
            )
          )
        }
      }
    })
    confirmButton.setOnClickListener {
      val inputString = editText.text.toString()
      // The text is not trimmed, so input made only of spaces counts as non-empty.
      if (inputString.isEmpty()) {
        ToastUtil.showResToast(R.string.industry_rename_text_null)
      } else {
        confirmButtonClick(inputString)
      }
    }
    cancelButton.setOnClickListener {
      cancelButtonClick()
    }
    clearAllView.setOnClickListener {
      // Clearing the field fires afterTextChanged, which switches the confirm button to the
      // empty-text colour.
      editText.text.clear()
    }
  }
}
