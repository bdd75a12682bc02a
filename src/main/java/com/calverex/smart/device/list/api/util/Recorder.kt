/*
 * Tracks a page count under one key. Building the object starts the count on the page count
 * service. finish marks it done, clears the pre-draw listener and ends the count, as an exposed
 * count when the exposed flag is set.
 */
package com.calverex.smart.device.list.api.util

import android.view.ViewTreeObserver

import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.homepage.exposure.api.AbsPageCountService

open class Recorder(private val key: String) {

    private var preDrawListener: ViewTreeObserver.OnPreDrawListener? = null

    private var finished = false

    private var exposed = false

    init {
        serviceOf<AbsPageCountService>()?.startCount(key)
    }

    fun finish() {
        finished = true
        preDrawListener = null
        // If no page count service is found, only the local state changes.
        serviceOf<AbsPageCountService>()?.also {
            if (exposed) {
                it.endExposedCount(key)
            } else {
                it.endCount(key)
            }
        }
    }

    fun isFinished() = finished
}
