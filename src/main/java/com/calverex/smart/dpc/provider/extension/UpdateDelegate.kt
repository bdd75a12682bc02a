/*
 * Callbacks: one when a row view is created, one each time data is bound.
 */
package com.calverex.smart.dpc.provider.extension

import android.view.View

internal interface UpdateDelegate<T> {
    fun viewInflated(view: View)

    fun onBindItem(position: Int, view: View, data: T)
}
