/*
 * A DWebView that also implements WebViewWrapper for hybrid widgets. Setup is deferred to
 * onAttachedToWindow: that step applies the background, clients, settings and three JavaScript
 * objects, then registers a lifecycle observer on the owner found from the view's context. Host
 * pause and resume are forwarded to the WebView's onPause and onResume. Host destroy clears the
 * listener and clients, unregisters the observer and destroys the view. loadUrl may fetch and save
 * a ticket before loading the page with headers from MicroAppRequestHeaderUtil.
 */
package com.calverex.industry.microapp.hybridwidget.view

import android.content.Context
import android.content.MutableContextWrapper
import android.text.TextUtils
import android.util.AttributeSet
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.calverex.industry.microapp.api.AbsMicroAppTicketService
import com.calverex.industry.microapp.api.IMicroAppDataCallback
import com.calverex.industry.microapp.api.MicroAppTicketUtil
import com.calverex.industry.microapp.api.bean.MicroAppTicket
import com.calverex.industry.microapp.hybridwidget.R
import com.calverex.industry.microapp.hybridwidget.client.HybridWidgetChromeClient
import com.calverex.industry.microapp.hybridwidget.client.HybridWidgetWebViewClient
import com.calverex.industry.microapp.hybridwidget.plugin.HybridWidgetMicroAppJsComponent
import com.calverex.industry.microapp.hybridwidget.plugin.HybridWidgetPageJsComponent
import com.calverex.industry.microapp.hybridwidget.plugin.HybridWidgetTicketJsComponent
import com.calverex.industry.microapp.web.utils.MicroAppRequestHeaderUtil
import com.calverex.industry.webcontainer.api.HybridWidgetListener
import com.calverex.industry.webcontainer.api.WebViewWrapper
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.interior.api.IThingUserPlugin
import com.calverex.smart.jsbridge.dsbridge.DWebView
import com.calverex.smart.jsbridge.utils.AppInfoUtil

class WidgetWebView constructor(
    context: Context?,
    attrs: AttributeSet? = null
) : DWebView(context, attrs), WebViewWrapper {

    /**
     * Kept as a field so the same instance can be passed to both addObserver and removeObserver.
     */
    private val lifecycleObserver = object : DefaultLifecycleObserver {

        override fun onDestroy(owner: LifecycleOwner) {
            onHostDestroy()
        }

        override fun onPause(owner: LifecycleOwner) {
            onHostPause()
        }

        override fun onResume(owner: LifecycleOwner) {
            onHostResume()
        }
    }

    /**
     * Read only when initWebView creates the HybridWidgetWebViewClient. It must therefore be set
     * before the view is attached; a later assignment does not reach the client that already
     * exists.
     */
    var webViewListener: HybridWidgetListener? = null
    /**
     * Runs on every attach, so a detach and reattach repeats the whole setup, including replacing
     * the clients and adding the JavaScript objects again.
     */
    private fun initWebView() {
        setBackgroundColor(resources.getColor(R.color.widget_web_view_background, null))
        // setupTime lives in the companion object, so it is shared by all instances and holds the
        // latest attach time of any of them.
        setupTime = System.currentTimeMillis()
        setWebChromeClient(HybridWidgetChromeClient())
        setWebViewClient(HybridWidgetWebViewClient(webViewListener))

        settings.apply {
            setSupportMultipleWindows(true)
            // A fixed 100 keeps page text from following the system font-size setting.
            textZoom = 100
            setAppCacheEnabled(true)
            setDatabaseEnabled(true)
            cacheMode = WebSettings.LOAD_DEFAULT
        }
        // This is a static WebView switch, so it applies to every WebView in the process, not only
        // this one.
        setWebContentsDebuggingEnabled(AppInfoUtil.isDebuggable())
        // The second argument is the namespace under which page JavaScript reaches each object.
        addJavascriptObject(HybridWidgetMicroAppJsComponent(), "plugin.microapp")
        addJavascriptObject(HybridWidgetPageJsComponent(), "plugin.page")
        addJavascriptObject(HybridWidgetTicketJsComponent(), "plugin.ticket")
    }

    private fun addLifecycleObserver() {
        L.i(TAG, "addLifecycleObserver")
        // Lifecycle brings a newly added observer up to the owner's current state, so attaching
        // under an already resumed owner triggers onHostResume right away.
        findLifecycleOwner(context)?.lifecycle?.addObserver(lifecycleObserver)
    }

    private fun findLifecycleOwner(context: Context): LifecycleOwner? {
        // Only one level of wrapping is checked. A pooled view still wrapping the Application
        // finds no owner and gets no pause, resume or destroy callbacks.
        return when (context) {
            is LifecycleOwner -> context
            is MutableContextWrapper -> {
                when (val ctx = context.baseContext) {
                    is LifecycleOwner -> ctx
                    else -> null
                }
            }
            else -> null
        }
    }

    private fun releaseWebView() {
        webChromeClient = null
        webViewListener = null
        removeLifecycleObserver()
        destroy()
    }

    private fun removeLifecycleObserver() {
        L.i(TAG, "removeLifecycleObserver")
        // The owner is looked up again from the current context. It is only removed correctly if
        // the base context has not been changed since addLifecycleObserver ran.
        findLifecycleOwner(context)?.lifecycle?.removeObserver(lifecycleObserver)
    }

    private fun onHostDestroy() {
        L.i(TAG, "onHostDestroy")
        releaseWebView()
    }

    private fun onHostPause() {
        L.i(TAG, "onHostPause")
        onPause()
    }

    private fun onHostResume() {
        L.i(TAG, "onHostResume")
        onResume()
    }

    /**
     * Goes through the overridden loadUrl below, so the ticket checks apply here too.
     */
    override fun loadPage(url: String) {
        loadUrl(url)
    }

    override fun getWebView(): WebView? {
        return this
    }

    override fun getX5WebView(): FrameLayout? {
        return null
    }

    /**
     * Loads directly, with headers, when isTicketSupported returns true, when no user plugin
     * exists, when the user is not logged in, or when no ticket service is found. Otherwise it
     * requests a ticket first and loads the page on both success and error. In every path the page
     * is loaded with headers.
     */
    override fun loadUrl(url: String) {
        if (MicroAppTicketUtil.isTicketSupported()) {
            // This calls the two-argument WebView overload, not this method, so there is no
            // recursion.
            loadUrl(url, MicroAppRequestHeaderUtil.buildHeaders())
            return
        }

        val userService = PluginManager.service(IThingUserPlugin::class.java) ?: run {
            loadUrl(url, MicroAppRequestHeaderUtil.buildHeaders())
            return
        }

        if (!userService.userInstance.isLogin) {
            loadUrl(url, MicroAppRequestHeaderUtil.buildHeaders())
            return
        }

        val service = MicroServiceManager.getInstance()
            .findService(AbsMicroAppTicketService::class.java.name) as AbsMicroAppTicketService?

        if (service == null) {
            loadUrl(url, MicroAppRequestHeaderUtil.buildHeaders())
            return
        }

        service.requestTicket(object : IMicroAppDataCallback<MicroAppTicket> {
            override fun onSuccess(result: MicroAppTicket) {
                val ticket = result.ticket
                // An empty ticket is not saved, but the page still loads.
                if (!TextUtils.isEmpty(ticket)) {
                    MicroAppTicketUtil.saveTicket(ticket, result.expire)
                }
                // Headers are built only after the ticket has been saved.
                loadUrl(url, MicroAppRequestHeaderUtil.buildHeaders())
            }

            override fun onError(errorCode: String, errorMsg: String) {
                loadUrl(url, MicroAppRequestHeaderUtil.buildHeaders())
            }
        })
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        L.i(TAG, "onAttachedToWindow: $context")
        // initWebView runs after super.onAttachedToWindow, and the observer is added only after
        // setup, so lifecycle callbacks never reach a view that has not been configured.
        initWebView()
        addLifecycleObserver()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        L.i(TAG, "onDetachedFromWindow")
    }

    companion object {
        private const val TAG = "WidgetWebView"

        private var setupTime : Long = 0
    }
}
