/*
 * Plain stand-ins for classes of other bundles that ModuleConfigClazzCache names and the build lacks.
 * Each is of the type its registry map expects and does nothing the app relies on, but the push centre shows the
 * pushes it is handed as notifications.
 */
package com.calverex.smart.pushcenter

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.PushCenterService
import com.calverex.smart.sdk.bean.push.ThingPushBean
import com.calverex.smart.api.start.AbstractPipeLineRunnable

class PushCenterManagerService : PushCenterService() {
    /** A push that arrived over MQTT: shown as a notification of the push channel. */
    override fun parseThingPushBean(bean: ThingPushBean?) {
        bean ?: return
        val app = MicroContext.getApplication()
        val manager = app.getSystemService(NotificationManager::class.java)
        @Suppress("DEPRECATION")
        val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(NotificationChannel("push", "Push", NotificationManager.IMPORTANCE_DEFAULT))
            Notification.Builder(app, "push")
        } else Notification.Builder(app)
        manager.notify(System.identityHashCode(bean), builder.setSmallIcon(android.R.drawable.stat_notify_chat)
            .setContentTitle(bean.title).setContentText(bean.content).setAutoCancel(true).build())
    }
}

class PushCenterPipeLine : AbstractPipeLineRunnable() {
    override fun run() {}
}
