/*
 * Holds at most one item at position 0 and tells the adapter whether each add inserted it or
 * replaced it.
 */
package com.calverex.smart.dpc.provider.extension

internal class SimpleDataContainer<T>(private val adapter: SimpleAdapter<T>) : DataContainer<T> {
    private var data: T? = null

    override fun add(data: T) {
        val replacing = this.data != null
        this.data = data
        if (replacing) adapter.notifyItemChanged(0) else adapter.notifyItemInserted(0)
    }

    /**
     * Ignores position; any index returns the single item.
     */
    override operator fun get(position: Int): T? {
        return data
    }

    override fun size(): Int {
        return if (data == null) 0 else 1
    }
}
