/*
 * Room tag use case: a list read that returns directly, and an asynchronous fetch that reports
 * through IResponse.
 */
package com.calverex.smart.family.usecase.interf

import com.calverex.smart.family.base.IResponse
import com.calverex.smart.family.bean.RoomGroupBean

interface IRoomTagUseCase {
    fun getAllRoomsList(familyId: Long): List<RoomGroupBean>

    fun fetchRoomList(familyId: Long, callback: IResponse<ArrayList<RoomGroupBean>>)
}
