/*
 * Binds a blank header row by setting up an EmptyBean with 16 and the R.color.k resource and
 * passing it, with the item view's context, to the EmptyViewHolder.
 */
package com.calverex.industry.account.cell.header

import com.calverex.industry.account.R
import com.calverex.industry.account.cell.base.EmptyHeaderCell
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.uispec.list.plug.empty.EmptyBean
import com.calverex.smart.uispec.list.plug.empty.EmptyViewHolder

/**
 * 隐私设置空白头部
 *
 */
@ArcherCell
class PrivacySettingEmptyHeaderCell : EmptyHeaderCell() {
    override fun bindViewHolder(viewHolder: EmptyViewHolder) {
        val context = viewHolder.itemView.context
        val emptyBean = EmptyBean()
        emptyBean.d(16)
        emptyBean.c(R.color.k)
        viewHolder.e(context, emptyBean)
    }
}
