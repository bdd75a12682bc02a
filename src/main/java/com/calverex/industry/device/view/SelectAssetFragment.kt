/*
 * Shows a full-width dialog anchored to the top of the screen where the user drills down through
 * an asset hierarchy. Each level is an AssetRecyclerView column added to a horizontal LinearLayout
 * inside a HorizontalScrollView. Tapping an item asks SelectAssetViewModel for its children and
 * appends a new column. Confirming with goAllBtn saves every column's state into the static
 * cacheList, stores the chosen asset id and calls the select listener. On the next open, the cache
 * is checked against a fresh load of the top level and the columns are rebuilt; an auth-loss event
 * for the selected asset resets the dialog to the top level.
 */
package com.calverex.industry.device.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.calverex.android.eventbus.ThingLiveBus
import com.calverex.industry.base.util.StatusBarUtil
import com.calverex.industry.device.R
import com.calverex.industry.device.bean.AssetsCache
import com.calverex.industry.device.util.proceedIfPermitted
import com.calverex.industry.device.viewmodel.SelectAssetViewModel
import com.calverex.industry.device.widget.AssetRecyclerView
import com.calverex.industry.middleware.space.bean.AssetAuthBean
import com.calverex.industry.middleware.space.bean.IMiddlewareSpace
import com.calverex.industry.permissions.api.bean.UserPermissionsEnum
import com.calverex.industry.permissions.api.event.EventOfUserPermissions
import com.calverex.iotapp.common.kv.KvManager
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.theme.config.util.ColorUtil
import com.calverex.smart.uispecs.component.util.Utils

class SelectAssetFragment : DialogFragment(), View.OnClickListener {

    /**
     * Copied from the arguments and written into the first item of the first column as its device
     * count by updateDeviceCount.
     */
    private var totalCount = 0
    private var title: String? = null
    private var showAssetManageEntrance: Boolean = true
    private var showCustomAssetManagePage: Boolean = false
    /**
     * Only ever compared with "space". It is filled with toString() on a nullable value, so a
     * missing argument is stored as the text "null".
     */
    private var viewType: String = ""
    private var isMini: Boolean = false
    private lateinit var rootView: View

    /**
     * Pixel widths set once in initParams.
     */
    private var screenWidth = 0
    private var assetWidth = 0
    /**
     * Example: screen 1080 px and 175 dp at density 3 gives assetWidth 525, so unSelectWidth is
     * (1080 - 525) / 2 = 277.
     */
    private var unSelectWidth = 0
    private lateinit var matchParams: RelativeLayout.LayoutParams
    private lateinit var halfParams: RelativeLayout.LayoutParams
    private lateinit var fixedParams: RelativeLayout.LayoutParams
    private lateinit var unSelectParams: RelativeLayout.LayoutParams
    /**
     * Index of the column that holds the active selection. It can point past the last column after
     * columns are removed, so onClick and onEvent check it against childCount.
     */
    private var currentPosition = 0
    private lateinit var backImg: ImageView
    private lateinit var goAllBtn: TextView
    private lateinit var manageImg: ImageView
    private lateinit var container: LinearLayout
    private lateinit var scrollView: HorizontalScrollView
    private lateinit var tvTitle: TextView
    private var itemSelectListener: ((IMiddlewareSpace?) -> Unit)? = null
    private var dismissListener: (() -> Unit)? = null

    /**
     * Scoped to this fragment, so each dialog instance gets its own view model.
     */
    private val viewModel by viewModels<SelectAssetViewModel>()

    companion object {
        // Lives in the companion object, so it is shared by every instance and outlives a
        // dismissed dialog. saveCache fills it with one entry per column, initView and
        // restoreViews read it back, and switchToAll clears it.
        private val cacheList = ArrayList<AssetsCache>()
        fun getCacheList(): ArrayList<AssetsCache> = cacheList

        // Puts no title, viewType or isMini into the arguments, so onAttach falls back to the
        // default title text, the "null" viewType and isMini false.
        fun newInstance(totalCount: Int?): SelectAssetFragment {
            return SelectAssetFragment().apply {
                arguments = Bundle().apply {
                    totalCount?.let { putInt("totalCount", it) }
                    putBoolean("showAssetManageEntrance", true)
                    putBoolean("showCustomAssetManagePage", false)
                }
            }
        }

        fun newInstanceWithArgs(
            totalCount: Int?,
            title: String?,
            showAssetManageEntrance: Boolean,
            showCustomAssetManagePage: Boolean,
            viewType: String?,
            isMini: Boolean
        ): SelectAssetFragment {
            return SelectAssetFragment().apply {
                arguments = Bundle().apply {
                    totalCount?.let { putInt("totalCount", it) }
                    putString("title", title)
                    putBoolean("showAssetManageEntrance", showAssetManageEntrance)
                    putBoolean("showCustomAssetManagePage", showCustomAssetManagePage)
                    putString("viewType", viewType)
                    putBoolean("isMini", isMini)
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // getInt returns 0 when the key is missing, so the elvis only covers a null arguments
        // bundle.
        totalCount = arguments?.getInt("totalCount") ?: 0
        title = arguments?.getString("title")
        showAssetManageEntrance = arguments?.getBoolean("showAssetManageEntrance") ?: true
        showCustomAssetManagePage = arguments?.getBoolean("showCustomAssetManagePage") ?: false
        viewType = arguments?.getString("viewType").toString()
        isMini = arguments?.getBoolean("isMini") ?: false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before the dialog is created, which is why it is called in onCreate
        // rather than later.
        setStyle(STYLE_NORMAL, R.style.SelectAssetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        rootView = inflater.inflate(R.layout.fragment_select_asset, container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        
        // 隐藏状态栏
        ImmersionBar
            .with(this)
            .hideBar(BarHide.FLAG_HIDE_STATUS_BAR)
            .init()
    }

    override fun onStart() {
        super.onStart()
        dialog?.apply {
            setCanceledOnTouchOutside(true)
        }
        // The window is sized and styled in onStart because the dialog window exists only after
        // the dialog has been created.
        dialog?.window?.apply {
            setGravity(Gravity.TOP)
            setWindowAnimations(R.style.SelectAssetAnimation)
            setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
            // Turns the 0–255 alpha channel of the theme colour into the 0..1 range that
            // setDimAmount expects.
            setDimAmount(ColorUtil.getAlpha(ThingTheme.B1().n8) / 255f)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // 设置状态栏和导航栏为透明
            setStatusBarColor(Color.TRANSPARENT)
            setNavigationBarColor(Color.TRANSPARENT)
        }
    }

    /**
     * Needs a context, so initView calls it after the fragment is attached and before any column
     * is added, because addRecyclerView uses these layout params.
     */
    private fun initParams() {
        screenWidth = Utils.getScreenWidth(requireContext())
        assetWidth = Utils.dp2px(requireContext(), 175f)
        unSelectWidth = (screenWidth - assetWidth) / 2
        matchParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        )
        halfParams = RelativeLayout.LayoutParams(
            screenWidth / 2,
            RelativeLayout.LayoutParams.MATCH_PARENT
        )
        fixedParams = RelativeLayout.LayoutParams(
            assetWidth,
            RelativeLayout.LayoutParams.MATCH_PARENT
        )
        unSelectParams = RelativeLayout.LayoutParams(
            unSelectWidth,
            RelativeLayout.LayoutParams.MATCH_PARENT
        )
    }

    private fun initView() {
        // Pads the content down by the status bar height so the header stays below the hidden
        // status bar area.
        rootView.setPadding(0, StatusBarUtil.getStatusBarHeight(context), 0, 0)
        backImg = rootView.findViewById(R.id.backImg)
        goAllBtn = rootView.findViewById(R.id.goAllBtn)
        manageImg = rootView.findViewById(R.id.manageImg)
        container = rootView.findViewById(R.id.container)
        scrollView = rootView.findViewById(R.id.scrollView)
        tvTitle = rootView.findViewById(R.id.tvTitle)
        if (!title.isNullOrEmpty()) {
            tvTitle.text = title
        } else {
            tvTitle.text = getString(R.string.industry_select_asset)
        }
        initParams()
        goAllBtn.setOnClickListener(this)
        backImg.setOnClickListener(this)
        manageImg.setOnClickListener(this)
        
        // With a cache, the view model is called with the extra true flag. The fresh list is
        // merged into the cache and every saved column is rebuilt. Without a cache, only the top
        // level is shown and its first item is selected.
        if (cacheList.size > 0) {
            viewModel.loadAssets(requireContext(), "", true, isMini) {
                updateCacheAssets(it)
                restoreViews()
                updateDeviceCount(totalCount)
            }
        } else {
            viewModel.loadAssets(requireContext(), "", isMini) {
                // In space mode, the first item with id "all" is renamed to the all-spaces label.
                if (viewType == "space" && it.get(0).id == "all") {
                    it.get(0).name = requireContext().getString(R.string.industry_all_space)
                }
                addRecyclerView(it)
                updateFirstItemSelected()
                updateDeviceCount(totalCount)
            }
        }

        // The manage icon is shown only when the user has ASSET_MANAGE permission and the caller
        // allowed the entrance.
        proceedIfPermitted(UserPermissionsEnum.ASSET_MANAGE.code, {
            manageImg.visibility = if (showAssetManageEntrance) View.VISIBLE else View.GONE
        }) {
            manageImg.visibility = View.GONE
        }

        val eventOfUserPermissionsLive =
            ThingLiveBus.of(EventOfUserPermissions::class.java).get()
        // The same check runs again on every permissions event, and the observer is tied to this
        // fragment's lifecycle.
        eventOfUserPermissionsLive.observe(this, Observer {
            proceedIfPermitted(UserPermissionsEnum.ASSET_MANAGE.code, {
                manageImg.visibility = if (showAssetManageEntrance) View.VISIBLE else View.GONE
            }) {
                manageImg.visibility = View.GONE
            }
        })
    }

    /**
     * Selects and expands the first item of the first column and labels the button with the
     * all-devices text. In mini space mode the button is made invisible instead of gone, so the
     * layout does not shift.
     */
    private fun updateFirstItemSelected() {
        if (container.childCount > 0) {
            (container.getChildAt(0) as AssetRecyclerView).apply {
                mAdapter.selectedPosition = 0
                mAdapter.showDetails = true
                mAdapter.notifyItemChanged(0)
            }
            goAllBtn.text = String.format(
                getString(R.string.industry_go_all), context?.getString(R.string.industry_all_device)
            )
            goAllBtn.visibility = if (viewType == "space" && isMini) View.INVISIBLE else View.VISIBLE
        }
    }

    /**
     * Drops the cache and every column, then reloads the top level as a fresh open would.
     */
    private fun switchToAll() {
        cacheList.clear()
        container.removeAllViews()
        currentPosition = 0
        viewModel.loadAssets(requireContext(), "", isMini) {
            addRecyclerView(it)
            updateFirstItemSelected()
        }
    }

    /**
     * Fits the first cached column to freshly loaded top-level assets by matching ids. Example:
     * the cache selected position 2 with id X, and X is now at index 4, so curPosition becomes 4.
     * If X is gone, index stays -1 and the column falls back to its first item, selected. If
     * several items share the id, the last match wins.
     */
    private fun updateCacheAssets(assets: List<IMiddlewareSpace>) {
        if (cacheList.size >= 0 && assets.isNotEmpty()) {
            val cache = cacheList.get(0)
            var index = -1
            if (cache.curPosition >= 0) {
                val curAsset = cache.assets.get(cache.curPosition)
                for (i in assets.indices) {
                    val asset = assets[i]
                    if (curAsset.id == asset.id) {
                        index = i
                    }
                }
            }
            val targetCache = AssetsCache().apply {
                this.assets = assets
                this.firstVisiblePosition = cache.firstVisiblePosition
                this.curPosition = index
                this.isSelect = cache.isSelect
            }
            cacheList[0] = targetCache
            if (index == -1) {
                cacheList[0].firstVisiblePosition = 0
                cacheList[0].curPosition = 0
                cacheList[0].isSelect = true
                // Walks backwards so each removeAt does not shift the indices still to be removed.
                // Deeper columns are dropped because they belonged to the vanished selection.
                for (i in cacheList.size - 1 downTo 1) {
                    cacheList.removeAt(i)
                }
            }
        }
    }

    /**
     * Returns null without adding anything once the fragment has lost its context. The column
     * widths follow the column count: one column fills the screen, two columns share the screen in
     * halves, and from three on the last two visible columns are sized as unselected plus focused.
     */
    private fun addRecyclerView(assets: List<IMiddlewareSpace>): AssetRecyclerView? {
        if (context == null) return null
        val assetRecyclerView = AssetRecyclerView(requireContext())
        assetRecyclerView.itemClick = { pos ->
            onItemClick(pos, assetRecyclerView)
        }
        assetRecyclerView.bindData(assets, viewType)
        when {
            container.childCount == 0 -> {
                container.addView(assetRecyclerView, matchParams)
                assetRecyclerView.apply {
                    applyBackground()
                    // The lone first column turns off its default highlight and redraws.
                    mAdapter.defaultHighlight = false
                    mAdapter.notifyDataSetChanged()
                }
            }
            container.childCount == 1 -> {
                (container.getChildAt(0) as? AssetRecyclerView)?.setWidth(screenWidth / 2)
                container.addView(assetRecyclerView, halfParams)
            }
            // Example with three columns: the old last column widens to assetWidth and the one
            // before it shrinks to unSelectWidth. The new column starts at unSelectWidth, so the
            // total overflows the screen and the scroll view is needed.
            container.childCount >= 2 -> {
                (container.getChildAt(container.childCount - 1) as? AssetRecyclerView)?.setWidth(
                    assetWidth
                )
                (container.getChildAt(container.childCount - 2) as? AssetRecyclerView)?.setWidth(
                    unSelectWidth
                )
                container.addView(assetRecyclerView, unSelectParams)
                assetRecyclerView.setWidth(unSelectWidth)
            }
        }
        return assetRecyclerView
    }

    /**
     * An "all" item only updates the selection and widths. Any other item starts two independent
     * loads: its children, which are appended as a new column, and its own record, which refreshes
     * its device and sub counts in place. Exceptions, such as a stale position, are swallowed.
     */
    private fun onItemClick(pos: Int, assetRecyclerView: AssetRecyclerView) {
        try {
            val asset = assetRecyclerView.mAdapter.spaces[pos]
            if (asset.id == "all") {
                updateGoAllButton(pos, assetRecyclerView, true, isMini)
                updateItemWidths()
            } else {
                viewModel.loadAssets(requireContext(), asset.id, isMini) {
                    updateGoAllButton(pos, assetRecyclerView, false, false)
                    // With no children no column is added, but the columns to the right were
                    // already removed, so the widths are recalculated.
                    if (it.isEmpty()) {
                        updateItemWidths()
                        return@loadAssets
                    }
                    addRecyclerView(it)
                    // Posted so the scroll happens after the new column has been laid out,
                    // otherwise the scroll would stop before the new width.
                    scrollView.post {
                        scrollToEnd()
                    }
                }

                viewModel.getAssetById(requireContext(), asset.id) {
                    asset.currentDeviceNum = it.currentDeviceNum
                    asset.currentSubNum = it.currentSubNum
                    assetRecyclerView.mAdapter.notifyItemChanged(pos)
                }
            }
        } catch (e: Exception) {
            "e:${e.message}"
        }
    }

    /**
     * Makes the tapped column the current one and removes every column to its right. Example: with
     * four columns, a tap in column 1 removes columns 3 and 2, and column 0 loses its details. The
     * isMini parameter shadows the field, and onItemClick passes false for non-"all" items.
     */
    private fun updateGoAllButton(
        pos: Int,
        assetRecyclerView: AssetRecyclerView,
        isAll: Boolean,
        isMini: Boolean
    ) {
        if (!isAdded) return
        val index = container.indexOfChild(assetRecyclerView)
        val asset = assetRecyclerView.mAdapter.spaces[pos]
        currentPosition = index
        val preIndex = index - 1
        var childCount = container.childCount - 1
        while (childCount >= currentPosition + 1) {
            container.removeViewAt(childCount)
            childCount--
        }
        if (preIndex >= 0) {
            (container.getChildAt(preIndex) as AssetRecyclerView).apply {
                applyBackground()
                mAdapter.showDetails = false
                mAdapter.notifyDataSetChanged()
            }
        }
        assetRecyclerView.apply {
            applyBackground()
            mAdapter.selectItem(pos)
        }
        // 按钮文字显示当前所选资产
        goAllBtn.text = String.format(getString(R.string.industry_go_all), asset.name)

        // The button can be used only when the selected asset's permission is "all" or "read".
        // Otherwise it is disabled and shown at half opacity.
        if (asset.permission == "all" || asset.permission == "read") {
            goAllBtn.isEnabled = true
            goAllBtn.alpha = 1.0f
        } else {
            goAllBtn.isEnabled = false
            goAllBtn.alpha = 0.5f
        }
        goAllBtn.visibility = if (viewType == "space" && isAll && isMini) View.INVISIBLE else View.VISIBLE
    }

    /**
     * Applies the same width scheme as addRecyclerView, for cases where the column count dropped
     * without a new column being added. Only the last two columns are resized when there are more
     * than two.
     */
    private fun updateItemWidths() {
        if (container.childCount == 1) {
            (container.getChildAt(0) as? AssetRecyclerView)?.setWidth(screenWidth)
        } else if (container.childCount == 2) {
            (container.getChildAt(0) as? AssetRecyclerView)?.setWidth(screenWidth / 2)
            (container.getChildAt(1) as? AssetRecyclerView)?.setWidth(screenWidth / 2)
        } else if (container.childCount > 2) {
            (container.getChildAt(container.childCount - 1) as? AssetRecyclerView)?.setWidth(
                assetWidth
            )
            (container.getChildAt(container.childCount - 2) as? AssetRecyclerView)?.setWidth(
                unSelectWidth
            )
        }
    }

    /**
     * Adds one column per cache entry in order and restores its scroll offset, selection and
     * detail state. The current column and the button label come from the entries that have an
     * expanded selection, so the last such entry wins. A lost context stops the rebuild partway.
     */
    private fun restoreViews() {
        for (i in cacheList.indices) {
            val cache = cacheList[i]
            val assetRecyclerView = addRecyclerView(cache.assets) ?: return
            assetRecyclerView.mRecyclerView.scrollToPosition(cache.firstVisiblePosition)
            assetRecyclerView.mAdapter.apply {
                selectedPosition = cache.curPosition
                showDetails = cache.isSelect
                notifyDataSetChanged()
                if (cache.curPosition >= 0) {
                    defaultHighlight = false
                    assetRecyclerView.applyBackground()
                    updateItemWidths()
                }
            }
            scrollView.post {
                scrollToEnd()
            }
            if (cache.isSelect && cache.curPosition >= 0) {
                currentPosition = i
                goAllBtn.text = String.format(
                    getString(R.string.industry_go_all), cache.assets.get(cache.curPosition).name
                )
            }
        }
    }

    private fun scrollToEnd() {
        scrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT)
    }

    /**
     * Replaces the shared cache with a snapshot of every column. Each column must be an
     * AssetRecyclerView whose RecyclerView uses a LinearLayoutManager, or the casts throw.
     */
    private fun saveCache() {
        cacheList.clear()
        for (i in 0 until container.childCount) {
            val assetRecyclerView = container.getChildAt(i) as AssetRecyclerView
            val record = AssetsCache()
            record.apply {
                assets = assetRecyclerView.mAdapter.spaces
                curPosition = assetRecyclerView.mAdapter.selectedPosition
                firstVisiblePosition =
                    (assetRecyclerView.mRecyclerView.layoutManager as LinearLayoutManager)
                        .findFirstVisibleItemPosition()
                isSelect = assetRecyclerView.mAdapter.showDetails
            }
            cacheList.add(record)
        }
    }

    /**
     * Public so callers can refresh the count. It writes to the first item of the first column
     * only and does nothing while no column or item exists.
     */
    fun updateDeviceCount(count: Int) {
        if (container.childCount > 0) {
            val assetRecyclerView = container.getChildAt(0) as AssetRecyclerView
            if (assetRecyclerView.mAdapter.spaces.size > 0) {
                val data = assetRecyclerView.mAdapter.spaces.get(0)
                data.currentDeviceNum = count
                assetRecyclerView.mAdapter.notifyItemChanged(0)
            }
        }
    }

    fun setItemSelectListener(listener: ((IMiddlewareSpace?) -> Unit)?) {
        this.itemSelectListener = listener
    }

    fun setDismissListener(listener: (() -> Unit)?) {
        this.dismissListener = listener
    }

    /**
     * The manage icon always dismisses the dialog first, then either hands off to the dismiss
     * listener or opens the asset manager route.
     */
    override fun onClick(v: View?) {
        when {
            v?.id == R.id.backImg -> {
                dismiss()
            }
            v?.id == R.id.manageImg -> {
                dismiss()
                if (showCustomAssetManagePage) {
                    dismissListener?.invoke()
                } else {
                    UrlRouter
                        .execute(UrlBuilder(requireContext(), "ty_industry_asset_manager_activity"))
                }
            }
            v?.id == R.id.goAllBtn -> {
                if (container.childCount == 0) {
                    dismiss()
                    return
                }
                // Clamps a currentPosition that points past the remaining columns to the last
                // column.
                val tagPosition = if (currentPosition >= container.childCount) {
                    container.childCount - 1
                } else {
                    currentPosition
                }
                val assetRecyclerView = container.getChildAt(tagPosition) as? AssetRecyclerView
                if (assetRecyclerView == null) {
                    dismiss()
                    return
                }
                val asset = assetRecyclerView.mAdapter.getSelectedSpace()
                asset?.let {
                    // Stores the selected id in key-value storage under device_pair_assetId when
                    // something is selected.
                    KvManager.putString("device_pair_assetId", asset.id)
                }
                // The cache is saved before the listener runs and the dialog is dismissed, so the
                // next open can rebuild these columns.
                saveCache()
                itemSelectListener?.invoke(asset)

                dismiss()
            }
        }
    }

    /**
     * Only events whose authType is false are handled. If the affected asset is the one selected
     * in the current column, the dialog resets to the top level.
     */
    fun onEvent(event: AssetAuthBean) {
        if (!event.authType) {
            if (currentPosition >= container.childCount) {
                return
            }
            val assetRecyclerView =
                container.getChildAt(currentPosition) as? AssetRecyclerView ?: return
            val asset = assetRecyclerView.mAdapter.getSelectedSpace()
            if (TextUtils.equals(asset?.id, event.assetsId)) {
                switchToAll()
            }
        }
    }


    /**
     * The SDK event bus registration is held only between onResume and onPause, so onEvent is
     * reached only while the dialog is resumed.
     */
    override fun onPause() {
        ThingSdk.getEventBus().unregister(this)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        ThingSdk.getEventBus().register(this)
    }
}
