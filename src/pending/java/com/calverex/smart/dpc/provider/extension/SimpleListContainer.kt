/*
 * Keeps items in insertion order and reports each add as an insert at the end.
 */
package com.calverex.smart.dpc.provider.extension

internal class SimpleListContainer<T>(private val adapter: SimpleAdapter<T>) : ListDataContainer<T> {
    private val items = ArrayList<T>()

    override fun add(data: T) {
        items.add(data)
        adapter.notifyItemInserted(items.size - 1)
    }

    override operator fun get(position: Int): T? {
        // Out-of-range positions give null instead of throwing.
        return if (0 <= position && position < items.size) {
            items[position]
        } else null
    }

    override fun size(): Int {
        return items.size
    }
}
