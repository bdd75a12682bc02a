/*
 * Passes one line of text per room or tag change to L.i under a fixed tag, with the given ids and
 * names embedded in it.
 */
package com.calverex.smart.family.usecase

import com.calverex.smart.android.common.utils.L

/** Records the room and tag changes of the room-tag use case in the log. */
class RoomTagChangeTrack {
    /**
     * Every public method goes through here, so the tag is set in one place.
     */
    private fun track(what: String) = L.i("RoomTagChangeTrack", what)

    fun trackRoomChanged(homeId: Long) = track("room changed, home $homeId")

    fun trackRoomAdded(familyId: Long, roomName: String) = track("room $roomName added, home $familyId")

    fun trackRoomsUpdated(familyId: Long) = track("rooms updated, home $familyId")

    fun trackTagAdded(roomId: Long) = track("tag added, room $roomId")

    fun trackTagMoved(roomId: Long, groupId: Long) = track("tag moved, room $roomId, group $groupId")

    fun trackTagRemoved(roomId: Long) = track("tag removed, room $roomId")

    fun trackTagUpdated(roomId: Long, groupId: Long) = track("tag updated, room $roomId, group $groupId")
}
