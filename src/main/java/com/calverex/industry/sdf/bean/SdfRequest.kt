/*
 * Holds one HTTP call's method, path, optional body, query params and headers, and rejects at
 * construction any method that SdfMethod does not report as supported.
 */
package com.calverex.industry.sdf.bean

import com.calverex.industry.sdf.request.SdfMethod

class SdfRequest(val method: String, val path: String, val body: Any? = null,
                 val params: Map<String, String>? = null, val headers: Map<String, String>? = null) {

    constructor(method: String, path: String, body: Any? = null, params: Map<String, String>? = null) :
            this(method, path, body, params, null)

    init {
        if (!SdfMethod.isSupportedMethod(method)) {
            throw IllegalArgumentException("http method is illegal")
        }
    }
}
