/*
 * SimpleDraweeView that displays animated images through Fresco, from either a URL string or a
 * drawable resource id, and starts animations once they load. The playback methods required by
 * PlayableView have empty bodies. onMeasure adopts both spec sizes directly.
 */
package com.calverex.smart.sassactivator.accesscontrol.view

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import com.facebook.common.util.UriUtil
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.calverex.smart.activator.ui.kit.viewutil.GifOrVideoPlayView

class GifPlayView @JvmOverloads constructor(context: Context?, attrs: AttributeSet?) :
    SimpleDraweeView(context, attrs), GifOrVideoPlayView.PlayableView {
    override fun stop() {
    }

    override fun play() {
    }

    override fun pause() {
    }

    override fun onDestroy() {
    }

    fun setSource(url: String) {
        val controller = Fresco.newDraweeControllerBuilder()
            .setUri(Uri.parse(url))
            .setAutoPlayAnimations(true)
            .build()
        setController(controller)
    }

    /**
     * The argument is a resource id as text, as in R.drawable.camera_scan.toString(). It becomes
     * the path of a URI in Fresco's local-resource scheme.
     */
    fun setLocalSource(url: String) {
        val uri = Uri.Builder()
            .scheme(UriUtil.LOCAL_RESOURCE_SCHEME)
            .path(url)
            .build()

        val controller = Fresco.newDraweeControllerBuilder()
            .setUri(uri)
            .setAutoPlayAnimations(true)
            .build()
        setController(controller)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // MeasureSpec.getSize ignores the mode, so wrap_content receives the full available size
        // and the image's own size is never consulted.
        val wParam = MeasureSpec.getSize(widthMeasureSpec)
        val hParam = MeasureSpec.getSize(heightMeasureSpec)
        setMeasuredDimension(wParam, hParam)

    }
}
