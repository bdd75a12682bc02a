/*
 * Plain stand-ins for classes of other bundles that ModuleConfigClazzCache names and the build lacks.
 * Each is of the type its registry map expects and does nothing the app relies on.
 */
package com.calverex.smart.device.list.service

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.device.list.api.IRelationManager
import com.calverex.smart.device.list.api.bean.DeviceListConfig
import com.calverex.smart.device.list.api.bean.IRoomUIBean
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.device.list.api.ui.DeviceInfoHolder
import com.calverex.smart.device.list.api.ui.IDeviceDataApplyListener
import com.calverex.smart.device.list.api.ui.ListenersHolder

class DeviceListService : AbsDeviceListService() {
    private val config = DeviceListConfig.Builder(object : IRelationManager {
        override fun currentRelationId() = 0L
    }, object : DeviceListConfig.DeviceCoreProxy {
        override fun getGroupBean(groupId: Long) = null
    }).build()

    override fun initList(context: Context, lifecycleOwner: LifecycleOwner, holder: ListenersHolder, instanceCount: Int) {}
    override fun getConfig() = config
    override fun setDeviceInfoHolder(deviceInfoHolder: DeviceInfoHolder?) {}
    override fun resetList() {}
    override fun setRooms(list: List<IRoomUIBean>) {}
    override fun getCurrentRoom(): IRoomUIBean? = null
    override fun addDataApplyListener(listener: IDeviceDataApplyListener) {}
    override fun removeDataApplyListener(listener: IDeviceDataApplyListener) {}
    override fun addOnScrollListener(listener: RecyclerView.OnScrollListener) {}
    override fun removeOnScrollListener(listener: RecyclerView.OnScrollListener) {}
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {}
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {}
}
