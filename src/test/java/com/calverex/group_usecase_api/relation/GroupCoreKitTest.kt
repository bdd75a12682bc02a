package com.calverex.group_usecase_api.relation

import com.calverex.smart.android.network.util.ThingHighwayUtil
import com.calverex.smart.api.MicroContext
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.home.sdk.bean.HomeBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.cloud.StandInCloud
import standin.cloud.awaitCloud

@RunWith(RobolectricTestRunner::class)
class GroupCoreKitTest {
    @Test
    fun kitAnswersFromTheHomeOfTheStoredRelation() {
        MicroContext.init(RuntimeEnvironment.getApplication())
        StandInCloud.get().reset()
        val token = StandInCloud.get().store().issueToken("u1001")
        ThingHighwayUtil.setToken(token.getString("access_token"), token.getString("refresh_token"))
        // Before any relation is set, the kit gives an empty name rather than null.
        assertEquals("", ThingGroupCoreKit.getHomeName())
        var loaded = false
        ThingHomeSdk.newHomeInstance(5001).getHomeDetail(object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean?) { loaded = true }
            override fun onError(errorCode: String?, errorMsg: String?) {}
        })
        // The detail load is asynchronous. Waiting lets its data arrive before the kit reads it.
        awaitCloud { loaded }
        ThingGroupCoreKit.setGroupBizRelationId(5001)
        // As the assertions below show, a null id set after 5001 leaves the kit still answering
        // from home 5001.
        ThingGroupCoreKit.setGroupBizRelationId(null)
        assertEquals("Workshop A", ThingGroupCoreKit.getHomeName())
        assertEquals("Boiler Sensor", ThingGroupCoreKit.getDeviceBean("d3001")!!.name)
        // Group 1 is not part of that home, so the lookup gives null.
        assertNull(ThingGroupCoreKit.getGroupBean(1L))
    }
}
