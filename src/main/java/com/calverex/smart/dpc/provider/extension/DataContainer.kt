/*
 * Stores items by position; get may return null, and SimpleAdapter skips binding that position.
 */
package com.calverex.smart.dpc.provider.extension

internal interface DataContainer<T> {
    fun add(data: T)

    operator fun get(position: Int): T?

    fun size(): Int
}
