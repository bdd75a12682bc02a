/* Stand-ins for the vendor UI kit's short-cut content managers: the content shown for one data point on a card. */
package com.calverex.smart.uispecs.component.shortcutview

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.dp.parser.api.IDpParser

abstract class IShortcutContentManager(protected val context: Context?, protected val layoutRes: Int, protected val listener: Any?) {
    abstract fun updateContent(data: Any?, dpParseBean: IDpParser<*>?)
}

open class ShortcutContentSingleChoiceManger(context: Context?, protected val items: List<String>?, listener: Any?) :
    IShortcutContentManager(context, 0, listener) {
    val adapter = SingleChoiceAdapter()

    override fun updateContent(data: Any?, dpParseBean: IDpParser<*>?) {}

    class SingleChoiceAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var selectedPosition = -1
            private set

        fun setSelectedPosition(position: Int) {
            selectedPosition = position
        }

        override fun getItemCount() = 0

        override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            throw UnsupportedOperationException()

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
    }
}
