/*
 * Follows the MQTT path when the link layer is started a second time on an existing demo session.
 * The connection comes up, the user topic industry/mb/u1001 is subscribed, and a message published
 * by StandInCloud reaches IMQTTListener as topic, protocol and JSON. The test then obtains a2002's
 * asset and space managers, registers listeners on them, waits for their topics and removes device
 * d3003, expecting one removeDevice event from each. Both listeners are added before startLinkSdk,
 * so the connect callback and the first message cannot arrive unheard.
 */
package com.calverex.iotapp.mqtt

import com.alibaba.fastjson.JSONObject
import com.calverex.iotapp.LinkTestKit
import com.calverex.iotapp.asset.api.AssetService
import com.calverex.iotapp.asset.api.IAssetListener
import com.calverex.iotapp.asset.api.bean.AssetEvent
import com.calverex.iotapp.device.api.DeviceService
import com.calverex.iotapp.mqtt.api.IMQTTListener
import com.calverex.iotapp.mqtt.api.IMQTTStatusListener
import com.calverex.iotapp.mqtt.api.MQTTService
import com.calverex.iotapp.space.api.ISpaceListener
import com.calverex.iotapp.space.api.SpaceServiceWithProject
import com.calverex.iotapp.space.api.bean.SpaceEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.cloud.StandInCloud
import standin.cloud.awaitCloud

@RunWith(RobolectricTestRunner::class)
class MqttTest {
    @Test
    fun afterARestartWithASessionTheUserTopicAndAssetEventsReachTheirListeners() {
        LinkTestKit.signInDemo()
        var connected = false
        val received = mutableListOf<String>()
        MQTTService.addStatusListener(object : IMQTTStatusListener {
            override fun onConnectSuccess() { connected = true }
            override fun onConnectError(errorCode: String, error: String) {}
        })
        MQTTService.addListener(object : IMQTTListener {
            override fun onReceiveSuccess(topic: String, protocol: Int, jsonData: String) { received += "$topic $protocol $jsonData" }
            override fun onReceiveError(topic: String, code: String, msg: String) {}
        })
        // Restarting on the session that signInDemo left is what brings MQTT up here. The wait is
        // given a longer limit of 30000 because it needs both the connection and the subscription.
        LinkTestKit.startLinkSdk()
        awaitCloud(30000) { connected && "industry/mb/u1001" in MQTTServiceImpl.subscribedTopics }

        // Protocol 4 and the JSON body pass through unchanged, as the assertion on received[0]
        // shows.
        StandInCloud.get().publish("industry/mb/u1001", 4, JSONObject(mapOf("msg" to "hello")))
        awaitCloud { received.isNotEmpty() }
        assertEquals("industry/mb/u1001 4 {\"msg\":\"hello\"}", received[0])

        val events = mutableListOf<String>()
        // Held here, as the app's repository holds them: the MQTT managers keep only weak references.
        val assetManager = AssetService.assetManager("a2002")!!
        val spaceManager = SpaceServiceWithProject.getSpaceManager("a2002")!!
        assetManager.register(IAssetListener { id, event, message -> events += "$id $event ${message["deviceId"]}" })
        spaceManager.register(ISpaceListener { id, event, message -> events += "space $id $event ${message["deviceId"]}" })
        // Both topics must be subscribed before the removal. Otherwise its events could be
        // published before anything listens for them.
        awaitCloud { MQTTServiceImpl.subscribedTopics.containsAll(listOf("m/ug/4002", "m/ug/a2002")) }
        assertNull(LinkTestKit.done { DeviceService.removeDevice("d3003", it) })
        awaitCloud(30000) { events.size == 2 }
        // The events are compared as a set because the asset and space events may arrive in either
        // order. Space events carry the "space" prefix that their listener adds.
        assertEquals(setOf("a2002 ${AssetEvent.removeDevice} d3003", "space a2002 ${SpaceEvent.removeDevice} d3003"), events.toSet())
        // Using both managers here keeps them strongly reachable until the events are in, so the
        // weak references cannot be cleared mid-test.
        assertNotNull(assetManager to spaceManager)
    }
}
