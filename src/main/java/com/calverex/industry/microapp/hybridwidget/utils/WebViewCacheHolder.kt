/*
 * Keeps a pool of up to four WidgetWebViews, each built on a MutableContextWrapper around the
 * Application so it can later be rebound to a caller's context. init must run first: it stores the
 * application and queues a fill. Each idle callback adds at most one view and then unregisters
 * itself, so scheduleFill must be called again to add more. obtain pops a pooled view and swaps
 * its base context, or builds a new view when the pool is empty or rebinding throws.
 */
package com.calverex.industry.microapp.hybridwidget.utils

import android.app.Application
import android.content.Context
import android.content.MutableContextWrapper
import android.os.Looper
import com.calverex.industry.microapp.hybridwidget.view.WidgetWebView
import com.calverex.smart.android.common.utils.L
import java.util.Stack

/**
 * Keeps a small pool of pre-created [WidgetWebView]s, filled while the main looper is idle.
 */
object WebViewCacheHolder {
    private val webViewCache = Stack<WidgetWebView>()
    /**
     * Set only by init. An idle fill that runs before init would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var application: Application

    @JvmStatic
    fun obtain(context: Context): WidgetWebView {
        return try {
            if (webViewCache.isEmpty()) {
                create(context)
            } else {
                val webView = webViewCache.pop()
                // Any exception here, such as a view whose context is not a MutableContextWrapper,
                // falls through to create. The view already popped is not returned to the pool.
                val contextWrapper = webView.context as MutableContextWrapper
                contextWrapper.baseContext = context
                webView
            }
        } catch (e: Exception) {
            create(context)
        }
    }

    private fun create(context: Context): WidgetWebView {
        return WidgetWebView(context)
    }

    @JvmStatic
    fun init(application: Application) {
        this.application = application
        scheduleFill()
    }

    @JvmStatic
    fun scheduleFill() {
        if (webViewCache.size < CACHE_COUNT) {
            // Looper.myQueue() uses the calling thread's looper, so this must be called on a
            // thread that has one.
            Looper.myQueue().addIdleHandler {
                fillCache()
            }
        }
    }

    private fun fillCache() : Boolean {
        L.i(TAG, "WebViewCacheStack Size: ${webViewCache.size}")
        if (webViewCache.size < CACHE_COUNT) {
            val contextWrapper = MutableContextWrapper(application)
            webViewCache.push(create(contextWrapper))
        }
        // Returning false removes the idle handler after this single run.
        return false
    }

    private const val TAG = "WebViewCacheHolder"

    private const val CACHE_COUNT = 4
}
