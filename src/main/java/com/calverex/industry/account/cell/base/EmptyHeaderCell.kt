package com.calverex.industry.account.cell.base

import android.view.View
import android.view.ViewGroup
import com.calverex.smart.uispec.list.plug.empty.EmptyViewHolder

/** A spacer cell; subclasses give it its height and colour when it binds. */
abstract class EmptyHeaderCell : BaseArcherCell<EmptyViewHolder>() {
    override fun createViewHolder(parent: ViewGroup): EmptyViewHolder = EmptyViewHolder(View(parent.context))
}
