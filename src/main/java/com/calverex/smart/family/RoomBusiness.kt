/*
 * Fetches a family's room tag groups from the cloud through the Business base class and hands the
 * outcome to an IResponse.
 */
package com.calverex.smart.family

import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.family.base.IResponse
import com.calverex.smart.family.bean.RoomGroupBean

/** The cloud calls of the room-tag use case. */
class RoomBusiness : Business() {
    fun fetchHomeRoomList(familyId: Long, callback: IResponse<ArrayList<RoomGroupBean>>) {
        // The API name and version pick the cloud call, and the family id is sent as the gid
        // string.
        val params = ApiParams("thing.m.room.group.list", "1.0")
        params.setGid(familyId.toString())
        asyncArrayList(params, RoomGroupBean::class.java, object : ResultListener<ArrayList<RoomGroupBean>> {
            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: ArrayList<RoomGroupBean>?, apiName: String?) {
                // A null result becomes an empty list, so onSuccess never gets null.
                callback.onSuccess(bizResult ?: ArrayList())
            }

            override fun onFailure(bizResponse: BusinessResponse?, bizResult: ArrayList<RoomGroupBean>?, apiName: String?) {
                // Code and message pass through and are both null when no response came.
                callback.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
            }
        })
    }
}
