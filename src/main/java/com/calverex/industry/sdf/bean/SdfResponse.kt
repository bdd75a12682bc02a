/*
 * Holds the result of an SDF call. Callers fill a mutable Builder, and build() copies its fields
 * once into read-only properties. An unset builder gives success false, errorCode 0, an empty
 * errorMsg, a null body and headers, and statusCode -1.
 */
package com.calverex.industry.sdf.bean

class SdfResponse(builder: Builder) {
    val errorCode: Int = builder.errorCode
    val errorMsg: String = builder.errorMsg
    val success: Boolean = builder.success
    val responseBody: String? = builder.responseBody
    val headers: Map<String, Any>? = builder.headers
    val statusCode: Int = builder.statusCode
    override fun toString(): String {
        return "SdfResponse(errorCode=$errorCode, errorMsg='$errorMsg', success=$success, responseBody=$responseBody, headers=$headers, statusCode=$statusCode)"
    }

    class Builder {
        var errorCode = 0
        var errorMsg: String = ""
        var success = false
        var responseBody: String? = null
        var headers: Map<String, Any>? = null
        /**
         * -1 remains when no status is assigned, and no real HTTP status equals it.
         */
        var statusCode: Int = -1

        fun build(): SdfResponse {
            return SdfResponse(this)
        }
    }
}
