/*
 * Fills a fixed row of three cells from a structure's items. It sets a title from a string
 * resource, then binds text, image and a click handler for each cell that has an item. A click
 * opens that item through MicroAppRouterUtil with the holder's activity. A null or empty list
 * leaves every view as the previous bind left it.
 */
package com.calverex.industry.microapp.ui.adpater.viewholder

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.calverex.industry.microapp.R
import com.calverex.industry.microapp.core.bean.item.BaseItem
import com.calverex.industry.microapp.core.bean.structure.HorizontalCellStructure
import com.calverex.industry.microapp.core.util.MicroAppRouterUtil

class HorizontalCellViewHolder(private val context:FragmentActivity, itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val titleView: TextView = itemView.findViewById<TextView>(R.id.b0)
    private val startItem: LinearLayout = itemView.findViewById(R.id.k)
    private val startIcon: SimpleDraweeView = itemView.findViewById(R.id.h)
    private val startName: TextView = itemView.findViewById(R.id.n)
    private val middleItem: LinearLayout = itemView.findViewById(R.id.j)
    private val middleIcon: SimpleDraweeView = itemView.findViewById(R.id.g)
    private val middleName: TextView = itemView.findViewById(R.id.m)
    private val endItem: LinearLayout = itemView.findViewById(R.id.i)
    private val endIcon: SimpleDraweeView = itemView.findViewById(R.id.f)
    private val endName: TextView = itemView.findViewById(R.id.l)

    fun bind(structure: HorizontalCellStructure) {
        structure.items?.takeIf { it.isNotEmpty() }?.run {
            titleView.text=itemView.context.getString(R.string.g)
            // Only indexes 0 to 2 are bound, so extra items are ignored. With fewer than three
            // items, the later cells are cleared and have no click handler.
            if (size < 3) clearCell(endItem, endIcon, endName)
            // Clearing runs before the loop, so with two items only the end cell is cleared, and
            // indexes 0 and 1 are bound again.
            if (size < 2) clearCell(middleItem, middleIcon, middleName)
            forEachIndexed { index, item ->
                when (index) {
                    0 -> {
                        bindCell(item,startItem, startIcon, startName)
                    }
                    1 -> {
                        bindCell(item,middleItem, middleIcon, middleName)
                    }
                    2-> {
                        bindCell(item,endItem, endIcon, endName)
                    }
                }
            }
        }
    }

    /**
     * Empties the text and image and drops the listener, so a recycled cell cannot open an item
     * from an earlier bind. The `null as String?` cast selects the String overload of setImageURI,
     * since a bare null matches more than one overload.
     */
    private fun clearCell(layout: LinearLayout, icon: SimpleDraweeView, name: TextView) {
        name.text = null
        icon.setImageURI(null as String?)
        layout.setOnClickListener(null)
    }

    /**
     * Each view is optional, and a null one is skipped through the safe calls. Binding again
     * replaces the listener, so a click always opens the item bound last.
     */
    private fun bindCell(
        item:BaseItem,
        layout: LinearLayout?,
        icon: SimpleDraweeView?,
        name: TextView?
    ) {
        name?.text = item.i18nNew
        icon?.apply {
            setImageURI(item.imgUrl)
        }
        layout?.setOnClickListener {
            // Routes with the activity given to the holder rather than with itemView.context.
            MicroAppRouterUtil.openItem(item, context)
        }
    }
}
