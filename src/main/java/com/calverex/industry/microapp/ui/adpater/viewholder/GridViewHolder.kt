/*
 * Binds a grid structure to a nested RecyclerView. The title decides whether the title view and
 * the title divider show. The style picks one of three looks, each setting background, padding and
 * margins, and then either 1dp gridlines or a 20dp spacing decoration. A new GridLayoutManager and
 * MicroAppGridAdapter are built from the style's span count, and the items are submitted last.
 * With a null style, the layout and adapter from an earlier bind are kept.
 */
package com.calverex.industry.microapp.ui.adpater.viewholder

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.industry.microapp.R
import com.calverex.industry.microapp.core.bean.structure.GridStructure
import com.calverex.industry.microapp.core.widget.grid.GridItemDecoration
import com.calverex.industry.microapp.core.widget.grid.MicroAppGridAdapter
import com.calverex.smart.ThingThemeUtil
import com.calverex.smart.android.common.utils.ThingUtil

class GridViewHolder(private val context:FragmentActivity,itemView:View) : RecyclerView.ViewHolder(itemView) {
    private val recyclerView = itemView.findViewById<RecyclerView>(R.id.B)
    private val titleView = itemView.findViewById<TextView>(R.id.d0)
    private val container = itemView.findViewById<LinearLayout>(R.id.K)
    private val titleDivider = itemView.findViewById<View>(R.id.t)

    /**
     * Kept across binds and replaced only when a style is present. If the first bind has a null
     * style, the list is left with no adapter.
     */
    private var layoutManager: GridLayoutManager? = null
    private var gridAdapter: MicroAppGridAdapter? = null

    /**
     * Shows the divider only when a title is visible. It then removes the decoration at index 0
     * and adds a 1dp line decoration in a fixed light colour.
     */
    private fun showGridlines(hasTitle: Boolean) {
        titleDivider.visibility = if (hasTitle) View.VISIBLE else View.GONE
        if (recyclerView.itemDecorationCount > 0) {
            recyclerView.removeItemDecorationAt(0)
        }
        recyclerView.addItemDecoration(
            GridItemDecoration.Builder(context, GridLayoutManager.VERTICAL)
                .lineSize(ThingThemeUtil.dp2px(ThingUtil.getSystemApp().applicationContext,1F))
                .lineColor { _, _ -> Color.parseColor("#F4F5F7") }
                .build()
        )
    }

    fun bind(structure: GridStructure) {
        val hasTitle: Boolean
        // Null and "" both count as no title, because `isEmpty() != false` is true for null (null
        // != false) as well as for an empty string.
        if (structure.title?.isEmpty() != false) {
            titleView.visibility = View.GONE
            hasTitle = false
        } else {
            titleView.visibility = View.VISIBLE
            titleView.text=structure.title
            hasTitle = true
        }
        
        // This is a nullable cast, so when the item view has no layout params yet, the `?.` margin
        // calls are skipped.
        val layoutParams = itemView.layoutParams as ViewGroup.MarginLayoutParams?
        structure.style?.run {
            when {
                // Order matters here. With spanCount 3 and both flags null, this branch wins and
                // adds gridlines even though showGridlines is null, giving a white card with no
                // inner padding.
                spanCount == 3 && showWhiteBg == null && showGridlines == null -> {
                    container.setBackgroundResource(R.drawable.industry_bg_white_radius_8)
                    val marginHorizontal = ThingThemeUtil.dp2px(ThingUtil.getSystemApp().applicationContext,16F)
                    val marginVertical = ThingThemeUtil.dp2px(ThingUtil.getSystemApp().applicationContext,10F)
                    recyclerView.setPadding(0, 0, 0, 0)
                    layoutParams?.setMargins(marginHorizontal, marginVertical, marginHorizontal, 0)
                    showGridlines(hasTitle)
                }
                // Reached only when the first branch did not match. It gives a white card with
                // 10dp of vertical padding inside.
                showWhiteBg == true -> {
                    container.setBackgroundResource(R.drawable.industry_bg_white_radius_8)
                    val marginHorizontal = ThingThemeUtil.dp2px(ThingUtil.getSystemApp().applicationContext,16F)
                    val marginVertical = ThingThemeUtil.dp2px(ThingUtil.getSystemApp().applicationContext,10F)
                    recyclerView.setPadding(0, marginVertical, 0, marginVertical)
                    layoutParams?.setMargins(marginHorizontal, marginVertical, marginHorizontal, 0)
                }
                else -> {
                    // Every other style lands here, for example showWhiteBg false, or spanCount 2
                    // with both flags null. It sets a transparent background, 16dp top and 6dp
                    // bottom padding, and 20dp side margins.
                    container.setBackgroundResource(android.R.color.transparent)
                    recyclerView.setPadding(0, ThingThemeUtil.dp2px(ThingUtil.getSystemApp().applicationContext,16F), 0, ThingThemeUtil.dp2px(ThingUtil.getSystemApp().applicationContext,6F))
                    layoutParams?.setMargins(ThingThemeUtil.dp2px(ThingUtil.getSystemApp().applicationContext,20F), 0, ThingThemeUtil.dp2px(ThingUtil.getSystemApp().applicationContext,20F), 0)
                }
            }
            // 处理分隔线
            if (showGridlines == true) {
                // A true flag draws 1dp lines whichever look branch ran above.
                showGridlines(hasTitle)
            } else if (spanCount != 3 || showWhiteBg != null || showGridlines != null) {
                // 移除旧的分隔装饰，添加间距装饰
                titleDivider.visibility = View.GONE
                // The else-if test is the exact negation of the first branch's test, so the
                // default three-column case keeps its gridlines. Every other case without
                // showGridlines drops all decorations and gets one 20dp spacing decoration with no
                // line colour.
                while (recyclerView.itemDecorationCount > 0) {
                    recyclerView.removeItemDecorationAt(0)
                }
                recyclerView.addItemDecoration(
                    GridItemDecoration.Builder(context, GridLayoutManager.VERTICAL)
                        .lineSize(ThingThemeUtil.dp2px(ThingUtil.getSystemApp().applicationContext,20F))
                        .build()
                )
            }
            // Assigning the params back requests a layout, so the changed margins take effect.
            itemView.layoutParams = layoutParams
            // A fresh layout manager and adapter on each styled bind make the column count follow
            // spanCount every time.
            layoutManager = GridLayoutManager(itemView.context,spanCount, GridLayoutManager.VERTICAL, false)
            recyclerView.layoutManager = layoutManager
            gridAdapter = MicroAppGridAdapter(context,spanCount)
        }
        // This is outside the style block, so with a null style the earlier adapter is set again
        // and receives the new items.
        recyclerView.adapter = gridAdapter
        gridAdapter?.submitList(structure.items)
    }
}
