/*
 * Decides whether an HTTP method name is one this package supports.
 */
package com.calverex.iotapp.highway

/**
 * Supported Http Method
 */
internal class HttpMethod {

    companion object {
        fun isSupportedMethod(method: String): Boolean {
            // Matching is exact and case-sensitive, so "get" is rejected.
            return "GET" == method || "POST" == method || "DELETE" == method
                    || "PATCH" == method || "PUT" == method
        }
    }

}
