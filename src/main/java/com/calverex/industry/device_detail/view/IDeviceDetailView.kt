package com.calverex.industry.device_detail.view

/**
 * A device detail page: it shows and hides the busy indicator while the device is removed.
 */
interface IDeviceDetailView {
    fun showLoading()

    fun hideLoading()
}
