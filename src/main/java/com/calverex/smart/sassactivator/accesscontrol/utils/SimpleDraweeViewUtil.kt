package com.calverex.smart.sassactivator.accesscontrol.utils

import android.net.Uri
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView

/** Loads an image or animation from a URL into a drawee of the given width. */
object SimpleDraweeViewUtil {
    fun setSource(view: SimpleDraweeView, url: String, width: Int) {
        view.layoutParams?.let { it.width = width; view.layoutParams = it }
        view.controller = Fresco.newDraweeControllerBuilder().setUri(Uri.parse(url)).setAutoPlayAnimations(true).build()
    }
}
