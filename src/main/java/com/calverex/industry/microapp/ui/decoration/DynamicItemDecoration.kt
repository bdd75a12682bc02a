package com.calverex.industry.microapp.ui.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.ThingThemeUtil

/** Keeps the rows of a dynamic page apart: a gap above every row but the first. */
class DynamicItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) > 0) outRect.top = ThingThemeUtil.dp2px(view.context, 8f)
    }
}
