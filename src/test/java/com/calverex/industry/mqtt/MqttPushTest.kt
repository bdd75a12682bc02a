/*
 * Publishes a protocol 803 push and waits until the notification manager holds a notification,
 * then checks that its title matches the push's title.
 */
package com.calverex.industry.mqtt

import android.app.NotificationManager
import com.calverex.industry.account.AccountTestKit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** MQTT protocol 803 from the stand-in cloud: the push goes to the push centre, which shows it. */
@RunWith(RobolectricTestRunner::class)
class MqttPushTest {
    @Test
    fun aPushShowsAsANotification() {
        AccountTestKit.mqttSession()
        val notifications = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java))
        val push = mapOf("title" to "Boiler alarm", "content" to "Pressure high", "link" to "messageCenter")
        // The push sits under data.push; the wait ends as soon as any notification is posted.
        AccountTestKit.publishUntil(803, mapOf("data" to mapOf("push" to push))) { notifications.allNotifications.isNotEmpty() }
        // Only the first notification's title is checked; its content and link are not.
        assertEquals("Boiler alarm", shadowOf(notifications.allNotifications[0]).contentTitle)
    }
}
