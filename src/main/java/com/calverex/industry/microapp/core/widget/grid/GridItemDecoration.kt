package com.calverex.industry.microapp.core.widget.grid

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Lines of the given size between the cells of a grid: right of every cell but the last of its row and under every
 * row but the last. Without a colour the lines are only gaps.
 */
class GridItemDecoration private constructor(private val size: Int, private val color: ((Int, RecyclerView) -> Int)?) :
    RecyclerView.ItemDecoration() {
    private val paint = Paint()

    private fun spans(parent: RecyclerView) = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val spans = spans(parent)
        val count = parent.adapter?.itemCount ?: 0
        if (position < 0) return
        if (position % spans != spans - 1) outRect.right = size
        if (position / spans != (count - 1) / spans) outRect.bottom = size
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val color = color ?: return
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position < 0) continue
            paint.color = color(position, parent)
            val offsets = Rect()
            getItemOffsets(offsets, child, parent, state)
            val right = child.right.toFloat()
            val bottom = child.bottom.toFloat()
            if (offsets.right > 0) c.drawRect(right, child.top.toFloat(), right + size, bottom + offsets.bottom, paint)
            if (offsets.bottom > 0) c.drawRect(child.left.toFloat(), bottom, right, bottom + size, paint)
        }
    }

    /** [orientation] of the grid (GridLayoutManager.VERTICAL is 1); lines follow its rows. */
    class Builder(context: Context, orientation: Int) {
        private var size = 0
        private var color: ((Int, RecyclerView) -> Int)? = null

        /** The line size in pixels. */
        fun lineSize(size: Int) = apply { this.size = size }

        /** The line colour of the cell at a position. */
        fun lineColor(color: (Int, RecyclerView) -> Int) = apply { this.color = color }

        fun build() = GridItemDecoration(size, color)
    }
}
