/*
 * Builds a list-backed adapter and passes its container on as a ListDataContainer.
 */
package com.calverex.smart.dpc.provider.extension

internal abstract class SimpleListProvider<T> : SimpleProvider<T>() {
    override fun createAdapter(data: T?): SimpleAdapter<T> {
        return SimpleListAdapter(mContext!!, this, this)
    }

    open fun bindListContainer(container: ListDataContainer<T>) {}

    final override fun bindContainer(container: DataContainer<T>) {
        // The cast holds while createAdapter returns a SimpleListAdapter.
        bindListContainer(container as ListDataContainer<T>)
    }
}
