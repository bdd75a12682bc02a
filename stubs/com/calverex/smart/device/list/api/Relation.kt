/* Stand-ins for the vendor device list API: the relation (home) the list shows and a ui listener that ignores all. */
package com.calverex.smart.device.list.api

import android.view.View
import com.calverex.smart.device.list.api.ui.IDeviceUiListener

interface IRelationManager {
    fun currentRelationId(): Long
}

open class SimpleDeviceUiListener : IDeviceUiListener {
    override fun onViewShown(view: View) {}

    override fun onViewHidden(view: View) {}

    override fun onViewRecycled(view: View) {}
}
