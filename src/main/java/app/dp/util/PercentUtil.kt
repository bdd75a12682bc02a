package app.dp.util

import kotlin.math.roundToInt

object PercentUtil {
    /** Where value lies between min and max, 0 to 100. */
    @JvmStatic
    fun toPercent(value: Int, min: Int, max: Int): Int =
        if (max <= min) 0 else ((value - min).coerceIn(0, max - min) * 100.0 / (max - min)).roundToInt()

    /** Like toPercent, but from 1 to 100: the lowest value still shows 1%. */
    @JvmStatic
    fun toPercent1(value: Int, min: Int, max: Int): Int =
        if (max <= min) 1 else 1 + ((value - min).coerceIn(0, max - min) * 99.0 / (max - min)).roundToInt()
}
