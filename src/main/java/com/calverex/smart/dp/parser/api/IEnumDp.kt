/*
 * Declares a string-valued enum DP parser with its allowed values listed.
 */
package com.calverex.smart.dp.parser.api

import org.json.JSONObject

/**
 * 枚举DP解析器
 */
interface IEnumDp : IDpParser<String> {

    /**
     * 构造json状态 方便某些接口使用
     */
    fun formatJsonStatus(status: String): String {
        // Builds a one-key object; for example, dpId "1" and status "on" give {"1":"on"}.
        val jsonObject = JSONObject()
        jsonObject.put(dpId, status)
        return jsonObject.toString()
    }

    /**
     * 获取枚举值的范围
     */
    val range: List<String>
}
