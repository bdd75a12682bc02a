package app.dp.util

import android.graphics.Color
import java.util.Locale
import kotlin.math.roundToInt

/** The colour text of light DPs. */
object HsvColorUtil {
    /** Version 2: hue, saturation and value as four hex digits each, e.g. {120, 1000, 500} → "007803e801f4". */
    @JvmStatic
    fun valueToHsvString(hsvValue: IntArray): String =
        String.format(Locale.ROOT, "%04x%04x%04x", hsvValue[0], hsvValue[1], hsvValue[2])

    /**
     * Version 1: the colour's RGB, then hue (four hex digits), saturation and value (two each) scaled to the maxima
     * in hsvValue; hsvPoint holds hue in degrees, saturation and value from 0 to 1.
     */
    @JvmStatic
    fun pointToHsvString(hsvPoint: FloatArray, hsvValue: IntArray): String {
        val rgb = Color.HSVToColor(hsvPoint)
        return String.format(
            Locale.ROOT, "%02x%02x%02x%04x%02x%02x", Color.red(rgb), Color.green(rgb), Color.blue(rgb),
            hsvPoint[0].roundToInt(), (hsvPoint[1] * hsvValue[1]).roundToInt(), (hsvPoint[2] * hsvValue[2]).roundToInt()
        )
    }
}
