/*
 * Stand-in for a cell of the cell-list SDK: b = created with the page, a = whether it shows now,
 * d = its view, c = bind the view, e = restore state.
 */
package com.calverex.smart.archer.api.cell

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.calverex.smart.archer.api.bean.IThingBaseData

interface IArcherCell : ArcherCellLifecycle {
    fun b(context: Context?) {}

    suspend fun a(): Boolean = true

    fun d(parent: ViewGroup): View?

    fun c(view: View): IThingBaseData? = null

    fun e(savedInstanceState: Bundle) {}
}
