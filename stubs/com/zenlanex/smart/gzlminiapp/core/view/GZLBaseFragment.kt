/*
 * Stand-in for the mini-program runtime's page fragment (the runtime is a host program not in this build): a navigation
 * bar over the page's web view container, a skeleton and an error view. A page is the mini app's web view page, loaded
 * from the mini app's folder.
 */
package com.zenlanex.smart.gzlminiapp.core.view

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import com.zenlanex.smart.gzlminiapp.core.api.IWebViewPage
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp

/** A page's navigation bar config. */
class PageConfig(val navigationBarTitleText: String? = null)

/** The shown page: its id, path and config. */
class PageViewModel {
    var pageId: String? = null
    var pagePath: String? = null
    val pageConfig = MutableLiveData<PageConfig>()
}

open class GZLBaseFragment : Fragment() {
    var miniApp: MiniApp? = null
    var miniAppId: String? = null
    var extraId: String? = null
    var routeParams: String? = null
    var isDebugMode = false
    var isPageVisible = false
    val pageViewModel = PageViewModel()
    var webViewPage: IWebViewPage? = null
    var contentView: View? = null
    var webViewContainer: ViewGroup? = null
    var navigationBar: GZLNavigationBar? = null
    var navigationOverlay: View? = null
    var skeletonView: View? = null
    val mainHandler = Handler(Looper.getMainLooper())
    open val isCustomNavigation = false
    private var launching = false
    private var webViewReady = false

    fun initEnvironment() {}

    fun setLaunching(launching: Boolean) {
        this.launching = launching
    }

    fun setWebViewReady(ready: Boolean) {
        webViewReady = ready
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val context = inflater.context
        val bar = GZLNavigationBar(context).also { navigationBar = it }
        val pages = FrameLayout(context).also { webViewContainer = it }
        skeletonView = View(context).apply { visibility = View.GONE }
        pages.addView(skeletonView)
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(bar)
            addView(pages, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        }
    }

    fun startLoadResource() {}

    fun initPageView() {
        launching = false
    }

    /** Shows the current page path's page of the mini app; once attached the page counts as loaded. */
    fun loadPage() {
        val app = miniApp ?: return
        if (webViewPage == null) webViewPage = app.createWebViewPage(pageViewModel.pageId, false)
        val view = webViewPage?.webView ?: return
        (view.parent as? ViewGroup)?.removeView(view)
        webViewContainer?.addView(view, 0)
        (webViewPage as? GZLWebViewPage)?.load(app, pageViewModel.pagePath)
        setWebViewReady(true)
        onPageLoaded()
    }

    open fun onPageLoaded() {}

    fun showErrorPage(show: Boolean, icon: Any?, detail: String?, retryText: String?, onRetry: (View) -> Unit) {
        if (!show) return hideErrorPage()
        val context = context ?: return
        val error = FrameLayout(context).apply {
            addView(LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                addView(TextView(context).apply { text = detail })
                addView(Button(context).apply { text = retryText; setOnClickListener(onRetry) })
            }, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        }
        webViewContainer?.addView(error, 0)
    }

    fun hideErrorPage() {
        if (webViewContainer?.getChildAt(0) is FrameLayout) webViewContainer?.removeViewAt(0)
    }

    open fun resetNavigation() {
        navigationBar?.showBackButton()
    }

    fun hideHomeButton(unused: Any?) = navigationBar?.setHomeButtonVisible(false)

    open fun isSameMiniApp(miniAppId: String?, extraId: String?) = this.miniAppId == miniAppId && this.extraId == extraId

    open fun matchesMiniAppId(miniAppId: String?) = this.miniAppId == miniAppId

    open fun clearViewCache() {}

    open fun updateStatusBar() {}

    open fun updateNavigationBar(updateTitle: Boolean?) {}

    open fun recordLoadCost(loadCost: Long) {}

    open fun onPageLoadCostChanged(costMills: Long) {}

    open fun postHideSkeleton() {
        mainHandler.post { skeletonView?.visibility = View.GONE }
    }
}
