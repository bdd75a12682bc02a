package com.calverex.security.armed.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/** Pull to refresh over a target view; the page decides besides the target whether its content can still scroll up. */
class SwipeToLoadLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SwipeRefreshLayout(context, attrs) {
    private var target: View? = null

    fun setTargetView(view: View) {
        target = view
    }

    fun setSwipeChildScroll(canChildScroll: (ViewGroup) -> Boolean) {
        setOnChildScrollUpCallback { parent, _ -> canChildScroll(parent) || target?.canScrollVertically(-1) == true }
    }
}
