/*
 * Renders a feed of BaseStructure blocks in a RecyclerView, choosing a view holder from each
 * block's type string and letting ListAdapter diff each newly submitted list against the last.
 * getItemViewType turns the type string into an int, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder casts the item to the structure class that holder expects.
 * submitReloadList stores two flags in the companion object before submitting. DiffCallback reads
 * those flags to decide whether hybrid and mini-widget blocks changed and what Bundle payload to
 * send. The payload overload of onBindViewHolder unpacks that Bundle into partial refresh calls on
 * the widget holders.
 */
package com.calverex.industry.microapp.ui.adpater

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.industry.microapp.R
import com.calverex.industry.microapp.core.bean.structure.BannerStructure
import com.calverex.industry.microapp.core.bean.structure.BaseStructure
import com.calverex.industry.microapp.core.bean.structure.GridStructure
import com.calverex.industry.microapp.core.bean.structure.HorizontalCellStructure
import com.calverex.industry.microapp.core.bean.structure.HybridStructure
import com.calverex.industry.microapp.core.bean.structure.MiniAppWidgetStructure
import com.calverex.industry.microapp.core.bean.structure.VerticalCellStructure
import com.calverex.industry.microapp.ui.adpater.viewholder.BannerViewHolder
import com.calverex.industry.microapp.ui.adpater.viewholder.EmptyViewHolder
import com.calverex.industry.microapp.ui.adpater.viewholder.GridViewHolder
import com.calverex.industry.microapp.ui.adpater.viewholder.HorizontalCellViewHolder
import com.calverex.industry.microapp.ui.adpater.viewholder.HybridViewHolder
import com.calverex.industry.microapp.ui.adpater.viewholder.MiniAppWidgetViewHolder
import com.calverex.industry.microapp.ui.adpater.viewholder.VerticalViewHolder
import com.calverex.smart.android.common.utils.L

class DynamicAdapter(private val context: FragmentActivity) :
    ListAdapter<BaseStructure, RecyclerView.ViewHolder>(DiffCallback()) {
    /**
     * Built once from the activity and reused for every layout inflated in onCreateViewHolder.
     */
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Passed only to vertical-cell holders and changed only through setShowBadge.
     */
    private var showBadge: Boolean = false

    /**
     * Maps type strings to view types 0 through 7, and an out-of-range position or an unknown type
     * gives -1. Types 0 and 1 have no branch in onCreateViewHolder, so title blocks, like -1, get
     * the empty layout.
     */
    override fun getItemViewType(position: Int): Int {
        if (position < 0 || position > itemCount - 1) return -1
        val structure = getItem(position)
        return when (structure?.type) {
            "layout-title" -> 0
            "layout-account-title" -> 1
            "layout-banner" -> 2
            "layout-grid" -> 3
            "layout-html-widget" -> 4
            "layout-vertical-cell" -> 5
            "layout-horizontal-cell" -> 6
            "layout-mini-widget" -> 7
            else -> -1
        }
    }


    override fun getItemCount(): Int = currentList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // On an empty list getItem would throw, so a bind that arrives after the list was emptied
        // does nothing.
        if (currentList.isEmpty()) return
        val structure = getItem(position)
        // Each cast relies on the holder having been created from this item's type, since both
        // come from getItemViewType. EmptyViewHolder matches no branch and gets no binding.
        when (holder) {
            is HybridViewHolder -> holder.bindStructure(structure as HybridStructure)
            is GridViewHolder -> holder.bind(structure as GridStructure)
            is BannerViewHolder -> holder.bind(structure as BannerStructure)
            is VerticalViewHolder -> holder.bind(structure as VerticalCellStructure, showBadge)
            is HorizontalCellViewHolder -> holder.bind(structure as HorizontalCellStructure)
            is MiniAppWidgetViewHolder -> holder.bindView(structure as MiniAppWidgetStructure)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            2 -> {
                val view = inflater.inflate(R.layout.item_banner, parent, false)
                BannerViewHolder(context, view)
            }
            3 -> {
                val view = inflater.inflate(R.layout.item_grid, parent, false)
                GridViewHolder(context, view)
            }
            4 -> {
                val view = inflater.inflate(R.layout.item_hybrid, parent, false)
                HybridViewHolder(context, view)
            }
            5 -> {
                val view = inflater.inflate(R.layout.item_vertical_cell, parent, false)
                VerticalViewHolder(context, view)
            }
            6 -> {
                val view = inflater.inflate(R.layout.item_horizontal_cell, parent, false)
                HorizontalCellViewHolder(context, view)
            }
            7 -> {
                val view = inflater.inflate(R.layout.item_mini_app_widget, parent, false)
                MiniAppWidgetViewHolder(context, view)
            }
            else -> {
                val view = inflater.inflate(R.layout.item_empty, parent, false)
                EmptyViewHolder(view)
            }
        }
    }

    /**
     * Copying gives ListAdapter a new list instance, so it runs a diff even when the caller passes
     * the list that is already current.
     */
    public override fun submitList(list: List<BaseStructure>?) {
        super.submitList(list?.let { ArrayList(it) })
    }

    /**
     * Stores both flags before submitting, so the diff for this list reads them. They live in the
     * companion object, so they apply to every DynamicAdapter instance at once.
     */
    fun submitReloadList(
        list: List<BaseStructure>?,
        reload: Boolean,
        localDataDrive: Boolean,
    ) {
        DynamicAdapter.reload = reload
        DynamicAdapter.localDataDrive = localDataDrive
        submitList(list)
    }

    companion object {
        /**
         * The default of true makes widget blocks compare as changed until a caller passes reload
         * = false.
         */
        private var reload: Boolean = true

        @JvmStatic
        fun isReload() = reload

        /**
         * Copied into each widget payload as tag_same_refresh and from there into the holders'
         * refresh calls.
         */
        private var localDataDrive: Boolean = false

        @JvmStatic
        fun isLocalDataDrive() = localDataDrive
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>,
    ) {
        // With no payload this is a full rebind: super forwards to the two-argument
        // onBindViewHolder.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // Only the first payload is read, and it must be the Bundle built by getChangePayload.
            val bundle = payloads[0] as Bundle
            // Keys exist only for the matching widget type, so in a mini-widget bundle both hybrid
            // values stay null, and the reverse.
            val oldHybrid = if (bundle.containsKey("tag_old_url")) {
                bundle.getSerializable("tag_old_url") as HybridStructure
            } else {
                null
            }
            val newHybrid = if (bundle.containsKey("tag_new_url")) {
                bundle.getSerializable("tag_new_url") as HybridStructure
            } else {
                null
            }
            val oldWidgets = if (bundle.containsKey("tag_old_widgets")) {
                bundle.getSerializable("tag_old_widgets") as MiniAppWidgetStructure
            } else {
                null
            }
            val newWidgets = if (bundle.containsKey("tag_new_widgets")) {
                bundle.getSerializable("tag_new_widgets") as MiniAppWidgetStructure
            } else {
                null
            }
            val sameRefresh = bundle.getBoolean("tag_same_refresh", false)
            if (currentList.isEmpty()) return
            val structure = getItem(position)
            when (holder) {
                is HybridViewHolder -> if (oldHybrid == null || newHybrid == null) {
                    holder.bindStructure(structure as HybridStructure)
                } else {
                    holder.refresh(oldHybrid, newHybrid, sameRefresh)
                }
                is GridViewHolder -> holder.bind(structure as GridStructure)
                is BannerViewHolder -> holder.bind(structure as BannerStructure)
                is VerticalViewHolder -> holder.bind(structure as VerticalCellStructure, showBadge)
                is HorizontalCellViewHolder -> holder.bind(structure as HorizontalCellStructure)
                is MiniAppWidgetViewHolder -> {
                    // Example: a mini-widget pair diffed with reload = true and localDataDrive =
                    // true arrives here with both structures and sameRefresh = true.
                    if (oldWidgets != null && newWidgets != null) {
                        L.i("DynamicAdapter", "go to refresh widgets, cacheDrive: $sameRefresh")
                        holder.refreshWidgets(
                            oldWidgets,
                            newWidgets,
                            sameRefresh
                        )
                    } else {
                        L.i("DynamicAdapter", "go to bindView type is MiniAppWidget")
                        holder.bindView(structure as MiniAppWidgetStructure)
                    }
                }
            }
        }

    }

    /**
     * Equal values are skipped. Otherwise the current items are resubmitted. Non-widget blocks
     * always compare as changed, so vertical cells rebind with the new badge flag.
     */
    fun setShowBadge(showBadge: Boolean) {
        if (this.showBadge == showBadge) return
        this.showBadge = showBadge
        submitList(currentList)
    }

    /**
     * Item identity is only the type string, so two blocks of the same type are treated as one
     * item that may have changed.
     */
    private class DiffCallback : DiffUtil.ItemCallback<BaseStructure>() {
        override fun areItemsTheSame(oldItem: BaseStructure, newItem: BaseStructure): Boolean {
            return oldItem.type == newItem.type
        }

        /**
         * Only widget blocks can compare equal, and only when reload is false. Every other block
         * is reported changed and rebound on each submission. Example: reload = false leaves a
         * matching mini-widget row untouched, while reload = true sends it through
         * getChangePayload.
         */
        override fun areContentsTheSame(oldItem: BaseStructure, newItem: BaseStructure): Boolean {
            return if (oldItem.type == "layout-html-widget" && newItem.type == "layout-html-widget") {
                val same = !isReload()
                L.i("DynamicAdapter", "hybrid widget type are contents the same : $same")
                same
            } else if (oldItem.type == "layout-mini-widget" && newItem.type == "layout-mini-widget") {
                val same = !isReload()
                L.i("DynamicAdapter", "mini widget type are contents the same : $same")
                same
            } else {
                false
            }
        }

        /**
         * Called only for pairs judged the same item whose contents differ. For widget types it
         * packs the old and new structures plus the local-data flag into a Bundle. Other types get
         * the default null payload, which leads to a full bind.
         */
        override fun getChangePayload(oldItem: BaseStructure, newItem: BaseStructure): Any? {
            return if (oldItem.type == "layout-html-widget" && newItem.type == "layout-html-widget") {
                L.i("DynamicAdapter", "hybrid widget type getChangePayload,is local data drive : ${isLocalDataDrive()}")
                Bundle().apply {
                    putSerializable("tag_old_url", oldItem as HybridStructure)
                    putSerializable("tag_new_url", newItem as HybridStructure)
                    putBoolean("tag_same_refresh", isLocalDataDrive())
                }
            } else if (oldItem.type == "layout-mini-widget" && newItem.type == "layout-mini-widget") {
                L.i("DynamicAdapter", "mini widget type getChangePayload,is local data drive : ${isLocalDataDrive()}")
                Bundle().apply {
                    putSerializable("tag_old_widgets", oldItem as MiniAppWidgetStructure)
                    putSerializable("tag_new_widgets", newItem as MiniAppWidgetStructure)
                    putBoolean("tag_same_refresh", isLocalDataDrive())
                }
            } else super.getChangePayload(oldItem, newItem)
        }

    }

}
