/*
 * Base listener whose view callbacks do nothing; by default a click calls onViewShown.
 */
package com.calverex.smart.device.list.api.ui

import android.view.View

abstract class DeviceUiListener2 : IDeviceUiListener {
    override fun onViewShown(view: View) = Unit
    override fun onViewHidden(view: View) = Unit
    override fun onViewRecycled(view: View) = Unit

    /**
     * A subclass that overrides onViewShown also sees clicks unless it overrides this method too.
     */
    open fun onItemClick(view: View, position:Int) {
        onViewShown(view)
    }
}
