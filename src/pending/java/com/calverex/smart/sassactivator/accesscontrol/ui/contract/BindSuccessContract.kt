package com.calverex.smart.sassactivator.accesscontrol.ui.contract

import com.calverex.smart.activator.ui.kit.bean.DevConfigFacadeBean
import com.calverex.smart.sassactivator.accesscontrol.data.RoomBaseBean

// 绑定成功页契约条目
interface BindSuccessContract {
    /**
     * Callbacks implemented by the bind success page.
     */
    interface View{

        fun showRoomsAndDevices(roomList: List<RoomBaseBean>, devConfigList: ArrayList<DevConfigFacadeBean>)
        fun setActionVisible(isShow:Boolean)
        fun showRoomList(roomList: List<RoomBaseBean>)

        fun showSuccess()
    }
    /**
     * Declares no members.
     */
    interface Present
}
