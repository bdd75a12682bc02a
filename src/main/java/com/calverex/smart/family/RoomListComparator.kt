package com.calverex.smart.family

import com.calverex.smart.family.bean.RoomGroupBean

/** Orders room tag groups by their display order. */
class RoomListComparator : Comparator<RoomGroupBean> {
    override fun compare(o1: RoomGroupBean, o2: RoomGroupBean) = o1.displayOrder.compareTo(o2.displayOrder)
}
