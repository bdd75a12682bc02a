/*
 * An Android screen that browses assets one level at a time. A horizontal breadcrumb list (the
 * index adapter) records the assets opened so far, and a vertical paged list shows the children of
 * the current level. Every navigation goes through loadData: tapping a child, a breadcrumb or the
 * project name, or pressing back. loadData asks the view model for a page of assets under an id,
 * where an empty string means the top level. Its success callback rebuilds the list, the
 * breadcrumb selection, the project-name style, the add buttons and the count line, and curAssetId
 * keeps the level that refresh, load-more, bus events, create and delete reload.
 */
package com.ty.industry.asset.view

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.tuya.iotapp.common.kv.KvManager
import com.tuya.smart.sdk.TuyaSdk
import com.tuya.smart.uispecs.component.ProgressUtils
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils
import com.tuya.smart.uispecs.component.util.ViewUtil
import com.ty.industry.asset.R
import com.ty.industry.asset.model.AssetEventModel
import com.ty.industry.asset.viewmodel.AssetManageViewModel
import com.ty.industry.base.activity.AbsActivity
import com.ty.industry.base.bean.AssetBean
import com.ty.industry.base.bean.AssetPermission
import com.ty.industry.base.toast.ToastUtil
import com.ty.industry.base.util.LoadMoreListener
import com.ty.industry.base.util.ToastErrorUtil
import com.ty.industry.tools.widget.dialog.DialogHelperUtil

class AssetManageActivity : AbsActivity(), View.OnClickListener {

    private val mViewModel by viewModels<AssetManageViewModel>()

    private lateinit var toolBar: ConstraintLayout
    private lateinit var backImg: ImageView
    private lateinit var addImg: ImageView
    private lateinit var projectNameTv: TextView
    private lateinit var indexRv: RecyclerView
    private lateinit var currentAssetsCountTv: TextView
    private lateinit var refreshLayout: SwipeRefreshLayout
    private lateinit var assetRv: RecyclerView
    private lateinit var emptyLayout: LinearLayout

    private lateinit var mLoadMoreListener: LoadMoreListener
    private val mAssetAdapter by lazy { AssetAdapter(this) }
    private val mAssetIndexAdapter by lazy { AssetIndexAdapter(this) }
    /**
     * Empty means the top level; it changes only in loadData's success callback, so a failed load
     * keeps the previous level.
     */
    private var curAssetId = ""

    /**
     * Handles events from the bus registered in onCreate; only the list-refresh action reloads the
     * first page of the current level, and a null event does nothing.
     */
    fun onEvent(event: AssetEventModel?) {
        if (event?.action == "action_list_refresh") {
            loadData(true, curAssetId)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_asset_manage)
        initView()

        // Paired with unregister in onDestroy, so events stop reaching this activity once it is
        // destroyed.
        TuyaSdk.getEventBus().register(this)
        hideToolbar()
        // Pads the custom toolbar by the status bar height so its content sits below the status
        // bar.
        toolBar.setPadding(0, getStatusBarHeight(), 0, 0)
        backImg.setOnClickListener(this)
        ViewUtil.preventRepeatedClick(addImg, this)
        ViewUtil.preventRepeatedClick(projectNameTv, this)
        ViewUtil.preventRepeatedClick(findViewById<View>(R.id.empty_add_btn), this)
        findViewById<TextView>(R.id.empty_tv).text = getString(R.string.industry_no_asset)
        // Falls back to empty text when no project name is stored.
        projectNameTv.text = "${KvManager.getString("project_name") ?: ""}"
        // The screen opens at the top level, so the project name starts highlighted.
        notifyProjectName(true)

        refreshLayout.setColorSchemeResources(R.color.industry_theme)
        refreshLayout.setOnRefreshListener { loadData(true, curAssetId) }
        // Scrolling to the end fetches the next page of the current level; loadData's setHasMore
        // decides whether further pages are requested.
        mLoadMoreListener = object : LoadMoreListener() {
            override fun loadMore() {
                loadData(false, curAssetId)
            }
        }

        mAssetAdapter.setOnItemClick { onItemClick(it) }
        mAssetAdapter.setOnItemLongClick { onItemLongClick(it) }
        mAssetIndexAdapter.setOnItemClick { onItemIndexClick(it) }
        assetRv.adapter = mAssetAdapter
        assetRv.addOnScrollListener(mLoadMoreListener)
        indexRv.adapter = mAssetIndexAdapter
        indexRv.layoutManager = LinearLayoutManager(indexRv.context, LinearLayoutManager.HORIZONTAL, false)

        // curAssetId is still empty here, so the first load is the top level.
        loadData(true, curAssetId)
    }

    private fun initView() {
        toolBar = findViewById(R.id.toolBar)
        backImg = findViewById(R.id.backImg)
        addImg = findViewById(R.id.addImg)
        projectNameTv = findViewById(R.id.projectNameTv)
        indexRv = findViewById(R.id.indexRv)
        currentAssetsCountTv = findViewById(R.id.currentAssetsCountTv)
        refreshLayout = findViewById(R.id.refreshLayout)
        assetRv = findViewById(R.id.assetRv)
        emptyLayout = findViewById(R.id.emptyLayout)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.projectNameTv -> {
                ProgressUtils.showLoadingViewFullPageWithDialog(this)
                // An empty id with clickIndex makes loadData set the breadcrumb selection to -1,
                // returning to the top level.
                loadData(true, "", clickIndex = true)
            }
            R.id.backImg -> onBackPressed()
            R.id.addImg, R.id.empty_add_btn -> createAsset()
            else -> {
            }
        }
    }

    /**
     * assetBean is passed only when opening a child from the list, which appends it to the
     * breadcrumbs. clickIndex with position is passed when jumping to a breadcrumb already shown,
     * which changes only the selection.
     */
    private fun loadData(isRefresh: Boolean, assetId: String, assetBean: AssetBean? = null, clickIndex: Boolean = false, position: Int = 0) {
        mViewModel.loadAssets(assetId, isRefresh, { response ->
            curAssetId = assetId
            if (isRefresh) {
                mAssetAdapter.list.clear()
                // The empty view is decided only on a refresh, so an empty later page never shows
                // it over loaded items.
                emptyLayout.visibility = if (response?.assets.isNullOrEmpty()) View.VISIBLE else View.GONE
                assetRv.scrollToPosition(0)
            }
            ProgressUtils.hideLoadingViewFullPage()
            refreshLayout.isRefreshing = false
            // On a refresh this fills the just-cleared list; on load-more it appends after the
            // existing items.
            mAssetAdapter.list.addAll(response.assets)
            mAssetAdapter.notifyDataSetChanged()
            mLoadMoreListener.setHasMore(response.hasMore)
            // Opening a child pushes it as the last breadcrumb, selects it and scrolls the strip
            // to it.
            if (assetId != "" && assetBean != null) {
                mAssetIndexAdapter.list.add(assetBean)
                mAssetIndexAdapter.setSelection(mAssetIndexAdapter.list.size - 1)
                indexRv.smoothScrollToPosition(mAssetIndexAdapter.list.size - 1)
            }
            if (clickIndex) {
                // For example, tapping breadcrumb 2 selects index 2, while the project name passes
                // an empty id and gets -1.
                mAssetIndexAdapter.setSelection(if (curAssetId == "") -1 else position)
            }

            notifyProjectName(curAssetId == "")
            // At the top level adding is always offered; below it, adding depends on the selected
            // breadcrumb asset having ALL permission.
            if (mAssetIndexAdapter.selectIndex == -1) {
                notifyAddView(true)
            } else {
                (mAssetIndexAdapter.list[mAssetIndexAdapter.selectIndex] as AssetBean).let { assetBean ->
                    notifyAddView(assetBean.permission == AssetPermission.ALL)
                }
            }
            //层级达到5级时不显示添加按钮
            if (mAssetIndexAdapter.list.size >= 5) {
                // Uses the same limit of five breadcrumbs as canAddSubAsset in onItemLongClick.
                notifyAddView(false)
            }
            notifyCurrentAssetCount(isRefresh, assetId)
        }, {
            // On failure only the message and the spinners are handled; the lists and curAssetId
            // stay as they were.
            ToastUtil.showToast(it)
            ProgressUtils.hideLoadingViewFullPage()
            refreshLayout.isRefreshing = false
        })
    }

    /**
     * Hides the count line at the top level and fetches the asset detail only on a refresh, so
     * load-more pages do not refetch it.
     */
    private fun notifyCurrentAssetCount(isRefresh: Boolean, assetId: String) {
        currentAssetsCountTv.visibility = if (assetId == "") View.GONE else View.VISIBLE
        if (isRefresh && assetId != "") {
            mViewModel.getAssetDetail(assetId) { assetBean ->
                currentAssetsCountTv.text = String.format(getString(R.string.industry_asset_current_assets_count), assetBean.subAssetNum, assetBean.deviceNum)
            }
        }
    }

    /**
     * True means the top level, shown in theme colour and bold.
     */
    private fun notifyProjectName(isAll: Boolean) {
        if (isAll) {
            projectNameTv.setTextColor(ContextCompat.getColor(this, R.color.industry_theme))
            projectNameTv.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            // Fake bold is set along with the bold typeface.
            projectNameTv.paint.isFakeBoldText = true
        } else {
            projectNameTv.setTextColor(ContextCompat.getColor(this, R.color.industry_dark_a5))
            projectNameTv.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            projectNameTv.paint.isFakeBoldText = false
        }
    }

    /**
     * The toolbar add icon and the empty-state add button always share the same visibility.
     */
    private fun notifyAddView(isShow: Boolean) {
        addImg.visibility = if (isShow) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.empty_add_btn).visibility = if (isShow) View.VISIBLE else View.GONE
    }

    private fun onItemIndexClick(position: Int) {
        ProgressUtils.showLoadingViewFullPageWithDialog(this)
        // Reloads the tapped breadcrumb's children; clickIndex with position moves the selection
        // there.
        loadData(true, (mAssetIndexAdapter.list[position] as AssetBean).assetId, clickIndex = true, position = position)
    }

    private fun onItemClick(position: Int) {
        ProgressUtils.showLoadingViewFullPageWithDialog(this)
        val assetBean = mAssetAdapter.list[position] as AssetBean
        // Passing the bean makes the success callback append it to the breadcrumbs.
        loadData(true, assetBean.assetId, assetBean)
    }

    private fun onItemLongClick(position: Int) {
        val assetBean = mAssetAdapter.list[position] as AssetBean
        // Only assets with ALL permission get the edit and delete menu.
        if (assetBean.permission != AssetPermission.ALL) return
        FamilyDialogUtils.showBottomChooseDialog(this, arrayOf(getString(R.string.edit), getString(R.string.operation_delete)), object : FamilyDialogUtils.SingleChooseListener {
            override fun onChoose(index: Int) {
                // Index 0 is the first entry of the choice array (edit); any other index deletes.
                if (index == 0) {
                    // Below five breadcrumbs the detail screen may offer adding a sub-asset,
                    // matching the add-button limit in loadData.
                    val canAddSubAsset = mAssetIndexAdapter.list.size < 5
                    AssetDetailActivity.start(this@AssetManageActivity, assetBean, canAddSubAsset)
                } else {
                    deleteAsset(position)
                }
            }

            override fun onCancelClick() {}
        })
    }

    private fun deleteAsset(position: Int) {
        // The bean is read when the dialog opens; after a successful delete, the current level
        // reloads from its first page.
        val assetBean = mAssetAdapter.list[position] as AssetBean
        DialogHelperUtil.showNormalDialog(this, R.string.industry_confirm_deletion, R.string.industry_delete_asset_tip) {
            ProgressUtils.showLoadingViewFullPageWithDialog(this)
            mViewModel.deleteAsset(assetBean.assetId, {
                ProgressUtils.hideLoadingViewFullPage()
                loadData(true, curAssetId)
            }, { code, error ->
                ProgressUtils.hideLoadingViewFullPage()
                ToastErrorUtil.showToast(this, code, error)
            })
        }
    }

    private fun createAsset() {
        // Stays null at the top level (selection -1); otherwise the new asset goes under the
        // selected breadcrumb's asset.
        var parentAssetId: String? = null
        if (mAssetIndexAdapter.selectIndex >= 0) {
            val assetBean = mAssetIndexAdapter.list[mAssetIndexAdapter.selectIndex] as AssetBean
            parentAssetId = assetBean.assetId
        }
        DialogHelperUtil.showEditDialog(this, R.string.industry_create_assets, null) {
            ProgressUtils.showLoadingViewFullPageWithDialog(this)
            mViewModel.createAsset(it, parentAssetId, {
                // The loading view stays up for 500 ms before the current level reloads.
                toolBar.postDelayed({
                    ProgressUtils.hideLoadingViewFullPage()
                    loadData(true, curAssetId)
                }, 500L)

            }, { code, error ->
                ProgressUtils.hideLoadingViewFullPage()
                ToastErrorUtil.showToast(this, code, error)
            })
            true
        }
    }

    /**
     * Back walks up one level before leaving. For example, with selection 3 it opens breadcrumb 2;
     * with selection 0 it reloads the top level; with -1 it closes the screen.
     */
    override fun onBackPressed() {
        if (mAssetIndexAdapter.selectIndex > 0) {
            onItemIndexClick(mAssetIndexAdapter.selectIndex - 1)
        } else if (mAssetIndexAdapter.selectIndex == 0) {
            ProgressUtils.showLoadingViewFullPageWithDialog(this)
            loadData(true, "", clickIndex = true)
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        TuyaSdk.getEventBus().unregister(this)
    }

}
