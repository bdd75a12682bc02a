/* Stand-in for the security base kit's page toolbar: a back image, a centred title and a right image. */
package com.calverex.security.base.toolbar

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

class ActivityToolBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val left = ImageView(context).apply { setImageResource(androidx.appcompat.R.drawable.abc_ic_ab_back_material) }
    private val title = TextView(context)
    private val right = ImageView(context)

    init {
        val size = (48 * resources.displayMetrics.density).toInt()
        addView(left, LayoutParams(size, size, Gravity.START or Gravity.CENTER_VERTICAL))
        addView(title, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        addView(right, LayoutParams(size, size, Gravity.END or Gravity.CENTER_VERTICAL))
    }

    fun setCenterTitle(text: CharSequence?) {
        title.text = text
    }

    fun setLeftImageOnClickListener(l: View.OnClickListener?) = left.setOnClickListener(l)

    fun setRightImageRes(res: Int) = right.setImageResource(res)

    fun setRightImageColorFilter(color: Int, mode: PorterDuff.Mode) = right.setColorFilter(color, mode)

    fun setRightImageOnClickListener(l: View.OnClickListener?) = right.setOnClickListener(l)
}
