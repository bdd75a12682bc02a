/*
 * Keeps each family's room-group list in two places: an in-memory map keyed by the family id as a
 * string, and a preferences JSON string stored under ALL_ROOMS_KEY_PREFIX plus that id.
 * fetchRoomList loads the groups through RoomBusiness, sets each room's devSize from the home
 * plugin's device and group lists, and saves both copies before calling back. getAllRoomsList
 * reads them back in sorted order. The nested listeners and actions take their inputs through
 * mutable fields that must be set before a result arrives. They pass the result on to an IResponse
 * and, on success only, report the change to the shared RoomTagChangeTrack through useCase.
 */
package com.calverex.smart.family

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.serializer.SerializerFeature
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.family.base.IResponse
import com.calverex.smart.family.bean.RoomGroupBean
import com.calverex.smart.family.usecase.RoomTagChangeTrack
import com.calverex.smart.family.usecase.interf.IRoomTagUseCase
import com.calverex.smart.interior.api.IThingHomePlugin

/**
 * desc: 房间设备标签use case层
 */
class RoomTagUseCaseImpl : IRoomTagUseCase {

    /**
     * Holds the last list for each family id string; it is overwritten from preferences on each
     * read and replaced on each save.
     */
    private val roomCache: HashMap<String, List<RoomGroupBean>> = HashMap()
    private val roomBusiness: RoomBusiness by lazy { RoomBusiness() }
    /**
     * Resolved once when the use case is built; fetchRoomList calls getDataInstance on it for
     * every room, and a null data instance counts as zero.
     */
    private val homePlugin = PluginManager.service(IThingHomePlugin::class.java)
    private val tagTrack: RoomTagChangeTrack by lazy { RoomTagChangeTrack() }


    /**
     * Returns a new sorted list, so a caller can add or remove items without changing the cache;
     * with nothing stored and no cached entry it returns an empty list.
     */
    override fun getAllRoomsList(familyId: Long): List<RoomGroupBean> {
        //先取本地
        val localJson = PreferencesUtil.getString(ALL_ROOMS_KEY_PREFIX + familyId)
        // Stored JSON wins over memory: a non-empty preferences string replaces the cache entry
        // before the copy is made, while an empty string leaves any cached list in place.
        if (localJson.isNotEmpty()) {
            roomCache[familyId.toString()] =
                JSON.parseArray(localJson, RoomGroupBean::class.java)
        }
        //检查内存缓存
        val rooms = ArrayList<RoomGroupBean>()
        val cachedRooms = roomCache[familyId.toString()]
        cachedRooms?.let { rooms.addAll(it) }
        // Sorting is skipped only when the list is empty.
        if (rooms.isNotEmpty()) {
            rooms.sortWith(RoomListComparator())
        }
        return rooms
    }


    override fun fetchRoomList(
        familyId: Long,
        callback: IResponse<ArrayList<RoomGroupBean>>
    ) {
        // Errors go straight to the callback and leave the cache untouched; on success the data is
        // changed in place, so the caller gets the same objects that were saved.
        roomBusiness.fetchHomeRoomList(familyId, object : IResponse<ArrayList<RoomGroupBean>> {
            override fun onSuccess(data: ArrayList<RoomGroupBean>) {
                // a room's device size counts both its devices and its groups
                data.forEach { roomSet ->
                    roomSet.rooms?.forEach { room ->
                        val deviceCount = homePlugin.getDataInstance()?.getRoomDeviceList(room.roomId)?.size
                            ?: 0
                        // For example, a room with 3 devices and 2 groups gets devSize 5; a null
                        // size from either lookup counts as 0.
                        val groupCount = homePlugin.getDataInstance()?.getRoomGroupList(room.roomId)?.size
                            ?: 0
                        room.devSize = deviceCount + groupCount
                    }
                }
                // Saving happens before callback.onSuccess, so a getAllRoomsList call made inside
                // the callback already sees the new list.
                saveRoomListToLocal(familyId, data)
                callback.onSuccess(data)
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                callback.onError(errorCode, errorMessage)
            }
        })
    }

    fun saveRoomListToLocal(
        homeId: Long,
        roomlist: ArrayList<RoomGroupBean>
    ) {
        roomCache.remove(homeId.toString())
        // The cache gets its own outer list, so later adds or removes on roomlist do not reach it,
        // but the RoomGroupBean objects are shared.
        roomCache[homeId.toString()] = ArrayList(roomlist)
        // With circular reference detection off, fastjson writes repeated objects in full instead
        // of as $ref markers, which keeps the stored text plain JSON for parseArray.
        val ecJson = JSON.toJSONString(roomlist, SerializerFeature.DisableCircularReferenceDetect)
        PreferencesUtil.set(ALL_ROOMS_KEY_PREFIX + homeId, ecJson)
    }


    /**
     * callback and useCase must be set before a result arrives, or the lateinit access throws. A
     * null result becomes an empty string. Tracking uses homeId, which stays 0 unless it is set.
     */
    class RoomRemoveResultListener : Business.ResultListener<String?> {
        override fun onSuccess(bizResponse: BusinessResponse?, bizResult: String?, apiName: String?) {
            callback.onSuccess(bizResult ?: "")
            useCase.tagTrack.trackRoomChanged(homeId)
        }
        override fun onFailure(bizResponse: BusinessResponse?, bizResult: String?, apiName: String?) {
            callback.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
        }


        lateinit var callback: IResponse<String>

        lateinit var useCase: RoomTagUseCaseImpl
        var homeId: Long = 0
    }


    /**
     * The Long room id is passed on as a string, and a null id becomes an empty string. roomName
     * must also be set, because trackRoomAdded reads it after the callback.
     */
    class RoomIdResultListener : Business.ResultListener<Long?> {
        override fun onSuccess(
            bizResponse: BusinessResponse?,
            bizResult: Long?,
            apiName: String?
        ) {
            val roomId = bizResult?.toString() ?: ""
            callback.onSuccess(roomId)
            useCase.tagTrack.trackRoomAdded(familyId, roomName)
        }

        override fun onFailure(
            bizResponse: BusinessResponse?, bizResult: Long?, apiName: String?
        ) {
            callback.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
        }

        lateinit var callback: IResponse<String>
        lateinit var useCase: RoomTagUseCaseImpl
        var familyId: Long = 0
        lateinit var roomName: String
    }


    /**
     * Passes the result on in the same way as the removal listener, but tracks with familyId.
     */
    class RoomUpdateResultListener : Business.ResultListener<String?> {
        override fun onSuccess(bizResponse: BusinessResponse?, bizResult: String?, apiName: String?) {
            callback.onSuccess(bizResult ?: "")
            useCase.tagTrack.trackRoomChanged(familyId)
        }

        override fun onFailure(bizResponse: BusinessResponse?, bizResult: String?, apiName: String?) {
            callback.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
        }

        lateinit var callback: IResponse<String>
        lateinit var useCase: RoomTagUseCaseImpl
        var familyId: Long = 0
    }


    /**
     * Differs from the update listener only in calling trackRoomsUpdated.
     */
    class RoomStringResultListener : Business.ResultListener<String?> {
        override fun onSuccess(bizResponse: BusinessResponse?, bizResult: String?, apiName: String?) {
            callback.onSuccess(bizResult ?: "")
            useCase.tagTrack.trackRoomsUpdated(familyId)
        }

        override fun onFailure(bizResponse: BusinessResponse?, bizResult: String?, apiName: String?) {
            callback.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
        }

        lateinit var callback: IResponse<String>
        lateinit var useCase: RoomTagUseCaseImpl
        var familyId: Long = 0
    }

    /**
     * Each of these actions fits the onDone slot of the listeners below and passes roomId, plus
     * groupId where it has one, to a single tracker call.
     */
    class RoomTagFirstAction : (() -> Unit) {

        lateinit var useCase: RoomTagUseCaseImpl
        var roomId: Long = 0

        override fun invoke() {
            useCase.tagTrack.trackTagAdded(roomId)
        }
    }

    class RoomTagSecondAction : (() -> Unit) {

        lateinit var useCase: RoomTagUseCaseImpl
        var roomId: Long = 0
        var groupId: Long = 0

        override fun invoke() {
            useCase.tagTrack.trackTagMoved(roomId, groupId)
        }
    }

    class RoomTagThirdAction : (() -> Unit) {

        lateinit var useCase: RoomTagUseCaseImpl
        var roomId: Long = 0

        override fun invoke() {
            useCase.tagTrack.trackTagRemoved(roomId)
        }
    }

    class RoomTagFourthAction : (() -> Unit) {

        lateinit var useCase: RoomTagUseCaseImpl
        var roomId: Long = 0
        var groupId: Long = 0

        override fun invoke() {
            useCase.tagTrack.trackTagUpdated(roomId, groupId)
        }
    }

    /**
     * A null Boolean result is reported as true. onDone runs after the callback and only on
     * success.
     */
    class BooleanResultListener : Business.ResultListener<Boolean?> {

        lateinit var callback: IResponse<Boolean>
        lateinit var onDone: (() -> Unit)

        override fun onSuccess(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) {
            callback.onSuccess(bizResult ?: true)
            onDone.invoke()
        }

        override fun onFailure(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) {
            callback.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
        }
    }

    /**
     * Works like BooleanResultListener for String results, with a null result passed on as an
     * empty string.
     */
    class StringCallbackListener : Business.ResultListener<String?> {

        lateinit var callback: IResponse<String>
        lateinit var onDone: (() -> Unit)

        override fun onSuccess(bizResponse: BusinessResponse?, bizResult: String?, apiName: String?) {
            callback.onSuccess(bizResult ?: "")
            onDone.invoke()
        }

        override fun onFailure(bizResponse: BusinessResponse?, bizResult: String?, apiName: String?) {
            callback.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
        }
    }


    companion object {
        /**
         * The prefix is joined to the family id with no separator, so family 42 gives the key
         * s_home_all_rooms_data42.
         */
        const val ALL_ROOMS_KEY_PREFIX = "s_home_all_rooms_data"
    }
}
