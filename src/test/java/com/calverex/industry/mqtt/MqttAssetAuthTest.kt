/*
 * Checks that a protocol 107 message naming asset a2002 as UN_AUTH becomes an AssetAuthEvent whose
 * bean holds that id and false.
 */
package com.calverex.industry.mqtt

import com.calverex.android.eventbus.ThingLiveBus
import com.calverex.industry.account.AccountTestKit
import com.calverex.industry.middleware.space.bean.AssetAuthBean
import com.calverex.industry.middleware.space.event.AssetAuthEvent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** MQTT protocol 107 from the stand-in cloud: an asset's authorization change goes out on the bus. */
@RunWith(RobolectricTestRunner::class)
class MqttAssetAuthTest {
    @Test
    fun anAssetLosingItsAuthorizationIsAnnounced() {
        AccountTestKit.mqttSession()
        var bean: AssetAuthBean? = null
        // observeForever needs no lifecycle owner, so the bean is caught without any screen open.
        ThingLiveBus.of(AssetAuthEvent::class.java).onEvent().observeForever { bean = it }
        AccountTestKit.publishUntil(107, mapOf("data" to mapOf("assetsAuthEvent" to "UN_AUTH", "assetsId" to "a2002"))) { bean != null }
        // UN_AUTH is expected to become false in the bean.
        assertEquals(AssetAuthBean("a2002", false), bean)
    }
}
