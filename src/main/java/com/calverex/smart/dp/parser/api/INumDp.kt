package com.calverex.smart.dp.parser.api

/**
 * 数值DP解析器
 *
 */
interface INumDp : IDpParser<Any> {
    /**
     * 数值信息的缩放
     */
    fun getScale(): Int

    /**
     * 单位
     */
    fun getUnit(): String
}
