/*
 * Builds a horizontal bar of equally wide MicroAppTabItemView tabs from BottomNavigationBean
 * entries and keeps exactly one of them selected. setTabs rebuilds the children in list order and
 * tags each child with the hashCode of its menu string; onClick uses that tag to tell which tab is
 * chosen. A selection change restyles every tab, reports each index to the TabSelectedListener,
 * and passes the page's uniqueCode to the mini-app fragment service. setCurrentItem only simulates
 * a click, so setTabs and setTabSelectedListener must run first for it to have any effect.
 */
package com.calverex.industry.microapp.core.widget.tab

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppFragmentService
import com.calverex.industry.microapp.R
import com.calverex.industry.microapp.data.BottomNavigationBean
import com.calverex.industry.microapp.data.PageUiBean
import com.calverex.smart.android.common.utils.ThingUtil
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.theme.ThingTheme
import java.net.URLDecoder

class MicroAppBottomNavigationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs),
    View.OnClickListener{

    /**
     * Holds the menu hashCode of the selected tab, which is the child's tag and not its index. -1
     * means nothing has been selected since the last setTabs.
     */
    private var selectedPosition: Int = -1
    var tabList: MutableList<BottomNavigationBean> = ArrayList()
        private set

    private var listener: TabSelectedListener? = null
    private var pageUiList: MutableList<PageUiBean> = ArrayList()

    init {
        orientation = HORIZONTAL
    }

    /**
     * Only pages of type "miniapp" yield a code. The url query is split on & and then on the first
     * =, keys and values are URL-decoded, and the uniqueCode value is returned. For example,
     * "?uniqueCode=a%2Fb&x" becomes {uniqueCode="a/b", x=""} and returns "a/b"; a url with no
     * query returns null.
     */
    private fun getUniqueCode(pageUiBean: PageUiBean?): String? {
        if (pageUiBean == null) {
            return null
        }
        if (pageUiBean.type == "miniapp") {
            "getFragment() pageUiBean.type-->MINI_APP pageUiBean.url:${pageUiBean.url}"
            val uri = Uri.parse(pageUiBean.url)
            val params = uri.encodedQuery?.split("&")?.map {
                it.split("=", limit = 2)
            }?.associate {
                URLDecoder.decode(it[0], "UTF-8") to URLDecoder.decode(it.getOrElse(1) { "" }, "UTF-8")
            }
            return params?.get("uniqueCode")
        }
        return null
    }

    private fun onTabActivated(uniqueCode: String?) {
        if (uniqueCode != null) {
            val miniAppFragmentService = MicroServiceManager.b()
                .a<AbsMiniAppFragmentService?>(AbsMiniAppFragmentService::class.java.name)
            miniAppFragmentService?.u0(uniqueCode)
        }
    }

    private fun onTabDeactivated(uniqueCode: String?) {
        if (uniqueCode != null) {
            val miniAppFragmentService = MicroServiceManager.b()
                .a<AbsMiniAppFragmentService?>(AbsMiniAppFragmentService::class.java.name)
            miniAppFragmentService?.v0(uniqueCode)
        }
    }

    fun setTabSelectedListener(selectedListener: TabSelectedListener) {
        listener = selectedListener
    }

    fun setTabs(tabList: MutableList<BottomNavigationBean>, pageUiList: MutableList<PageUiBean>) {
        removeAllViews()
        selectedPosition = -1
        // A previously held list is emptied before being replaced, unless the same instance is
        // passed in again, in which case it is kept intact.
        if (this.tabList !== tabList) {
            this.tabList.clear()
        }
        if (this.pageUiList !== pageUiList) {
            this.pageUiList.clear()
        }
        this.tabList = tabList
        this.pageUiList = pageUiList
        if (tabList.isEmpty()) {
            return
        }
        // Children are added in tabList order, so child i belongs to tabList[i]; onClick relies on
        // this when it calls getChildAt(index).
        for (tabBean in tabList) {
            val item = MicroAppTabItemView(context)
                .bind(tabBean)
                .setColors(
                    selectedColor = ThingTheme.getColor(context, R.color.microapp_tab_selected_color),
                    unselectedColor = ThingTheme.getColor(context, R.color.microapp_tab_unselected_color)
                ).setTitle(
                    name = if (ThingUtil.isZh(context)) {
                        tabBean.i18N.zh
                    } else {
                        tabBean.i18N.en
                    }
                )
            item.setOnClickListener(this@MicroAppBottomNavigationView)
            // The tag is the tab's identity for clicks, so two menus with the same string share a
            // tag.
            item.tag = tabBean.menu.hashCode()
            addView(item, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        }
    }

    override fun onClick(view: View?) {
        view ?: return
        val tag = view.tag as Int
        // Clicking the already selected tab does nothing, so the listener never sees a repeated
        // selection.
        if (selectedPosition == tag) {
            return
        }
        val listener = this.listener
        // Without a listener a click changes nothing, not even selectedPosition or the tab styles.
        if (listener != null) {
            selectedPosition = tag
            // Every tab is visited on each change: the clicked one is selected, and all others get
            // onTabUnselected and a deactivation, even if they were already unselected.
            tabList.forEachIndexed { index, bottomNavigationBean ->
                val pageUiBean = pageUiList.singleOrNull { it ->
                    it.code == bottomNavigationBean.menu
                }
                // singleOrNull gives null when no pageUi entry or more than one has this menu as
                // its code, so that tab triggers no service call.
                val uniqueCode = getUniqueCode(pageUiBean)
                if (tag == bottomNavigationBean.menu.hashCode()) {
                    (view as MicroAppTabItemView).setTabSelected(select = true)
                    listener.onTabSelected(index)
                    onTabActivated(uniqueCode)
                } else {
                    (getChildAt(index) as MicroAppTabItemView).setTabSelected(select = false)
                    listener.onTabUnselected(index)
                    onTabDeactivated(uniqueCode)
                }
            }
        }
    }

    /**
     * onTabSelected fires for one index per change, and onTabUnselected fires for every other
     * index.
     */
    interface TabSelectedListener {
        fun onTabSelected(position: Int)
        fun onTabUnselected(position: Int)
    }

    fun setCurrentItem(position: Int) {
        // Rejects positions at or beyond childCount; valid positions go through onClick exactly
        // like a user tap.
        if (tabList.isEmpty() || childCount == 0 || position + 1 > childCount) {
            return
        }
        getChildAt(position).performClick()
    }


}
