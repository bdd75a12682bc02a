/*
 * Works like SimpleAdapter but is backed by a growing list container, so every add appends a new
 * row.
 */
package com.calverex.smart.dpc.provider.extension

import android.content.Context

internal class SimpleListAdapter<T>(
    context: Context,
    viewProvider: ViewProvider,
    delegate: UpdateDelegate<T>
) : SimpleAdapter<T>(context, viewProvider, delegate) {
    override fun createDataContainer(): DataContainer<T> {
        return SimpleListContainer(this)
    }
}
