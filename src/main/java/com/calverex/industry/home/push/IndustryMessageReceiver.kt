package com.calverex.industry.home.push

import android.content.ComponentName
import android.content.Intent
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.bean.PushBean

/**
 * Receives the pushes the user taps once the main screen has registered it: the push's link opens through the main
 * screen's alias, whose router picks the page.
 */
object IndustryMessageReceiver {
    private var registered = false

    fun register() {
        registered = true
    }

    fun handlePushJump(bean: PushBean?) {
        val link = bean?.link
        if (!registered || link.isNullOrEmpty()) return
        val context = MicroContext.getApplication()
        context.startActivity(Intent().setComponent(ComponentName(context, "com.calverex.industry.home.main.MainActivity.alias"))
            .putExtra("url", link).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
