/*
 * Checks the family use cases. A home maps to a family bean whose room members are sorted by
 * display order. Room groups are fetched for a home, counted, cached, and read back by a new
 * instance. The relation cache answers room and device questions from the home bean held in
 * HomeDataStandIn. Each cloud-backed test first initialises MicroContext.
 */
package com.calverex.smart.family

import com.calverex.sdk.core.PluginManager
import com.calverex.smart.api.MicroContext
import com.calverex.smart.businessinject.api.cache.IThingRelationCacheByGid
import com.calverex.smart.family.base.IResponse
import com.calverex.smart.family.bean.RoomGroupBean
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.bean.RoomBean
import com.calverex.smart.interior.standin.HomeDataStandIn
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.cloud.StandInCloud
import standin.cloud.awaitCloud

@RunWith(RobolectricTestRunner::class)
class FamilyUseCaseTest {
    /**
     * The room holds group 3 at order 2 and two devices listed out of order: d2 at order 2 before
     * d1 at order 1.
     */
    private fun room() = RoomBean().apply {
        roomId = 7; name = "Lab"
        groupList = listOf(GroupBean().apply { id = 3; name = "Lights"; displayOrder = 2 })
        deviceList = listOf(DeviceBean().apply { devId = "d2"; displayOrder = 2 }, DeviceBean().apply { devId = "d1"; displayOrder = 1 })
    }

    @Test
    fun homeBecomesFamilyWithRoomMembersInDisplayOrder() {
        val home = HomeBean().apply { homeId = 5; name = "Plant"; geoName = "Dock 4"; setAdmin(true); rooms = listOf(room()) }
        val family = FamilyUseCaseImpl().toFamilyBean(home)
        // The family address comes from the home's geoName, not its name.
        assertEquals("Dock 4", family.address)
        assertEquals(true, family.isFamilyManagerPower)
        // Members are sorted by displayOrder. The tie at 2 is ordered with group 3 before device
        // d2, and the group id appears as the string "3".
        assertEquals(listOf("d1", "3", "d2"), family.rooms!![0].ids!!.map { it.id })
        // Converting a bare room list gives the same member order as the full home conversion.
        assertEquals(listOf("d1", "3", "d2"), FamilyRoomUseCaseImpl().convertRoomList(listOf(room()))[0].ids!!.map { it.id })
    }

    @Test
    fun roomGroupsAreFetchedCountedCachedAndReadBackInOrder() {
        MicroContext.init(RuntimeEnvironment.getApplication())
        StandInCloud.get().reset()
        // Room 100 gets one device and one group before the fetch. The test expects a devSize of 2
        // for the first room and 0 for the second.
        HomeDataStandIn.INSTANCE.addDeviceToRoom(100, DeviceBean())
        HomeDataStandIn.INSTANCE.addGroupToRoom(100, GroupBean())
        val useCase = RoomTagUseCaseImpl()
        var fetched: List<RoomGroupBean>? = null
        // The fetch is asynchronous. Any error fails the test by throwing from onError.
        useCase.fetchRoomList(1001, object : IResponse<ArrayList<RoomGroupBean>> {
            override fun onSuccess(data: ArrayList<RoomGroupBean>) { fetched = data }
            override fun onError(errorCode: String?, errorMessage: String?) = error("$errorCode $errorMessage")
        })
        awaitCloud { fetched != null }
        // A separate instance reads the groups back, so the cached result is not held per
        // instance.
        val groups = RoomTagUseCaseImpl().getAllRoomsList(1001)
        assertEquals(listOf("Ground floor", "First floor"), groups.map { it.name })
        assertEquals(listOf(2, 0), groups[0].rooms!!.map { it.devSize })
    }

    @Test
    fun theRelationCacheAnswersAHomesRoomsAndADevicesRoomFromTheHomeCache() {
        MicroContext.init(RuntimeEnvironment.getApplication())
        // Home 5 is cached with the Lab room and that room's devices as the home's device list.
        HomeDataStandIn.INSTANCE.putHomeBean(
            HomeBean().apply { homeId = 5; rooms = listOf(room()); deviceList = room().deviceList })
        val cache = PluginManager.service(IThingRelationCacheByGid::class.java)
        assertEquals(listOf("Lab"), cache.getSubSpacesByGid(5).map { it.spaceName })
        assertEquals(7L, cache.getSubSpaceByDevice(5, "d1")!!.spaceId)
        // Devices come back in the room's stored order, d2 then d1, with no display-order sorting.
        assertEquals(listOf("d2", "d1"), cache.getDevicesBySpaceId(7).map { it.devId })
        // An unknown space id gives an empty list rather than null.
        assertEquals(emptyList<Any>(), cache.getDevicesBySpaceId(8))
        // hasSpaceByGid is true only for the cached home 5.
        assertEquals(listOf(true, false), listOf(cache.hasSpaceByGid(5), cache.hasSpaceByGid(6)))
    }
}
