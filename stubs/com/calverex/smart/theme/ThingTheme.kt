/* Stand-in for the vendor theme engine: colours and sizes come from the app's resources, unthemed. */
package com.calverex.smart.theme

import android.content.Context
import android.graphics.Color
import androidx.core.content.ContextCompat
import com.alibaba.fastjson.JSONObject

object ThingTheme {
    /** Background colour of cards and list sections. */
    @JvmField
    var b1: Int = 0xFFFFFFFF.toInt()
    private val PALETTE = Palette()

    @JvmStatic
    fun B1(): Palette = PALETTE

    @JvmStatic
    fun M1(): Palette = PALETTE

    @JvmStatic
    fun getB1(): Int = b1

    @JvmStatic
    fun getColor(context: Context, resId: Int): Int = ContextCompat.getColor(context, resId)

    @JvmStatic
    fun getDimen(context: Context, resId: Int): Float = context.resources.getDimension(resId)

    /** Dark when its luminance is below one half. */
    @JvmStatic
    fun isDarkColor(color: Int): Boolean =
        (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255 < 0.5

    @JvmStatic
    fun isLightColor(color: Int): Boolean = !isDarkColor(color)

    /** Neutral colours of the theme. */
    class Palette {
        /** The mask behind dialogs: half-transparent black. */
        val n8: Int get() = 0x80000000.toInt()

        /** The main (brand) colour. */
        val n1: Int get() = 0xFF1E6FD9.toInt()
    }

    /** The theme configuration pages read: the colours above, as #AARRGGBB. */
    @JvmStatic
    fun getThemeConfigJson(): String = JSONObject(
        mapOf("b1" to hex(b1), "n1" to hex(PALETTE.n1), "n8" to hex(PALETTE.n8))
    ).toJSONString()

    private fun hex(color: Int) = String.format("#%08X", color)
}
