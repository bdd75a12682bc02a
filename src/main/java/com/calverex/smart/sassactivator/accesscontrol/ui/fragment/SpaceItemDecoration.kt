/*
 * Spaces list rows apart by a gap given in dp.
 */
package com.calverex.smart.sassactivator.accesscontrol.ui.fragment

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A gap of space dp below each row. */
class SpaceItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Converts dp to pixels by the screen density and truncates, so space 8 at density 2.75
        // gives 22 px.
        outRect.bottom = (space * view.resources.displayMetrics.density).toInt()
    }
}
