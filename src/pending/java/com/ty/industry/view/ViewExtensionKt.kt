package com.ty.industry.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

fun View.jumpNativePage(bundle: Bundle = Bundle(), clazz: Class<out Activity>) {
    var intent = Intent(context, clazz)
    intent.putExtras(bundle)
    jumpNativePage(intent = intent)
}

/**
 * Only sets a click listener, replacing any existing one; the same Intent starts on every click.
 */
fun View.jumpNativePage(intent: Intent) {
    setOnClickListener {
        context.startActivity(intent)
    }
}

/**
 * Routes immediately when called, not on click.
 */
fun View.jumpWebPage(url: String, title: String) {
    com.tuya.smart.api.router.UrlRouter.execute(
        com.tuya.smart.api.router.UrlRouter.makeBuilder(
            context, "tuyaweb"
        ).putString("Uri", url).putString("Title", title)
    )
}
