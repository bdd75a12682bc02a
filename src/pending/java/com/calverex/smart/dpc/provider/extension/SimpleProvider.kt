/*
 * Acts as its own ViewProvider and UpdateDelegate: it inflates layoutId rows and by default does
 * nothing on inflate or bind. It lazily builds one adapter, seeded with initialData when that is
 * non-null, and registers itself with its container on attach. When told of an adapter change, it
 * checks that this is the same adapter before passing its data container to bindContainer.
 */
package com.calverex.smart.dpc.provider.extension

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

internal abstract class SimpleProvider<T> : LifecycleProvider(), ViewProvider, UpdateDelegate<T> {
    /**
     * Created on first access, so mContext must be set by then or the !! throws.
     */
    private val adapterLazy = lazy {
        createAdapter(initialData)
    }

    private val lazyAdapter: SimpleAdapter<T>
        get() = adapterLazy.value

    abstract val layoutId: Int

    open val initialData: T?
        get() = null

    open fun bindContainer(container: DataContainer<T>) {
    }

    open fun createAdapter(data: T?): SimpleAdapter<T> {
        val adapter = SimpleAdapter(mContext!!, this, this)
        if (data == null) {
            return adapter
        } else {
            adapter.dataContainer.add(data)
        }
        return adapter
    }

    override fun inflateView(parentLayout: ViewGroup): View {
        return LayoutInflater.from(mContext!!).inflate(layoutId, parentLayout, false)
    }

    final override fun onAdapterChanged(adapter: RecyclerView.Adapter<*>) {
        if (lazyAdapter != adapter) {
            throw IllegalStateException("adapter changed for unknown reason")
        }
        bindContainer(lazyAdapter.dataContainer)
    }

    override fun attachToContainer() {
        container?.register(this)
    }

    override fun onBindItem(position: Int, view: View, data: T) {}

    override fun viewInflated(view: View) {}

    override fun getAdapter(): com.calverex.smart.dpc.provider.extension.SimpleAdapter<T> {
        return lazyAdapter
    }
}
