package com.calverex.smart.family.bean

/** A room tag group of a family and its rooms, as the cloud lists them. */
class RoomGroupBean {
    var groupId: Long = 0
    var name: String? = null
    var displayOrder: Int = 0
    var rooms: List<RoomTagBean>? = null
}

class RoomTagBean {
    var roomId: Long = 0
    var name: String? = null
    var devSize: Int = 0
}
