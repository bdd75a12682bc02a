/*
 * Mutable data holders for a family, its rooms, the devices in each room and a custom role. Every
 * field has a default: null for objects, zero for numbers and false for flags.
 */
package com.calverex.smart.family.bean

class FamilyBean {
    var familyName: String? = null
    var address: String? = null
    var background: String? = null
    var familyStatus: Int = 0
    var homeId: Long = 0
    var lat: Double = 0.0
    var lon: Double = 0.0
    var inviteName: String? = null
    var isFamilyManagerPower: Boolean = false
    var rooms: List<TRoomBean>? = null
    var role: Int = 0
    var homeMode: Int = 0
    /**
     * Stays null unless a custom role is assigned.
     */
    var customRole: CustomRole? = null
}

class TRoomBean {
    var roomId: Long = 0
    var name: String? = null
    var background: String? = null
    var ids: List<DeviceInRoomBean>? = null
}

class DeviceInRoomBean {
    var id: String? = null
    var name: String? = null
    var roomName: String? = null
    var type: Int = 0
    var iconUrl: String? = null
    var displayOrder: Int = 0
}

class CustomRole {
    var roleId: Long = 0
    var roleName: String? = null
}
