/*
 * Checks, case-sensitively, whether a method name is one of five upper-case HTTP verbs.
 */
package com.calverex.industry.sdf.request

object SdfMethod {
    fun isSupportedMethod(method: String): Boolean {
        return when (method) {
            "DELETE",
            "GET",
            "PATCH",
            "POST",
            "PUT" -> true
            else -> false
        }
    }
}
