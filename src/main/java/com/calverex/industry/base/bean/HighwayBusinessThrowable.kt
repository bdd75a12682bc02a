/*
 * Throwable that carries a business error code next to its message.
 */
package com.calverex.industry.base.bean

import androidx.annotation.Keep

@Keep
class HighwayBusinessThrowable(
    val code: String,
    val msg: String
) :Throwable(msg)
