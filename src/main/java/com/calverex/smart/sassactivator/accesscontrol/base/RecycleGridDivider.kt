/*
 * Adds half of an 8dp gap on every side of each cell. Neighbouring cells therefore sum to the full
 * gap, and the grid's outer edge gets half of it.
 */
package com.calverex.smart.sassactivator.accesscontrol.base

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Even gaps around the cells of a grid. */
class RecycleGridDivider(context: Context) : RecyclerView.ItemDecoration() {
    private val space = (8 * context.resources.displayMetrics.density).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(space / 2, space / 2, space / 2, space / 2)
    }
}
