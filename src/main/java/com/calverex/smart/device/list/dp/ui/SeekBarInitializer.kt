/*
 * Builds the seek bar for a ThousandProgressManager. It finds the bar in the manager's content
 * view and wraps the manager's progress drawable and the iconRes icon in a NewStyleDpDrawable.
 * That drawable is given to the manager and then set as the bar's progress drawable.
 */
package com.calverex.smart.device.list.dp.ui

import android.content.Context
import androidx.core.content.ContextCompat
import com.calverex.smart.device.list.R
import com.calverex.smart.uispecs.component.progress.ColorSeekBar
import kotlin.jvm.functions.Function0

internal class SeekBarInitializer protected constructor() : Function0<ColorSeekBar> {
    /**
     * Must name a real drawable before invoke; a null lookup fails at the !!.
     */
    var iconRes = 0


    /**
     * Used by NewStyleDpDrawable for its text size; both drawables load through the seek bar's own
     * context.
     */
    lateinit var context: Context

    /**
     * Must be set before invoke runs.
     */
    lateinit var manager: ThousandProgressManager

    override fun invoke(): ColorSeekBar {
        val seekBar: ColorSeekBar =
            ThousandProgressManager.getContentView(manager).findViewById<ColorSeekBar>(R.id.seek_bar)
        val drawable =
            ContextCompat.getDrawable(seekBar.context, ThousandProgressManager.getProgressDrawableRes(manager))



        val icon = ContextCompat.getDrawable(seekBar.context, iconRes)
        val newStyleDpDrawable = NewStyleDpDrawable(
            context, drawable = drawable!!, icon!!
        )
        // The manager is given the same drawable instance that the bar displays.
        ThousandProgressManager.setDpDrawable(manager, newStyleDpDrawable)
        seekBar.progressDrawable = newStyleDpDrawable

        return seekBar

    }
}
