/* Stand-ins for the mini-program runtime's page views (the runtime is a host program not in this build). */
package com.zenlanex.smart.gzlminiapp.core.view

import android.app.Activity
import android.content.Context
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.zenlanex.smart.gzlminiapp.core.api.IWebViewPage
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp
import java.io.File

/** A page's bar: back, title and home. */
class GZLNavigationBar(context: Context) : LinearLayout(context) {
    private val back = Button(context).apply { text = "<" }
    private val title = TextView(context)
    private val home = Button(context).apply { text = "⌂"; visibility = View.GONE }

    init {
        addView(back)
        addView(title, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(home)
    }

    fun setTitle(text: String?) {
        title.text = text
    }

    fun setTitleLeft() {
        title.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
    }

    fun hideBackButton() {
        back.visibility = View.GONE
    }

    fun showBackButton() {
        back.visibility = View.VISIBLE
    }

    fun setHomeButtonVisible(visible: Boolean) {
        home.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setOnHomeClickListener(l: (View) -> Unit) = home.setOnClickListener(l)
}

/** One page of a mini app: a web view showing the page's file from the mini app's folder. */
class GZLWebViewPage(context: Context, val pageId: String) : IWebViewPage {
    override val webView: View = WebView(context)

    fun load(miniApp: MiniApp, pagePath: String?) {
        val dir = GZLSandboxMiniApp.getInstance().getMiniAppPath(miniApp.miniAppId)
        (webView as WebView).loadUrl(File(dir, (pagePath ?: "").substringBefore('?') + ".html").toURI().toString())
    }
}

/** Pages are skeleton-free here: the skeleton view is shown plain. */
class SkeletonUtil(private val view: View?) {
    fun show(miniAppId: String?) {
        view?.visibility = View.VISIBLE
    }

    fun hide() {
        view?.visibility = View.GONE
    }
}

open class GZLBaseActivityZero : Activity()

object NavigatorDelegate {
    /** Relaunching needs the runtime's page stack, which is not in this build. */
    @JvmStatic
    fun reLaunch(miniAppId: String?, entryPage: String?, entryPagePath: String?, extra: Any?) {}

    /** A page exists when the mini app's config lists it. */
    @JvmStatic
    fun isPageExist(miniApp: MiniApp, path: String?, extra: Any?, stripQuery: Boolean): Boolean =
        miniApp.appConfig.pages?.containsKey(if (stripQuery) path?.substringBefore('?') else path) == true
}
