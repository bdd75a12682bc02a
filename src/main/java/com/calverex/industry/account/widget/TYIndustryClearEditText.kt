/*
 * A horizontal LinearLayout holding the edit text and a clear icon. A watcher added at
 * construction shows the icon while there is text. Tapping the icon empties the text, which runs
 * that watcher again and hides it.
 */
package com.calverex.industry.account.widget

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.calverex.smart.widget.ThingEditText

/** An edit text with a clear button that shows while it holds text. */
class TYIndustryClearEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    /**
     * Public so callers can read or set the text directly; setting it still updates the icon
     * through the watcher.
     */
    val editText = ThingEditText(context)
    private val clear = ImageView(context)

    init {
        // Width 0 with weight 1: the edit text takes all the width the icon leaves.
        addView(editText, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        clear.setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
        // Hidden at first, since the field starts empty.
        clear.visibility = View.GONE
        clear.setOnClickListener { editText.setText("") }
        addView(clear)
        addTextWatcher(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                clear.visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
        })
    }

    /**
     * Watchers added here run alongside the one from init, so callers need not manage the icon.
     */
    fun addTextWatcher(watcher: TextWatcher) = editText.addTextChangedListener(watcher)
}
