/*
 * FrameLayout that inflates a layout holding two image views and tints their drawables with the
 * theme color. At construction one view gets a tinted middle drawable. Each setImageAndStart call
 * tints a caller-chosen drawable onto the other view and restarts the first view's rotation. View
 * lookups are cached in a map.
 */
package com.calverex.smart.sassactivator.accesscontrol.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.calverex.smart.sassactivator.accesscontrol.R
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.util.DrawableUtils

class ProgressImage @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    private val views: MutableMap<Int, View> = mutableMapOf()

    /**
     * One full turn every 2 seconds around the view's centre, repeated indefinitely at constant
     * speed.
     */
    private val rotateAnimation = RotateAnimation(
        0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
    ).apply {
        duration = 2000L
        repeatCount = Animation.INFINITE
        interpolator = android.view.animation.LinearInterpolator()
    }

    init {
        // The layout is attached to this view, so the lookups below search the inflated children.
        View.inflate(context, R.layout.l, this)
        (findCachedView(R.id.e) as ImageView).background =
            DrawableUtils.tintDrawable(
                ContextCompat.getDrawable(context, R.drawable.config_progress_image_middle)!!,
                ThingTheme.M1().n1
            )
    }

    // 查找并缓存 View
    fun findCachedView(id: Int): View? {
        // Only non-null results are cached, so a missing id is searched again on each call.
        return views[id] ?: findViewById<View>(id)?.also {
            views[id] = it // 缓存首次查找结果
        }
    }

    fun setImageAndStart(resId: Int) {
        (findCachedView(R.id.f) as ImageView).background =
            DrawableUtils.tintDrawable(
                ContextCompat.getDrawable(context, resId)!!,
                ThingTheme.M1().n1
            )
        (findCachedView(R.id.e) as ImageView).clearAnimation()
        (findCachedView(R.id.e) as ImageView).startAnimation(rotateAnimation)
    }


}
