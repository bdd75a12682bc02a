/*
 * Shows a top-anchored, full-width dialog for browsing an asset hierarchy as a row of side-by-side
 * list columns inside a horizontal scroll view, each column holding the children of the item
 * picked in the column to its left. Picking an item drops every column to its right, loads that
 * asset's children through SelectAssetViewModel and appends them as a new column, then recomputes
 * the widths of the last columns from the screen width. The go-all button hands the selected asset
 * to the parent DeviceFragment and snapshots every column into the static cache. When the dialog
 * is built again with a non-empty cache, the root list is reloaded, merged into the first cached
 * column, and the columns are rebuilt from the cache instead of starting at the root.
 */
package com.ty.industry.device.view

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager

import com.tuya.smart.uispecs.component.util.Utils
import com.ty.industry.base.bean.AssetBean
import com.ty.industry.base.bean.AssetPermission
import com.ty.industry.device.R
import com.ty.industry.device.bean.AssetsCache
import com.ty.industry.device.viewmodel.SelectAssetViewModel
import com.ty.industry.device.widget.AssetRecyclerView

class SelectAssetFragment : DialogFragment(), View.OnClickListener {
    private var mContentView: View? = null
    private lateinit var mDialog: Dialog
    private lateinit var backImg: ImageView
    private lateinit var goAllBtn: TextView
    private lateinit var manageImg: ImageView
    private lateinit var container: LinearLayout
    private lateinit var scrollView: HorizontalScrollView
    /**
     * Index in container of the column whose item was last picked; goAllBtn reads the selected
     * asset from this column, so it must be kept in step whenever columns are removed or restored.
     */
    private var currentRvIndex = 0
    private lateinit var halfParams: RelativeLayout.LayoutParams
    private lateinit var matchParams: RelativeLayout.LayoutParams
    private lateinit var selectParams: RelativeLayout.LayoutParams
    private lateinit var unSelectParams: RelativeLayout.LayoutParams
    /**
     * Screen width in pixels, used as the full width of the column row.
     */
    private var containerWith = 0
    private var selectWidth = 0
    private var unSelectWidth = 0
    private val mViewModel: SelectAssetViewModel by viewModels<SelectAssetViewModel>()

    /**
     * Views are looked up on the dialog itself, so initView has to run after setContentView and
     * before the dialog is returned.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        mDialog = Dialog(requireContext(), R.style.ToolsDialog)
        mDialog.setContentView(R.layout.fragment_dialog_choose_asset)
        mContentView = mDialog.window!!.decorView
        val params = mDialog.window?.attributes
        params?.gravity = Gravity.TOP
        params?.width = ViewGroup.LayoutParams.MATCH_PARENT
        mDialog.window?.attributes = params
        initView()
        return mDialog
    }

    private fun initView() {
        backImg = mDialog.findViewById(R.id.backImg)
        goAllBtn = mDialog.findViewById(R.id.goAllBtn)
        manageImg = mDialog.findViewById(R.id.manageImg)
        container = mDialog.findViewById(R.id.container)
        scrollView = mDialog.findViewById(R.id.scrollView)
        initParams()
        goAllBtn.setOnClickListener(this)
        backImg.setOnClickListener(this)
        manageImg.setOnClickListener(this)
        // A non-empty cache means an earlier session pressed go-all. The root list is fetched
        // again so that assets added or removed since then appear in the first column before the
        // cached columns are rebuilt.
        if (cache.size > 0) {
            mViewModel.loadAssets(requireContext(), "", true) { assets: List<AssetBean> ->
                updateCache(assets)
                useCache()
            }
        } else {
            mViewModel.loadAssets(requireContext(), "") { assets: List<AssetBean> ->
                addRecyclerView(assets)
                setAllDevicesSelected()
            }
        }
    }

    private fun initParams() {
        // With a 1080px screen and selectWidth of 525px, unSelectWidth is (1080 - 525) / 2 = 277,
        // so three trailing columns of 277 + 525 + 277 fill about one screen.
        containerWith = Utils.getScreenWidth(requireContext())
        selectWidth = Utils.convertDpToPixel(requireContext(), 175.0f)
        unSelectWidth = (containerWith - selectWidth) / 2
        matchParams = RelativeLayout.LayoutParams(-1, -1)
        halfParams = RelativeLayout.LayoutParams(containerWith / 2, -1)
        selectParams = RelativeLayout.LayoutParams(selectWidth, -1)
        unSelectParams = RelativeLayout.LayoutParams(unSelectWidth, -1)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.backImg -> dialog?.dismiss()
            R.id.manageImg -> {
                dialog?.dismiss()
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("industry://app/assetManagement"))
                startActivity(intent)
            }
            R.id.goAllBtn -> {
                // With no columns there is nothing selected to hand over, so the dialog just
                // closes.
                if (container.childCount == 0) {
                    dialog?.dismiss()
                    return
                }

                // The selected asset is taken from the column at currentRvIndex, not from the last
                // column, because a picked leaf adds no new column.
                val recyclerView = container.getChildAt(currentRvIndex) as AssetRecyclerView
                val assetBean: AssetBean = recyclerView.mAdapter.selectItem
                val fragment = parentFragment
                (fragment as DeviceFragment).shiftAsset(assetBean)
                saveCurrentStateToCache()
            }
        }
    }

    /**
     * Adds one column and adjusts the widths of its neighbours according to how many columns
     * already exist. It returns null, adding nothing, when the fragment has no context.
     */
    internal fun addRecyclerView(assets: List<AssetBean>?): AssetRecyclerView? {
        if (context == null) {
            return null
        }
        val recyclerView = AssetRecyclerView(requireContext())
        recyclerView.setItemClick { position -> onItemClick(position, recyclerView) }
        recyclerView.setData(assets)
        // The first column fills the row and gets the white background with its item highlight
        // turned off.
        if (container.childCount == 0) {
            container.addView(recyclerView, matchParams)
            recyclerView.setWhiteBackGround()
            recyclerView.mAdapter.setLight(false)
            recyclerView.mAdapter.notifySelectItem()
        } else if (container.childCount == 1) {
            (container.getChildAt(0) as AssetRecyclerView).setWidth(containerWith / 2)
            container.addView(recyclerView, halfParams)
        } else if (container.childCount >= 2) {
            (container.getChildAt(container.childCount - 1) as AssetRecyclerView).setWidth(
                selectWidth
            )
            (container.getChildAt(container.childCount - 2) as AssetRecyclerView).setWidth(
                unSelectWidth
            )
            // From the third column on, the previous last column widens to selectWidth, the one
            // before it shrinks to unSelectWidth, and the new column starts at unSelectWidth.
            container.addView(recyclerView, unSelectParams)
            recyclerView.setWidth(unSelectWidth)
        }
        return recyclerView
    }

    /**
     * Recomputes widths after columns were removed. With more than two columns only the last two
     * are resized, so earlier columns keep whatever width they had.
     */
    internal fun updateRecyclerView() {
        if (container.childCount == 1) {
            (container.getChildAt(0) as AssetRecyclerView).setWidth(containerWith)
        } else if (container.childCount == 2) {
            (container.getChildAt(0) as AssetRecyclerView).setWidth(containerWith / 2)
            (container.getChildAt(1) as AssetRecyclerView).setWidth(containerWith / 2)
        } else if (container.childCount > 2) {
            (container.getChildAt(container.childCount - 1) as AssetRecyclerView).setWidth(
                selectWidth
            )
            (container.getChildAt(container.childCount - 2) as AssetRecyclerView).setWidth(
                unSelectWidth
            )
        }
    }

    /**
     * Handles a tap in any column. The "all" entry loads nothing and only updates the layout,
     * while any other asset loads its children and, in parallel, its detail counts.
     */
    internal fun onItemClick(position: Int, recyclerView: AssetRecyclerView) {
        val bean = recyclerView.mAdapter.list[position] as AssetBean
        if (bean.assetId == "all") {
            refreshLayout(position, recyclerView)
            updateRecyclerView()
            return
        }
        mViewModel.loadAssets(requireContext(), bean.assetId) { assets: List<AssetBean> ->
            if (context == null) {
                return@loadAssets
            }
            // Columns to the right are trimmed only once the load returns, so a slow load leaves
            // the old columns visible until then.
            refreshLayout(position, recyclerView)
            // An asset with no children adds no column; the remaining columns only get their
            // widths recomputed.
            if (assets.isEmpty()) {
                updateRecyclerView()
                return@loadAssets
            }
            addRecyclerView(assets)
            // Posted so the scroll runs after the new column has been laid out, bringing it into
            // view.
            scrollView.post { scrollView.fullScroll(66) }
        }
        // The detail request runs independently of the child load and writes the device and
        // sub-asset counts back into the tapped bean, then redraws only that row.
        mViewModel.getAssetDetail(bean.assetId) { assetBean: AssetBean ->
            bean.setDeviceNum(assetBean.getDeviceNum())
            bean.setSubAssetNum(assetBean.getSubAssetNum())
            recyclerView.mAdapter.notifyItemChanged(position)
        }
    }

    /**
     * Makes the tapped column current: removes every column to its right, clears the select flag
     * on the column to its left, marks the tapped position and retitles the go-all button with the
     * asset name.
     */
    internal fun refreshLayout(position: Int, recyclerView: AssetRecyclerView) {
        var i: Int
        val index = container.indexOfChild(recyclerView)
        val bean = recyclerView.mAdapter.list[position] as AssetBean
        currentRvIndex = index
        val index2 = index - 1
        i = container.childCount - 1
        // Removes from the end backwards so the indexes still to be removed stay valid; with 4
        // columns and a tap in column 1, children 3 and then 2 are removed.
        while (i >= currentRvIndex + 1) {
            container.removeViewAt(i)
            i--
        }
        if (index2 >= 0) {
            val nextRV = (container.getChildAt(index2) as AssetRecyclerView)
            nextRV.setWhiteBackGround()
            nextRV.mAdapter.isSelect = false
            nextRV.mAdapter.notifySelectItem()
        }
        recyclerView.setWhiteBackGround()
        recyclerView.mAdapter.setSelection(position)
        val go_all = getString(R.string.industry_go_all)
        val text: String = java.lang.String.format(go_all, bean.assetName)
        goAllBtn.setText(text)
        // Only assets with ALL permission can be handed over; anything else leaves the button
        // disabled and half transparent.
        if (bean.permission == AssetPermission.ALL) {
            goAllBtn.isEnabled = true
            goAllBtn.alpha = 1f
        } else {
            goAllBtn.isEnabled = false
            goAllBtn.alpha = 0.5f
        }
    }

    /**
     * Updates the device count shown on the first item of the first column and redraws that row;
     * it does nothing while no column or no item exists.
     */
    fun notifyAllDeviceCount(deviceNum: Int) {
        if (container.childCount > 0) {
            val recyclerView = container.getChildAt(0) as AssetRecyclerView
            if (recyclerView.mAdapter.list.size > 0) {
                (recyclerView.mAdapter.list[0] as AssetBean).setDeviceNum(deviceNum)
                recyclerView.mAdapter.notifyItemChanged(0)
            }
        }
    }

    /**
     * Marks the first item of the first column as current and selected, and titles the go-all
     * button with the all-devices label. It is used after a fresh root load.
     */
    fun setAllDevicesSelected() {
        if (container.childCount > 0) {
            val recyclerView = container.getChildAt(0) as AssetRecyclerView
            recyclerView.mAdapter.setCurPosition(0)
            recyclerView.mAdapter.setSelect(true)
            recyclerView.mAdapter.notifyItemChanged(0)
            val go_all = getString(R.string.industry_go_all)
            val text: String = java.lang.String.format(go_all, context?.getString(R.string.all_dev))
            goAllBtn.setText(text)
        }
    }

    /**
     * Replaces the whole cache with one entry per column, in left-to-right order, holding its
     * list, picked position, first visible row and select flag. The column's layout manager must
     * be a LinearLayoutManager for the cast to hold.
     */
    private fun saveCurrentStateToCache() {
        cache.clear()
        for (i in 0 until container.childCount) {
            val rv = container.getChildAt(i) as AssetRecyclerView
            val assetsCache:AssetsCache = AssetsCache()
            assetsCache.setAssets(rv.mAdapter.getList())
            assetsCache.setCurPosition(rv.getMAdapter().getCurPosition())
            val manager: LinearLayoutManager = rv.mRecyclerView.layoutManager as LinearLayoutManager
            assetsCache.setFirstVisiblePosition(manager.findFirstVisibleItemPosition())
            assetsCache.setSelect(rv.getMAdapter().isSelect())
            cache.add(assetsCache)
        }
    }

    /**
     * Rebuilds the columns in cached order through addRecyclerView, so widths follow the same
     * rules as manual browsing. The loop stops at the first column that cannot be added because
     * the context is gone.
     */
    private fun useCache() {
        for (i in cache.indices) {
            val assetsCache = cache[i]
            val rv: AssetRecyclerView = addRecyclerView(assetsCache.getAssets()) ?: break
            rv.mRecyclerView.scrollToPosition(assetsCache.getFirstVisiblePosition())
            rv.getMAdapter().setCurPosition(assetsCache.getCurPosition())
            rv.getMAdapter().setSelect(assetsCache.isSelect())
            rv.getMAdapter().notifyDataSetChanged()
            // A negative position means nothing was picked in that column, so its highlight and
            // background settings are left as addRecyclerView set them.
            if (assetsCache.getCurPosition() >= 0) {
                rv.getMAdapter().setLight(false)
                rv.setWhiteBackGround()
                updateRecyclerView()
            }
            scrollView.post(Runnable { scrollView.fullScroll(View.FOCUS_RIGHT) })
            // Columns are restored left to right, so the last column with both a select flag and a
            // picked position becomes current and names the button.
            if (assetsCache.isSelect() && assetsCache.getCurPosition() >= 0) {
                currentRvIndex = i
                val go_all = getString(R.string.industry_go_all)
                val builder: String = java.lang.String.format(
                    go_all,
                    (assetsCache.getAssets().get(assetsCache.getCurPosition()) as AssetBean).getAssetName()
                )
                goAllBtn.setText(builder)
            }
        }
    }

    // Replaces the first cached column with the freshly loaded assets; if the
    // previously selected asset is gone, the cache falls back to the first item only.
    private fun updateCache(assets: List<AssetBean>) {
        // The caller only runs this with a non-empty cache, so cache[0] below exists.
        if (cache.size < 0) {
            return
        }
        if (assets.isEmpty()) {
            return
        }
        var index = 0
        val assetsCache:AssetsCache = cache[0]
        var selectIndex = -1
        // Looks the previously picked asset up by id in the new list. For example, an asset that
        // was at position 3 and is now at position 1 gives selectIndex 1. If several entries share
        // the id, the last one wins.
        if (assetsCache.getCurPosition() >= 0) {
            val cur = assetsCache.getAssets()[assetsCache.getCurPosition()] as AssetBean
            for (i in assets.indices) {
                val asset = assets[i]
                if (cur.getAssetId() == asset.getAssetId()) {
                    selectIndex = i
                }
            }
        }
        // The old scroll offset and select flag carry over even though the list contents may have
        // changed.
        cache[index] = AssetsCache().apply {
            setAssets(assets)
            setFirstVisiblePosition(assetsCache.getFirstVisiblePosition())
            setCurPosition(selectIndex)
            setSelect(assetsCache.isSelect())
        }
        // Also reached when the old column had no picked position. Every deeper cached column is
        // dropped, because it belonged to a selection that no longer applies.
        if (selectIndex == -1) {
            cache[0].setFirstVisiblePosition(0)
            cache[0].setCurPosition(0)
            cache[0].setSelect(true)
            for (i in cache.size - 1 downTo 1) {
                cache.removeAt(i)
            }
        }
    }

    companion object {
        /**
         * Kept in the companion object, so the snapshot is shared by every instance of this dialog
         * and outlives any single one.
         */
        var cache = ArrayList<AssetsCache>()
    }
}
