/*
 * Abstract service that drives the device list UI. It is set up with a context, a lifecycle owner,
 * a listeners holder and an instance count, and reports its config. It takes a device info holder
 * and the room list, and reports the current room. It forwards RecyclerView scroll events and
 * manages add and remove pairs for data-apply and scroll listeners.
 */
package com.calverex.smart.device.list.api.service

import android.content.Context

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.api.service.MicroService
import com.calverex.smart.device.list.api.bean.DeviceListConfig
import com.calverex.smart.device.list.api.bean.IRoomUIBean
import com.calverex.smart.device.list.api.ui.DeviceInfoHolder
import com.calverex.smart.device.list.api.ui.IDeviceDataApplyListener
import com.calverex.smart.device.list.api.ui.ListenersHolder

abstract class AbsDeviceListService: MicroService() {


    abstract fun initList(
        context: Context,
        lifecycleOwner: LifecycleOwner,
        holder: ListenersHolder,
        instanceCount: Int,
    )

    abstract fun getConfig():DeviceListConfig

    /**
     * The parameter is nullable, so passing null is allowed.
     */
    abstract fun setDeviceInfoHolder(deviceInfoHolder: DeviceInfoHolder?)

    abstract fun resetList()

    abstract fun setRooms(list: List<IRoomUIBean> )

    /**
     * May return null when there is no current room.
     */
    abstract fun getCurrentRoom(): IRoomUIBean?

    abstract fun addDataApplyListener(listener: IDeviceDataApplyListener)

    abstract fun removeDataApplyListener(listener: IDeviceDataApplyListener)

    abstract fun addOnScrollListener(listener: RecyclerView.OnScrollListener)

    abstract fun removeOnScrollListener(listener: RecyclerView.OnScrollListener)

    /**
     * These two methods take the same arguments as RecyclerView.OnScrollListener callbacks, so a
     * host listener can forward its events here.
     */
    abstract fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int)

    abstract fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int)
}
