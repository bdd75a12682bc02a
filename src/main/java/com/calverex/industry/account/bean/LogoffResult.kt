package com.calverex.industry.account.bean

import com.squareup.moshi.JsonClass

/**
 * Holds the log-off apply time, which stays empty when the JSON omits it.
 */
@JsonClass(generateAdapter = true)
data class LogoffResult(
    var applyTime: String = ""
)
