/*
 * Styles one card in a vertical stack of cards. The map holds each card's key and visibility in
 * insertion order. The extension picks the corner shape and divider visibility for the card
 * matching name from its position among the visible cards.
 */
package com.calverex.industry.device_detail.utils

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.calverex.industry.device_detail.R

fun <K> LinkedHashMap<K, Boolean>.applyCardBackground(
    activity: Activity,
    container: ViewGroup,
    dividerLine: View,
    name: String
) {
    // 如果map为空，则不处理
    if (this.isEmpty()) return
    // 过滤出显示的布尔值
    val filteredMap = this.filter { (_, value) -> value }


    val visibleKeys = filteredMap.keys
    // Returns early when no card is visible, leaving the view unchanged.
    if (visibleKeys.isEmpty()) return

    // Example: with visible keys a, b and c, card a gets top corners and a divider, card b gets a
    // flat background and a divider, and card c gets bottom corners and no divider. A single
    // visible card gets all corners and no divider. A name not among the visible keys falls
    // through to the flat case.
    when {
        visibleKeys.first() == name && visibleKeys.size == 1 -> {
            container.setBackgroundResource(R.drawable.industry_bg_radius_all)
            dividerLine.visibility = View.GONE
        }

        visibleKeys.first() == name -> {
            container.setBackgroundResource(R.drawable.industry_bg_radius_top_left_right)
            dividerLine.visibility = View.VISIBLE
        }

        visibleKeys.last() == name -> {
            container.setBackgroundResource(R.drawable.industry_bg_radius_bottom_left_right)
            dividerLine.visibility = View.GONE
        }

        else -> {
            container.setBackgroundColor(ContextCompat.getColor(activity, R.color.industry_card_background))
            dividerLine.visibility = View.VISIBLE
        }
    }

}
