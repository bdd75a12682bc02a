/*
 * Stores named values in a map and returns them cast to the caller's requested type.
 */
package com.calverex.iotapp.user.api.chain

class ChainParams(private val params: MutableMap<String, Any> = mutableMapOf()) {
    fun <T> getParam(key: String): T? {
        return params[key] as? T
    }

    fun putParam(key: String, value: Any) {
        params[key] = value
    }

}
