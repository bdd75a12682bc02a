package com.calverex.iotapp.network.request

import com.calverex.iotapp.network.response.BizResponse
import com.calverex.iotapp.network.response.ResultListener

/**
 * A request ready to send. Callers use several names for the same three calls; the short and older names
 * forward to [requestAsync], [requestList] and [requestSync].
 */
interface IBizRequest {
    fun <T> requestAsync(clazz: Class<T>, listener: ResultListener<T>)

    fun <T> requestList(clazz: Class<T>, listener: ResultListener<List<T>>)

    fun <T> requestSync(clazz: Class<T>): BizResponse

    fun <T> execute(clazz: Class<T>, listener: ResultListener<T>) = requestAsync(clazz, listener)
    fun <T> enqueue(clazz: Class<T>, listener: ResultListener<T>) = requestAsync(clazz, listener)
    fun <T> request(clazz: Class<T>, listener: ResultListener<T>) = requestAsync(clazz, listener)
    fun <T> requestBean(clazz: Class<T>, listener: ResultListener<T>) = requestAsync(clazz, listener)
    fun <T> fetch(clazz: Class<T>, listener: ResultListener<T>) = requestAsync(clazz, listener)
    fun <T> send(clazz: Class<T>, listener: ResultListener<T>) = requestAsync(clazz, listener)
    fun <T> a(clazz: Class<T>, listener: ResultListener<T>) = requestAsync(clazz, listener)
    fun <T> executeList(clazz: Class<T>, listener: ResultListener<List<T>>) = requestList(clazz, listener)
    fun <T> fetchList(clazz: Class<T>, listener: ResultListener<List<T>>) = requestList(clazz, listener)
    fun <T> b(clazz: Class<T>, listener: ResultListener<List<T>>) = requestList(clazz, listener)
    fun <T> parseResult(clazz: Class<T>): BizResponse = requestSync(clazz)
    fun <T> sendForResult(clazz: Class<T>): BizResponse = requestSync(clazz)
}
