/*
 * Provides a RecyclerView adapter whose rows come from a lazily built DataContainer, with
 * ViewProvider inflating each row and UpdateDelegate filling it. Subclasses swap the container by
 * overriding createDataContainer; by default it is a single-item container.
 */
package com.calverex.smart.dpc.provider.extension

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

internal open class SimpleAdapter<T>(
    private val context: Context,
    private val viewProvider: ViewProvider,
    private val delegate: UpdateDelegate<T>
) :
    RecyclerView.Adapter<SimpleViewHolder<T>>() {
    private val dataContainerLazy = lazy {
        createDataContainer()
    }

    override fun getItemCount(): Int {
        return dataContainer.size()
    }

    val dataContainer: DataContainer<T>
        get() = dataContainerLazy.value

    override fun onBindViewHolder(holder: SimpleViewHolder<T>, position: Int) {
        // A null item, such as an out-of-range position in a list container, leaves the holder
        // unbound.
        val data = dataContainer[position]
        data?.let {
            holder.bindItem(position, it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleViewHolder<T> {
        return SimpleViewHolder(viewProvider.inflateView(parent), delegate)
    }

    protected open fun createDataContainer(): DataContainer<T> {
        return SimpleDataContainer(this)
    }
}
