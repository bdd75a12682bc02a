/*
 * Feeds banner images to a paging view as an endless loop: the item count is reported as
 * Integer.MAX_VALUE and each position is wrapped onto the submitted list. Each bind sizes the
 * image from the screen width, the horizontal padding and the ratio. It also adds margins and
 * rounded corners when padding is set, loads imgUrl and routes clicks through
 * MicroAppRouterUtil.openItem with the optional activity. padding and ratio are read on every
 * bind, so they must be set before items are bound.
 */
package com.calverex.industry.microapp.core.widget.banner

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.calverex.industry.microapp.R
import com.calverex.industry.microapp.core.bean.item.BaseItem
import com.calverex.industry.microapp.core.util.MicroAppRouterUtil
import com.calverex.smart.ThingThemeUtil
import com.calverex.smart.android.common.utils.ThingUtil
import com.calverex.smart.base.utils.ThingScreenUtils
import com.calverex.smart.theme.ThingTheme
import kotlin.math.roundToInt

class MicroAppBannerAdapter(private val activity: FragmentActivity? = null) : ListAdapter<BaseItem, MicroAppBannerAdapter.MicroAppBannerViewHolder>(
    DiffCallback()
) {
    /**
     * Horizontal padding in dp; when above zero it also adds a 6 dp vertical margin and rounded
     * corners.
     */
    var padding: Int = 0
    /**
     * Width-to-height ratio of the banner image; the height is derived from it on each bind.
     */
    var ratio: Float = 2.548f

    override fun getItemCount(): Int {
        return Integer.MAX_VALUE
    }

    /**
     * The list is copied into a new instance because ListAdapter ignores a submission of the same
     * list object, so a caller that mutates and resubmits its own list still gets a diff.
     */
    override fun submitList(list: List<BaseItem>?) {
        super.submitList(if (null != list) mutableListOf(*list.toTypedArray()) else null)
    }

    override fun onBindViewHolder(holder: MicroAppBannerViewHolder, position: Int) {

        // The reported count stays at Integer.MAX_VALUE even with no data, so binds are skipped
        // here while the list is empty.
        if (currentList.isNotEmpty()) {
            // Wraps the endless position onto the real data, e.g. position 7 with 3 items binds
            // item 1.
            val item = getItem(position % currentList.size)
            val layoutParams = holder.imageView.layoutParams as ViewGroup.MarginLayoutParams
            val screenWidth: Int = ThingScreenUtils.b()
            val horizontalPadding: Int = ThingThemeUtil.dp2px(ThingUtil.getSystemApp().applicationContext, padding
                )
            // Example: with screenWidth 1080 px and padding converting to 48 px, (1080 - 96) /
            // 2.548 ≈ 386.2, so the height becomes 386 px.
            layoutParams.height = ((screenWidth - horizontalPadding * 2) / ratio).roundToInt()
            if (padding > 0) {
                val verticalPadding: Int = ThingThemeUtil.dp2px(ThingUtil.getSystemApp().applicationContext, 6f)
                layoutParams.setMargins(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
                holder.imageView.hierarchy.roundingParams =
                    RoundingParams.fromCornersRadius(
                        ThingTheme.getDimen(
                            ThingUtil.getSystemApp().applicationContext,
                            R.dimen.c
                        )
                    )
            } else {
                layoutParams.setMargins(horizontalPadding, 0, horizontalPadding, 0)
            }
            holder.imageView.layoutParams = layoutParams
            holder.imageView.setImageURI(item.imgUrl)
            holder.imageView.setOnClickListener { view ->
                onBannerClick(
                    item,
                    this, view
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MicroAppBannerViewHolder {
        val itemView: View =
            LayoutInflater.from(parent.context).inflate(R.layout.l, parent, false)
        return MicroAppBannerViewHolder(itemView)
    }

    companion object {
        private fun onBannerClick(
            item: BaseItem,
            adapter: MicroAppBannerAdapter,
            view: View
        ) {
            MicroAppRouterUtil.openItem(item,adapter.activity)
        }
    }

    inner class MicroAppBannerViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val imageView: SimpleDraweeView = itemView.findViewById(R.id.G)
    }

    private class DiffCallback : DiffUtil.ItemCallback<BaseItem>() {
        /**
         * Items match by equals, and only an imgUrl change counts as new content, so other changed
         * fields of a matching item do not trigger a rebind.
         */
        override fun areItemsTheSame(oldItem: BaseItem, newItem: BaseItem): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: BaseItem, newItem: BaseItem): Boolean {
            return oldItem.imgUrl == newItem.imgUrl
        }
    }
}
