package com.calverex.iotapp.common.tools

import com.calverex.iotapp.common.error.BaseError
import com.calverex.iotapp.common.error.CommonError
import com.calverex.iotapp.common.error.Error

// an upper-case letter that follows another letter
private val camelRegex = "(?<=[a-zA-Z])[A-Z]".toRegex()

// an underscore followed by a letter
private val snakeRegex = "_[a-zA-Z]".toRegex()

/**
 * 把String转为对应的Int，如果异常，则返回CommonError.UNKNOWN.code()
 * @return Int
 */
fun String?.toIntOrUnknown(): Int = runCatching { this?.toInt() }.getOrNull() ?: CommonError.UNKNOWN.code()

/**
 * 通过错误码和错误信息获取到通用错误BaseError
 */
fun String?.toError(errorMsg: String?): Error {
    // A null or non-numeric code such as "12a" makes toInt() throw or yield null, and both fall
    // back to the UNKNOWN code.
    val code = this.toIntOrUnknown()
    // A null message takes the UNKNOWN description.
    val msg = errorMsg ?: CommonError.UNKNOWN.desc()
    return BaseError(errorCode = code, errorDesc = msg)
}
