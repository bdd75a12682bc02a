/* Stand-in for the cell-list SDK's cell base class: readable names over the short ones, and a notifier that
 * makes the list ask the cell again whether it shows and bind it anew. */
package com.calverex.smart.archer.api

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.calverex.smart.archer.api.bean.IThingBaseData
import com.calverex.smart.archer.api.cell.IArcherCell

abstract class AbsBaseArcherCell : IArcherCell {
    internal var notifier: CellNotifier = CellNotifier {}

    fun interface CellNotifier {
        fun notifyChanged(cell: IArcherCell)

        fun b(cell: IArcherCell) = notifyChanged(cell)

        fun refresh(cell: IArcherCell) = notifyChanged(cell)
    }

    fun getCellNotifier(): CellNotifier = notifier

    fun f(): CellNotifier = notifier

    fun getController(): CellNotifier = notifier

    open fun onCreate(context: Context?) {}

    open fun onCreateView(parent: ViewGroup): View? = null

    open fun onBindView(view: View): IThingBaseData? = null

    open fun onRestoreInstanceState(savedInstanceState: Bundle) {}

    open suspend fun show(): Boolean = isAvailable()

    open suspend fun isAvailable(): Boolean = true

    override fun b(context: Context?) = onCreate(context)

    override fun d(parent: ViewGroup): View? = onCreateView(parent)

    override fun c(view: View): IThingBaseData? = onBindView(view)

    override fun e(savedInstanceState: Bundle) = onRestoreInstanceState(savedInstanceState)

    override suspend fun a(): Boolean = show()
}
