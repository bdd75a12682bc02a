package com.calverex.smart.dp.parser.api

/**
 * 布尔DP解析器
 */
interface IBoolDp : IDpParser<Any>
