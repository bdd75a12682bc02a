/*
 * Abstract fragment base that keeps a private id-to-view map and empties it in onDestroyView,
 * after the superclass call.
 */
package com.calverex.smart.sassactivator.accesscontrol.ui.fragment.base

import android.view.View
import androidx.fragment.app.Fragment

abstract class ThingBaseBindSuccessFragment : Fragment() {

    // 视图缓存 Map
    private val views: MutableMap<Int, View> = mutableMapOf()

    // 清理缓存
    open fun clearViews() {
        views.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

}
