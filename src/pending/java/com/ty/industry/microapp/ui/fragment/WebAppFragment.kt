/*
 * Embeds a micro app's web page in a hybrid web view whose height follows a width-to-height ratio.
 * When the shared view model emits webViewMicroApp and oemSaasHost is set, the builder is set up
 * with the page URL. onCreateHybrid then runs after layout: it tears down any earlier web view and
 * hybrid context, then creates fresh ones wired to the toolbar, loading and error views. Resume,
 * pause, stop and destroy are forwarded to the context and web view. onDestroyView releases only
 * the web view, while onDestroy releases the context.
 */
package com.ty.industry.microapp.ui.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.tuya.smart.jsbridge.base.Callback
import com.tuya.smart.jsbridge.base.URLInterceptor
import com.tuya.smart.jsbridge.runtime.HybridContext
import com.tuya.smart.jsbridge.view.TuyaWebview
import com.tuya.smart.jsbridge.view.WebErrorView
import com.tuya.smart.microapp.client.MicroAppChromeClient
import com.tuya.smart.microapp.client.MicroAppWebViewClient
import com.tuya.smart.microapp.runtime.MicroAppContainerInstance
import com.ty.industry.microapp.R
import com.ty.industry.microapp.viewmodels.MicroAppViewModel
import com.ty.industry.microapp.viewmodels.MicroAppViewModelFactory
import kotlin.math.roundToInt

open class WebAppFragment : Fragment(R.layout.industry_fragment_web_app) {
    private lateinit var mLeftMenu: TextView
    private lateinit var mCloseIcon: View
    private lateinit var mWebContainer: FrameLayout
    private lateinit var mToolbar: Toolbar
    private var mTuyaWebView: TuyaWebview? = null
    /**
     * One builder lives for the whole fragment, so settings carry across rebuilds. Each emission
     * overwrites the URL, and an interceptor set earlier persists.
     */
    private val mBuilder: MicroAppContainerInstance.MicroAppContainerBuilder =
        MicroAppContainerInstance.MicroAppContainerBuilder.create()
    private var mHybridContext: HybridContext? = null
    private var mPermissionCallback: Callback? = null

    private val model: MicroAppViewModel by activityViewModels() { MicroAppViewModelFactory() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        model.webViewMicroApp.observe(viewLifecycleOwner) {
            val host = model.oemSaasHost.value
            if (!host.isNullOrEmpty()) {
                mBuilder.setUrl("https://$host${it.entryPath}?isWebView=1")
                    .enablePageLoading(true)
                    .setIsNeedToolBar(true)
                    .enableLeftArea(false)
                    .setIsNeedRightMenu(false)
                    .enableResetTitleByPage(false)
                    .setLeftMenuId(-1)
                    .isLogin(true)
                // Posting defers the build until layout, so mWebContainer.width is measured. The
                // attached check skips the build if the view was detached before the runnable ran.
                view.post { if (view.isAttachedToWindow) onCreateHybrid(view, it.ratio) }
            }
        }
    }

    private fun onCreateHybrid(view: View, ratio: Float) {
        mLeftMenu = view.findViewById(R.id.hy_toolbar_left_menu)
        mToolbar = view.findViewById(R.id.hy_toolbar_top_view)
        mCloseIcon = view.findViewById(R.id.hy_toolbar_close)

        // build hybrid
        mTuyaWebView?.let {
            mWebContainer.removeView(it)
            it.removeAllViews()
            it.clearHistory()
            it.destroy()
        }
        // The old context is shut down before a new one replaces it. The old context may still be
        // alive after onDestroyView.
        mHybridContext?.onHostDestroy()
        mHybridContext = HybridContext(activity)
        mTuyaWebView = TuyaWebview(activity)
        mTuyaWebView!!.setLayerType(View.LAYER_TYPE_HARDWARE, null)

        mTuyaWebView!!.webViewClient = MicroAppWebViewClient(mHybridContext)
        mTuyaWebView!!.webChromeClient = MicroAppChromeClient(mHybridContext)
        mTuyaWebView!!.clearHistory()

        mWebContainer = view.findViewById(R.id.tuya_browser)
        val param = mWebContainer.layoutParams
        // Height is width divided by ratio. For example, width 1080 and ratio 1.5 give 720, while
        // ratio 0 gives Infinity, which roundToInt turns into Int.MAX_VALUE.
        param.height = (mWebContainer.width / ratio).roundToInt()
        mWebContainer.layoutParams = param

        val webErrorView: WebErrorView = view.findViewById(R.id.viewError)
        val errorViewParam = webErrorView.layoutParams
        // Gives the error view the same height, so it covers the same area as the page.
        errorViewParam.height = (mWebContainer.width / ratio).roundToInt()
        webErrorView.layoutParams = errorViewParam
        mBuilder.setWebView(mTuyaWebView)
            .setToolBar(mToolbar)
            .setCloseIcon(mCloseIcon)
            .setLoadingView(view.findViewById(R.id.tuya_web_loading))
            .setLeftMenu(mLeftMenu)
            .setErrorView(webErrorView)

        // onHostCreate comes before the container is built and attached, and the builder now holds
        // this call's views.
        mHybridContext!!.onHostCreate(activity)
        mHybridContext!!.initWithContainerInstance(mBuilder.build())

        mHybridContext!!.containerInstance?.bitSetMask?.set(2)
        mHybridContext!!.containerInstance?.showLoadingView()

        // Same height as the container, with full width.
        val layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            (mWebContainer.width / ratio).roundToInt()
        )
        mWebContainer.addView(mTuyaWebView, layoutParams)
    }

    /**
     * @param urlInterceptor url address intercept
     */
    fun setUrlInterceptor(urlInterceptor: URLInterceptor) {
        // Only affects containers built after this call, since the builder is read in
        // onCreateHybrid.
        mBuilder.setURLInterceptor(urlInterceptor)
    }

    override fun onResume() {
        super.onResume()
        mHybridContext?.onHostResume(activity)
        // Any permission callback still held is dropped when the fragment returns.
        if (mPermissionCallback != null) {
            mPermissionCallback = null
        }
        mTuyaWebView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        mHybridContext?.onHostPause(activity)
        mTuyaWebView?.onPause()
    }

    override fun onStop() {
        super.onStop()
        mHybridContext?.onHostStop(activity)
    }

    /**
     * The hybrid context is kept here and is released in onDestroy, or by the next onCreateHybrid.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mTuyaWebView?.let {
            mWebContainer.removeView(it)
            it.removeAllViews()
            it.clearHistory()
            it.destroy()
        }
        // Cleared so that later lifecycle calls and rebuilds skip the destroyed view.
        mTuyaWebView = null
    }

    override fun onDestroy() {
        // The context is released before super.onDestroy. It is then nulled so a later rebuild
        // does not call onHostDestroy on it again.
        mHybridContext?.run {
            onHostDestroy()
            mHybridContext = null
        }
        super.onDestroy()
    }
}
