package com.calverex.smart.device.list.dp.ui

import android.view.View
import com.calverex.smart.android.common.utils.L

/**
 * The content of a data point shown on a 0..1000 seek bar: the bar's progress is converted to the data point's
 * range [min, max], shown on the bar's drawable and confirmed to the listener for the item's position.
 */
internal class ThousandProgressManager(
    private val contentView: View,
    private val item: Item,
    private val listener: Any?,
    private val progressDrawableRes: Int,
    private val min: Float,
    private val max: Float,
) {
    class Item(val position: Int)

    private var dpDrawable: NewStyleDpDrawable? = null

    companion object {
        fun log(manager: ThousandProgressManager, msg: String) = L.i("ThousandProgressManager", msg)

        fun updateProgress(manager: ThousandProgressManager, progress: Int) {
            manager.dpDrawable?.setText(convertProgress(manager, progress).toInt().toString())
        }

        fun getListener(manager: ThousandProgressManager) = manager.listener

        fun getItem(manager: ThousandProgressManager) = manager.item

        fun convertProgress(manager: ThousandProgressManager, progress: Int): Float =
            manager.min + (manager.max - manager.min) * progress / 1000f

        fun getContentView(manager: ThousandProgressManager) = manager.contentView

        fun getProgressDrawableRes(manager: ThousandProgressManager) = manager.progressDrawableRes

        fun setDpDrawable(manager: ThousandProgressManager, drawable: NewStyleDpDrawable) {
            manager.dpDrawable = drawable
        }
    }
}
