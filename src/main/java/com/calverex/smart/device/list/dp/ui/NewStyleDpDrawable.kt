/*
 * Draws a background drawable, then an icon, then an optional line of text on top, and acts as the
 * callback of both child drawables. setBounds gives the background the full bounds and places the
 * icon as a 16dp square centred vertically. draw paints the layers in that order. setText stores
 * the text and asks for a redraw. Horizontal positions for the icon and text are measured from
 * canvas x=0, not from bounds.left.
 */
package com.calverex.smart.device.list.dp.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.drawable.Drawable
import com.calverex.smart.common.ktx.dp
import com.calverex.smart.theme.R
import kotlin.math.abs
import kotlin.math.max

internal class NewStyleDpDrawable(
    private val context: Context, private val drawable: Drawable, private val icon: Drawable
) : Drawable(), Drawable.Callback {

    private val paintLazy = lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = context.resources.getDimension(R.dimen.dp_text_size)
            color = Color.parseColor("#80000000")
        }
    }

    // Horizontal start of the text, to the right of the icon
    private val offsetLazy = lazy { 40.dp }

    private val offset: Int
        get() = offsetLazy.value

    private val paint: Paint
        get() = paintLazy.value
    private var text: String? = null

    /**
     * Registering as callback routes the children's invalidate and schedule requests through the
     * forwarding methods at the end of this class.
     */
    init {
        drawable.callback = this
        icon.callback = this
    }

    fun setText(text: String?) {
        this.text = text
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        drawable.draw(canvas)
        icon.draw(canvas)

        val text = text
        if (text != null) {

            // vertically center the text line within the bounds
            val realTop = max(0f, bounds.height() - textHeight) / 2f + bounds.top

            // The baseline is the text box top plus |ascent|; e.g. bounds.top 0, height 48,
            // textHeight 20 and ascent -16 give realTop 14 and baseline 30. max(0f, …) pins text
            // taller than the bounds to bounds.top.
            canvas.drawText(
                text,
                offset.toFloat(),
                realTop + abs(fontMetrics.ascent),
                paint
            )
        }

    }

    /**
     * This runs during construction after paintLazy is declared, so reading it creates the paint
     * eagerly; the metrics are a snapshot and do not follow later textSize changes.
     */
    private val fontMetrics = paint.fontMetrics
    private val textHeight = fontMetrics.bottom - fontMetrics.top

    override fun setAlpha(alpha: Int) {

    }

    override fun setColorFilter(colorFilter: ColorFilter?) {

    }

    /**
     * Opacity is taken from the background alone.
     */
    override fun getOpacity(): Int {
        return drawable.opacity
    }

    /**
     * Example, if 16.dp were 16 px: for top 0 and bottom 48, the icon spans top (48-16)/2 = 8 to
     * bottom 24, and left 16 to right 32.
     */
    override fun setBounds(left: Int, top: Int, right: Int, bottom: Int) {
        super.setBounds(left, top, right, bottom)

        drawable.setBounds(left, top, right, bottom)

        val size = 16.dp
        // These locals shadow the top and bottom parameters and describe the icon box from here
        // on.
        val top = ((bottom - top) - size) / 2 + top

        val bottom = (top + size)

        icon.setBounds(size, top, (size + size), bottom)
    }

    /**
     * Any child's invalidation redraws the whole composite.
     */
    override fun invalidateDrawable(who: Drawable) {
        invalidateSelf()
    }

    override fun scheduleDrawable(who: Drawable, what: Runnable, `when`: Long) {
        scheduleSelf(what, `when`)
    }

    override fun unscheduleDrawable(who: Drawable, what: Runnable) {
        unscheduleSelf(what)
    }
}
