/*
 * Three ways to send one request: async into one parsed object, async into a parsed list, or
 * blocking for a raw BizResponse instead of T.
 */
package com.calverex.iotapp.network.request

import com.calverex.iotapp.network.response.BizResponse
import com.calverex.iotapp.network.response.ResultListener

/** A request ready to send. */
interface IBizRequest {
    fun <T> requestAsync(clazz: Class<T>, listener: ResultListener<T>)

    fun <T> requestList(clazz: Class<T>, listener: ResultListener<List<T>>)

    fun <T> requestSync(clazz: Class<T>): BizResponse
}
