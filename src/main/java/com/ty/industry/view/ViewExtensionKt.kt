/*
 * Extension functions that install click listeners for navigation: the Bundle overload wraps the
 * bundle in an Intent for the Activity class and hands it to the Intent overload, which starts it.
 */
package com.ty.industry.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

fun View.jumpNativePage(bundle: Bundle = Bundle(), clazz: Class<out Activity>) {
    // The Intent is built once here, so every click starts it with the same extras.
    var intent = Intent(context, clazz)
    intent.putExtras(bundle)
    jumpNativePage(intent = intent)
}

fun View.jumpNativePage(intent: Intent) {
    setOnClickListener {
        context.startActivity(intent)
    }
}

/**
 * Only sets a click listener, replacing any existing one; each click opens the web page.
 */
fun View.jumpWebPage(url: String, title: String) {
    setOnClickListener {
        com.calverex.smart.api.router.UrlRouter.execute(
            com.calverex.smart.api.router.UrlRouter.makeBuilder(
                context, "thingweb"
            ).putString("Uri", url).putString("Title", title)
        )
    }
}
