package com.calverex.device.tiny.business.manager

import android.net.Uri
import com.calverex.device.tiny.business.plug.api.bean.ThirdControlBean
import com.calverex.device.tiny.business.plug.api.callback.ITinyBusinessResultCallback
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.interior.standin.HomeDataStandIn
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.speech.skill.auth.manager.bean.ThirdPartyInfoBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ThirdControlTest {
    private fun entry(id: Int, sign: Int, deal: Boolean) = ThirdPartyInfoBean().apply {
        this.id = id; attributeSign = sign; setIsNeedDeal(deal); url = "https://skill.test/p$id"
    }

    @Test
    fun listKeepsTheControlsTheDeviceSupportsWithTheirAddresses() {
        MicroContext.init(RuntimeEnvironment.getApplication())
        // The family service must be registered, hence the !!. Switching to family 5002 is what
        // later shows up as the homeId parameter.
        MicroServiceManager.getInstance().findServiceByInterface<AbsFamilyService>(AbsFamilyService::class.java.name)!!
            .shiftCurrentFamily(5002, "Assembly Line 1")
        // Bits 3 and 40 are set, so signs 3 and 40 can match and sign 4 cannot.
        HomeDataStandIn.INSTANCE.putHomeDevices(7L, listOf(DeviceBean().apply { devId = "t1"; attribute = (1L shl 3) or (1L shl 40) }))
        var got: List<ThirdControlBean>? = null
        val callback = object : ITinyBusinessResultCallback<List<ThirdControlBean>> {
            override fun onSuccess(result: List<ThirdControlBean>) { got = result }
            override fun onError(errorCode: String?, errorMsg: String?) {}
        }
        // Entry 2 fails on its sign. Entry 13 is also expected to drop out even though its sign 3
        // is set, so the sign is not the only test. Only entry 1 needs dealing.
        val entries = arrayListOf(entry(1, 3, true), entry(2, 4, false), entry(13, 3, false), entry(5, 40, false))
        ThirdControlListCallback(callback, ThirdControlManager(), "t1").onSuccess(null, entries, null)
        assertEquals(listOf(1, 5), got!!.map { it.id })
        val url = Uri.parse(got!![0].url)
        // The parameters are appended in this order. Entry 5 needs no dealing, so it keeps its
        // address unchanged.
        assertEquals(listOf("clientId", "appId", "homeId", "lang"), url.queryParameterNames.toList())
        assertEquals("5002", url.getQueryParameter("homeId"))
        assertEquals("https://skill.test/p5", got!![1].url)
        // A device id that is not in the home data gives an empty list, not an error.
        ThirdControlListCallback(callback, ThirdControlManager(), "absent").onSuccess(null, entries, null)
        assertEquals(0, got!!.size)
    }

    @Test
    fun anEntryWithoutAnAddressIsLeftOutAndTheOthersStay() {
        MicroContext.init(RuntimeEnvironment.getApplication())
        HomeDataStandIn.INSTANCE.putHomeDevices(7L, listOf(DeviceBean().apply { devId = "t2"; attribute = 1L shl 3 }))
        var got: List<ThirdControlBean>? = null
        val callback = object : ITinyBusinessResultCallback<List<ThirdControlBean>> {
            override fun onSuccess(result: List<ThirdControlBean>) { got = result }
            override fun onError(errorCode: String?, errorMsg: String?) {}
        }
        // A null url drops the first entry even though its sign matches. The second entry still
        // comes through.
        val entries = arrayListOf(entry(1, 3, true).apply { url = null }, entry(5, 3, false))
        ThirdControlListCallback(callback, ThirdControlManager(), "t2").onSuccess(null, entries, null)
        assertEquals(listOf(5), got!!.map { it.id })
    }
}
