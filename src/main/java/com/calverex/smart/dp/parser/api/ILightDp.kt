package com.calverex.smart.dp.parser.api

/**
 * Light DP whose value is held as a string, or null.
 */
interface ILightDp : IDpParser<String> {
    /**
     * 将hsv值转换为对应字符串
     *
     * @param hsvPoint  取点数量，有几个值。 如3个时取HSV三个值  2个时取 HS两值等
     * @param hsvValue  取值最大值
     */
    fun getStringColorHSV(hsvPoint: FloatArray, hsvValue: IntArray): String

    /**
     * Empty companion so extensions can be declared on ILightDp itself.
     */
    companion object
}
