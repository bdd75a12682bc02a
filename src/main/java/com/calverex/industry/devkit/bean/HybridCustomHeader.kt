package com.calverex.industry.devkit.bean

/**
 * 调试页自定义请求头
 */
data class HybridCustomHeader(var key: String = "", var value: String = "")
