/* Stand-ins for the mini-program runtime's smaller contracts (the runtime is a host program not in this build). */
package com.zenlanex.smart.gzlminiapp.core.api

import android.view.View

interface IApiChannel

interface IContextManager

interface IJSProvider

interface IFunctionPageJSLifeCycle {
    fun interface OnFunctionLogicJSLoadedListener {
        fun onLoaded()
    }
}

/** One page of a mini app, shown in its web view. */
interface IWebViewPage {
    val webView: View?
}
