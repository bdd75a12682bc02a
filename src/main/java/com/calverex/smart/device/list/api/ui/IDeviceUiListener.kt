/*
 * Callbacks for a list item view being shown, hidden or recycled.
 */
package com.calverex.smart.device.list.api.ui

import android.view.View

interface IDeviceUiListener {
    fun onViewShown(view: View)
    fun onViewHidden(view: View)
    fun onViewRecycled(view: View)
}
