/*
 * Routes incoming MQTT messages by integer protocol to one of four handlers that turn the raw JSON
 * string into app events. The handlers put asset authorization beans on two buses, send an
 * account-change signal, start a permissions refresh route, or hand a push to PushCenterService.
 * Handlers run synchronously inside dispatch and none returns a value.
 */
package com.calverex.industry.mqtt

import android.os.Bundle
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference
import com.calverex.android.eventbus.ThingLiveBus
import com.calverex.industry.base.bean.AccountChange
import com.calverex.industry.middleware.space.bean.AssetAuthBean
import com.calverex.industry.mqtt.bean.IndustryMqttPushBean
import com.calverex.industry.middleware.space.event.AssetAuthEvent
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.PushCenterService
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.sdk.bean.push.ThingPushBean
import org.json.JSONObject

object MqttDispatchManager {

    private fun handleAssetAuth(data: String) {
        try {
            val json = JSONObject(data)
            val dataJson = json.getJSONObject("data")
            val authEvent = dataJson["assetsAuthEvent"]
            val assetId = dataJson["assetsId"] as String

            // authorized is true for any event value other than "UN_AUTH"; for example
            // {"data":{"assetsAuthEvent":"UN_AUTH","assetsId":"a1"}} yields AssetAuthBean("a1",
            // false). A missing key or a non-String assetsId throws and is logged in the catch
            // below.
            val authBean = AssetAuthBean(assetId, "UN_AUTH" != authEvent)
            // The same bean goes to both the SDK event bus and the AssetAuthEvent live channel, so
            // listeners on either one see it.
            ThingSdk.getEventBus().post(authBean)
            ThingLiveBus.of(AssetAuthEvent::class.java).onEvent().send(authBean)
        } catch (e: Exception) {
            L.e("MqttDispatchManager:", e.message.toString())
        }
    }

    /**
     * data is unused; the route name and the sendEvent flag match the event name and key read in
     * UserPermissionsModule.invokeEvent.
     */
    private fun handlePermissionsChange(data: String) {
        val params = Bundle()
        params.putBoolean("sendEvent", true)
        UrlRouter.m("user_permissions_change", params)
    }

    private fun handleAccountChange(data: String) {
        ThingLiveBus.of(AccountChange::class.java).accountChange().send(true)
    }

    private fun parseTuyaPush(data: String) {
        try {
            val json = JSONObject(data)
            val dataJsonString = json.getString("data")
            val result = JSON
                .parseObject(dataJsonString, object : TypeReference<IndustryMqttPushBean<ThingPushBean>>() {})
            val pushBean = result.push
            val pushService = MicroServiceManager.b().a(
                PushCenterService::class.java.name) as PushCenterService?
            if (pushService != null && pushBean != null) {
                pushService.parseThingPushBean(pushBean)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 按协议号分发 MQTT 消息
     */
    fun dispatch(protocol: Int, data: String) {
        // Unknown protocols fall through and are ignored; each branch swallows exceptions, so a
        // malformed payload never reaches the caller.
        when (protocol) {
            107 -> try {
                handleAssetAuth(data)
            } catch (e: Exception) {

            }

            108 -> try {
                handleAccountChange(data)
            } catch (e: Exception) {

            }

            109 -> try {
                handlePermissionsChange(data)
            } catch (e: Exception) {

            }

            803 -> try {
                parseTuyaPush(data)
            } catch (e: Exception) {

            }
        }
    }
}
