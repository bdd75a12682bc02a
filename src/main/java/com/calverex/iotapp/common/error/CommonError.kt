/*
 * Provides a fixed set of shared errors through the same Error interface as BaseError, each
 * constant carrying its own code and description.
 */
package com.calverex.iotapp.common.error

enum class CommonError(
    private val errorCode: Int,
    private val errorDesc: String,
) : Error {

    UNKNOWN(3330001, "unknown error"),

    PARSE_ERROR(3330002, "parse error"),

    ;


    override fun code(): Int {
        return errorCode
    }

    override fun desc(): String {
        return errorDesc
    }

}
