/*
 * Base fragment that inflates the layout id passed to its constructor and then hands the created
 * view to the subclass's initView. It also acts as its own click listener, with an empty default,
 * and can read the system status bar height in pixels.
 */
package com.ty.industry.base.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

abstract class AbsFragment(@LayoutRes layoutId: Int): Fragment(layoutId), View.OnClickListener {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
    }

    abstract fun initView(view: View)

    override fun onClick(v: View?) {
    }

    @SuppressLint("DiscouragedApi", "InternalInsetResource")
    protected fun getStatusBarHeight(): Int {
        var result = 0
        val resourceId = context?.resources?.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId != null && resourceId > 0) {
            // Yields 0 when the fragment has no context or the lookup finds no id.
            result = context?.resources?.getDimensionPixelSize(resourceId) ?: 0
        }
        return result
    }
}
