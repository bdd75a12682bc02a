package com.calverex.industry.account.cell.base

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.calverex.industry.account.R
import com.calverex.industry.account.widget.SwitchPanelViewHolder

/** A cell with a switch and a panel under it; its state is loaded when the page creates it. */
abstract class SwitchPanelCell : BaseArcherCell<SwitchPanelViewHolder>() {
    abstract fun loadData(context: Context?)

    override fun b(context: Context?) {
        loadData(context)
    }

    override fun createViewHolder(parent: ViewGroup): SwitchPanelViewHolder =
        SwitchPanelViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.switch_panel_cell, parent, false))
}
