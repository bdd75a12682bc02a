/*
 * Draws one bottom-bar tab: a title plus an icon that is shown either from a remote URL or from a
 * built-in drawable. bind picks the icon source, and setColors and setTitle store values. These
 * calls return the view for chaining. Colors and icons are applied only by setTabSelected, so a
 * freshly built tab shows no icon or title color until it is first selected or unselected.
 */
package com.calverex.industry.microapp.core.widget.tab

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.facebook.drawee.view.SimpleDraweeView
import com.calverex.industry.microapp.R
import com.calverex.industry.microapp.data.BottomNavigationBean
import com.calverex.smart.theme.ThingTheme

class MicroAppTabItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    /**
     * Updated only by setTabSelected; applyStyle reads it to choose the selected or unselected
     * style.
     */
    private var selected: Boolean = false

    private var selectedIcon: String = ""
    private var unselectedIcon: String = ""

    @DrawableRes
    private var selectedIconRes: Int = -1

    @DrawableRes
    private var unselectedIconRes: Int = -1

    /**
     * -1 marks "not set", and the text color is then left untouched. Opaque white is also -1 as an
     * ARGB int, so it cannot be used here.
     */
    private var selectedColor = -1
    private var unselectedColor = -1

    private var titleView: TextView? = null
    private var iconView: SimpleDraweeView? = null
    private var iconImageView: ImageView? = null

    init {
        // The layout is inflated without attaching and then added, so it sits as the single child
        // of this FrameLayout.
        val layout = LayoutInflater.from(context).inflate(R.layout.microapp_tab_item, this, false)
        titleView = layout.findViewById(R.id.tab_item_title)
        iconView = layout.findViewById(R.id.tab_item_icon)
        iconImageView = layout.findViewById(R.id.tab_item_image)
        addView(layout)
    }

    private fun applySelectedStyle() {
        if (selectedColor != -1) {
            titleView?.setTextColor(selectedColor)
        }
        if (selectedIcon.isNotEmpty()) {
            iconView?.setImageURI(selectedIcon)
            // The icon tint comes from the theme color resource and not from selectedColor, so
            // setColors affects only the title.
            iconView?.setColorFilter(ThingTheme.getColor(context, R.color.microapp_tab_selected_color), PorterDuff.Mode.SRC_IN)
        }
        if (selectedIconRes != -1) {
            iconImageView?.setImageResource(selectedIconRes)
            iconImageView?.setColorFilter(ThingTheme.getColor(context, R.color.microapp_tab_selected_color), PorterDuff.Mode.SRC_IN)
        }
    }

    private fun applyUnselectedStyle() {
        if (unselectedColor != -1) {
            titleView?.setTextColor(unselectedColor)
        }
        if (unselectedIcon.isNotEmpty()) {
            iconView?.setImageURI(unselectedIcon)
            iconView?.setColorFilter(ThingTheme.getColor(context, R.color.microapp_tab_unselected_color), PorterDuff.Mode.SRC_IN)
        }
        if (unselectedIconRes != -1) {
            iconImageView?.setImageResource(unselectedIconRes)
            iconImageView?.setColorFilter(ThingTheme.getColor(context, R.color.microapp_tab_unselected_color), PorterDuff.Mode.SRC_IN)
        }
    }

    private fun applyStyle() {
        if (selected) {
            applySelectedStyle()
        } else {
            applyUnselectedStyle()
        }
    }

    fun bind(bottomNavigationBean: BottomNavigationBean) = apply {
        // Both remote URLs must be present to use them; if either is empty, the built-in drawables
        // for the menu key are used instead. A menu other than device, map, home or user keeps
        // both resources at -1, so the visible ImageView shows nothing.
        if (bottomNavigationBean.selectedIcon.isEmpty() || bottomNavigationBean.unselectedIcon.isEmpty()) {
            iconImageView?.visibility = View.VISIBLE
            iconView?.visibility = View.GONE
            when (bottomNavigationBean.menu) {
                "device" -> {
                    selectedIconRes = R.drawable.industry_main_ic_tab_devices_selected
                    unselectedIconRes = R.drawable.industry_main_ic_tab_devices_unselected
                }

                "map" -> {
                    selectedIconRes = R.drawable.industry_main_ic_tab_map_selected
                    unselectedIconRes = R.drawable.industry_main_ic_tab_map_unselected
                }

                "home" -> {
                    selectedIconRes = R.drawable.industry_main_ic_tab_home_selected
                    unselectedIconRes = R.drawable.industry_main_ic_tab_home_unselected
                }

                "user" -> {
                    selectedIconRes = R.drawable.industry_main_ic_tab_me_selected
                    unselectedIconRes = R.drawable.industry_main_ic_tab_me_unselected
                }
            }
        } else {
            // Remote icons are shown in the SimpleDraweeView, and the ImageView is hidden.
            selectedIcon = bottomNavigationBean.selectedIcon
            unselectedIcon = bottomNavigationBean.unselectedIcon
            iconImageView?.visibility = View.GONE
            iconView?.visibility = View.VISIBLE
        }
    }

    fun setTitle(name: String) = apply {
        // set title
        titleView?.text = name
    }

    /**
     * This is the only place where the stored colors and icons are applied, for either state.
     */
    fun setTabSelected(select: Boolean) =
        apply {
            selected = select
            // set selected
            applyStyle()
        }

    /**
     * The colors are only stored here; they reach the title on the next setTabSelected call.
     */
    fun setColors(selectedColor: Int, unselectedColor: Int) = apply {
        this.selectedColor = selectedColor
        this.unselectedColor = unselectedColor
    }

}
