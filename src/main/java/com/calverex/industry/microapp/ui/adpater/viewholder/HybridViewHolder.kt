/*
 * Shows one hybrid card in a list: an icon and title placed either above the card or inside it,
 * and a web page in a web view that fills the card. bindStructure does the full setup. It sizes
 * the card from the screen width and the style ratio, gets a web view wrapper from the hybrid
 * widget service, and swaps that wrapper's view into webContainer. refresh compares the old and
 * new structures and then either rebinds, updates only the header and page through updateContent,
 * or does nothing for cache-driven updates. Only the first item of a structure is ever used.
 */
package com.calverex.industry.microapp.ui.adpater.viewholder

import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.calverex.industry.microapp.R
import com.calverex.industry.microapp.core.bean.item.HybridItem
import com.calverex.industry.microapp.core.bean.structure.HybridStructure
import com.calverex.industry.microapp.core.bean.style.HybridStyle
import com.calverex.industry.webcontainer.api.AbsHybridWidgetService
import com.calverex.industry.webcontainer.api.HybridWidgetListener
import com.calverex.industry.webcontainer.api.WebViewWrapper
import com.calverex.smart.ThingThemeUtil
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.common.utils.ThingUtil
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.base.utils.ThingScreenUtils
import kotlin.math.roundToInt

/**
 * Keeps the activity so that the widget service can create web views bound to it. The views looked
 * up below are reused across every bind of this holder.
 */
class HybridViewHolder(private val activity: FragmentActivity, itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val cardView: CardView = itemView.findViewById(R.id.hybrid_card)
    private val outsideLayout: Group = itemView.findViewById(R.id.outside_layout)
    private val insideLayout: LinearLayout = itemView.findViewById(R.id.inside_layout)
    private val iconInside: SimpleDraweeView = itemView.findViewById(R.id.icon_inside)
    private val titleInside: TextView = itemView.findViewById(R.id.title_inside)
    private val iconOutside: SimpleDraweeView = itemView.findViewById(R.id.icon_outside)
    private val titleOutside: TextView = itemView.findViewById(R.id.title_outside)
    private val webContainer: FrameLayout = itemView.findViewById(R.id.web_container)
    private val layoutLoadError: LinearLayout = itemView.findViewById(R.id.layout_load_error)
    private val reloadText: TextView = itemView.findViewById(R.id.reload_tv)

    fun bindStructure(hybrid: HybridStructure) {
        // A missing style or an empty item list returns early, so the holder keeps whatever the
        // previous bind showed.
        val style = hybrid.style ?: return
        val items = hybrid.items
        if (items == null || items.isEmpty()) {
            return
        }
        // Only the first item is shown, and it must be a HybridItem for this cast to succeed.
        val item = items[0] as HybridItem
        val icon = item.imgUrl
        val linkString = item.link

        // Append the web view flag to the link
        val url: String = if (linkString.contains("?")) {
            // For example, a link ending in ?id=7 becomes ?id=7&isWebView=1, and a link with no
            // query gets ?isWebView=1.
            linkString + "&isWebView=1"
        } else {
            "$linkString?isWebView=1"
        }
        // With sectionOutside, the outside group shows the icon even when its URL is empty. On the
        // inside row, an empty icon URL hides the icon.
        if (style.sectionOutside) {
            outsideLayout.visibility = View.VISIBLE
            insideLayout.visibility = View.GONE
            iconOutside.setImageURI(icon)
            titleOutside.text = item.i18nNew
        } else {
            outsideLayout.visibility = View.GONE
            insideLayout.visibility = View.VISIBLE
            if (icon.isEmpty()) {
                iconInside.visibility = View.GONE
            } else {
                iconInside.visibility = View.VISIBLE
                iconInside.setImageURI(icon)
            }
            titleInside.text = item.i18nNew
        }
        // The card width is the screen width minus a 16dp margin on each side, and the height is
        // that width divided by ratio. On a 1080px screen at density 3, the width is 1080 - 96 =
        // 984, and a ratio of 2 gives a height of 492.
        val cardViewWidth = ThingScreenUtils.getScreenWidth() - ThingThemeUtil.dp2px(ThingUtil.getSystemApp().applicationContext, 16f) * 2
        val params = cardView.layoutParams as ConstraintLayout.LayoutParams
        params.width = cardViewWidth
        params.height = (cardViewWidth / style.ratio).roundToInt()
        cardView.layoutParams = params
        // When the service is not registered the wrapper is null, so no web view is added and the
        // reload button only hides the layouts.
        val hybridWidgetService: AbsHybridWidgetService? =
            MicroServiceManager.getInstance()
                .findService(AbsHybridWidgetService::class.java.name) as AbsHybridWidgetService?
        val webViewWrapper = hybridWidgetService?.createWebViewWrapper(activity, object : HybridWidgetListener {

            // Shows the error overlay and leaves the web container's visibility as it is.
            override fun onReceivedError() {
                // 加载错误
                L.e("WidgetWebView", "Received Error")
                layoutLoadError.visibility = View.VISIBLE
            }

            // Runs when the page recovers and makes the container visible again after the reload
            // button hid it.
            override fun onHideError() {
                // 隐藏错误布局
                layoutLoadError.visibility = View.GONE
                webContainer.visibility = View.VISIBLE
            }
        })
        webViewWrapper?.let {
            // The web view of an earlier bind is shown nowhere else, so it is destroyed with its page.
            val earlierWebView = webContainer.getChildAt(0) as? WebView
            webContainer.removeAllViews()
            earlierWebView?.destroy()
            // Loading starts before the view is attached. Of the wrapper's plain and x5 web views,
            // each one that is present is added to the container.
            it.loadUrl(url)
            it.webView?.let { webView ->
                webContainer.addView(webView)
            }
            it.x5WebView?.let { x5Webview ->
                webContainer.addView(x5Webview)
            }
        }
        // INVISIBLE hides the overlay and the page but keeps their space, so the card does not
        // collapse while reloading; onHideError shows the page again.
        reloadText.setOnClickListener {
            layoutLoadError.visibility = View.INVISIBLE
            webContainer.visibility = View.INVISIBLE
            webViewWrapper?.loadUrl(url)
        }

    }
    /**
     * cacheDrive marks an update that comes from cache. When the style and first link are
     * unchanged, such an update is ignored; any other update with the same style and link
     * refreshes only the header and page.
     */
    fun refresh(oldStructure: HybridStructure, newStructure: HybridStructure, cacheDrive: Boolean) {
        if (oldStructure.style == null || newStructure.style == null || oldStructure.items.isEmpty() || newStructure.items.isEmpty()) {
            return
        }
        val oldStyle = oldStructure.style!!
        val newStyle = newStructure.style!!
        val isSameStyle = isSameStyle(oldStyle, newStyle)
        // Items count as the same when their first links match, so a changed title or icon alone
        // does not trigger a full rebind.
        val isSameItems = (oldStructure.items[0] as HybridItem).link == (newStructure.items[0] as HybridItem).link
        val noNeedRefresh = isSameStyle && isSameItems
        if (noNeedRefresh) {
            if (cacheDrive) {
                return
            }
            updateContent(newStructure.items[0] as HybridItem, newStructure.style!!.sectionOutside)
        } else {
            bindStructure(newStructure)
        }
    }
    /**
     * Two styles match only when both sectionOutside and ratio are equal, and ratio is compared
     * exactly.
     */
    private fun isSameStyle(oldStyle: HybridStyle, newStyle: HybridStyle): Boolean {
        if (oldStyle.sectionOutside != newStyle.sectionOutside) {
            return false
        }
        if (oldStyle.ratio != newStyle.ratio) {
            return false
        }
        return true
    }
    /**
     * Repeats the header setup of bindStructure without resizing the card or creating a new web
     * view. The page is reloaded only through a WebViewWrapper found as the container's first
     * child.
     */
    private fun updateContent(hybridItem: HybridItem, sectionOutside: Boolean) {
        val icon = hybridItem.imgUrl
        val linkString = hybridItem.link
        // Append the web view flag to the link
        val url: String = if (linkString.contains("?")) {
            linkString + "&isWebView=1"
        } else {
            "$linkString?isWebView=1"
        }
        if (sectionOutside) {
            outsideLayout.visibility = View.VISIBLE
            insideLayout.visibility = View.GONE
            iconOutside.setImageURI(icon)
            titleOutside.text = hybridItem.i18nNew
        } else {
            outsideLayout.visibility = View.GONE
            insideLayout.visibility = View.VISIBLE
            if (icon.isEmpty()) {
                iconInside.visibility = View.GONE
            } else {
                iconInside.visibility = View.VISIBLE
                iconInside.setImageURI(icon)
            }
            titleInside.text = hybridItem.i18nNew
        }

        if(webContainer.childCount > 0){
            val child = webContainer.getChildAt(0)
            if(child is WebViewWrapper){
                if(child.webView != null){
                    child.loadUrl(url)
                }
                if(child.x5WebView != null){
                    child.loadUrl(url)
                }

            }
        }

    }
}
