/*
 * Pairs the view and presenter interfaces of the bind-success page. The presenter receives lists
 * of bound devices and activation-limit failures, renames devices, and assigns them to rooms. The
 * view shows rooms, device config lists and loading state, and is told when binding succeeds.
 */
package com.calverex.smart.sassactivator.accesscontrol.ui.contract

import com.calverex.smart.activator.ui.kit.bean.DevConfigFacadeBean
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.sassactivator.accesscontrol.data.DeviceBaseBean
import com.calverex.smart.sassactivator.accesscontrol.data.RoomBaseBean
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.stencil.global.model.ISuccessCallback

// 绑定成功页契约条目
interface BindSuccessContract {
    interface View{

        fun showDevConfigList(roomList: List<RoomBaseBean>, devConfigList: ArrayList<DevConfigFacadeBean>)
        fun showLoading(isShow:Boolean)
        fun showRooms(roomList: List<RoomBaseBean>)

        fun onBindSuccess()
    }
    /**
     * The bind success page's presenter.
     */
    interface Present {
        /**
         * Reports through the given ISuccessCallback instead of returning a result.
         */
        fun renameDevice2(devId: String, titleName: String, callback: ISuccessCallback)
        fun showBindResult(deviceList: List<DeviceBean>, failureList: List<ThingDeviceActiveLimitBean>)
        fun updateDeviceRoom(bean: DeviceBaseBean)
        fun updateDevicesToRoom()
        /**
         * Together with getDevIds, lets the page query the presenter's device-to-room and
         * device-id state.
         */
        fun isDevRoomMapEmpty(): Boolean
        fun getDevIds(): ArrayList<String>
    }
}
