/*
 * Reserves height pixels under each row and paints a grey bar in that gap, drawn beneath the
 * items.
 */
package com.ty.industry.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A one-dp grey line under each row of a list; one pixel when no context is given.
 */
class DividerDecoration(context: Context?) : RecyclerView.ItemDecoration() {
    /**
     * Truncates the density with a floor of 1, so 2.75 gives 2 px and 0.75 gives 1 px.
     */
    private val height = maxOf(1, context?.resources?.displayMetrics?.density?.toInt() ?: 1)
    private val paint = Paint().apply { color = 0xFFE5E5E5.toInt() }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0, 0, 0, height)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Only the children currently laid out get a bar, each as wide as its row.
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            c.drawRect(child.left.toFloat(), child.bottom.toFloat(), child.right.toFloat(), (child.bottom + height).toFloat(), paint)
        }
    }
}
