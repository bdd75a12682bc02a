/*
 * Shows a project's asset spaces one level at a time. A horizontal index lists the ancestor levels
 * that have been opened, and a vertical list shows the children of the current level. Tapping a
 * child, tapping an index entry, pulling to refresh or scrolling to the end calls loadData, which
 * asks the view model for a page of assets and passes it to updateAssetList. updateAssetList
 * rebuilds both lists and works out which add buttons are visible. currentAssetId is shared by
 * every reload path; an empty value means the project's top level. The activity registers on the
 * SDK event bus in onCreate and unregisters in onDestroy.
 */
package com.calverex.industry.asset.view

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
import com.calverex.industry.asset.R
import com.calverex.industry.asset.model.AssetEventModel
import com.calverex.industry.asset.viewmodel.AssetManageViewModel
import com.calverex.industry.base.activity.AbsActivity
import com.calverex.industry.base.const_.IndustryErrorEnum
import com.calverex.industry.base.toast.ToastUtil
import com.calverex.industry.base.util.LoadMoreListener
import com.calverex.industry.base.util.ToastErrorUtil
import com.calverex.industry.middleware.space.AbsMiddlewareSpaceService
import com.calverex.industry.middleware.space.bean.AssetAuthBean
import com.calverex.industry.middleware.space.bean.IMiddlewareSpace
import com.calverex.industry.tools.widget.dialog.DialogHelperUtil
import com.calverex.iotapp.common.kv.KvManager
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.smart.uispecs.component.util.ViewUtil

class AssetManageActivity : AbsActivity(), View.OnClickListener {
    private lateinit var toolBar: ConstraintLayout
    private lateinit var backImg: ImageView
    private lateinit var addImg: ImageView
    private lateinit var projectNameTv: TextView
    private lateinit var arrowImg: ImageView
    private lateinit var indexRv: RecyclerView
    private lateinit var currentAssetsCountTv: TextView
    private lateinit var refreshLayout: SwipeRefreshLayout
    private lateinit var assetRv: RecyclerView
    private lateinit var emptyLayout: LinearLayout
    /**
     * The view model does the querying, creating and deleting of assets; results come back through
     * the success and error lambdas passed to each call.
     */
    private val viewModel: AssetManageViewModel by viewModels()
    private val mAssetAdapter: AssetAdapter by lazy { AssetAdapter(this@AssetManageActivity) }
    private val mAssetIndexAdapter: AssetIndexAdapter by lazy { AssetIndexAdapter(this@AssetManageActivity) }
    /**
     * Gives the maximum number of levels. When the service is absent, the code falls back to 5
     * wherever this is read.
     */
    private val middlewareSpaceService: AbsMiddlewareSpaceService? by lazy {
        MicroContext.a(AbsMiddlewareSpaceService::class.java.name)
    }
    private lateinit var mLoadMoreListener: LoadMoreListener
    /**
     * Holds the id of the level currently on screen. An empty string means the project's top
     * level; updateAssetList treats it that way for the project name style, the index selection
     * and the count text.
     */
    private var currentAssetId = ""

    override fun onBackPressed() {
        // When a deeper index entry is selected, back moves up one level by reloading the entry
        // before it. At index 0 or with no selection (-1, the top level), the activity closes.
        if (mAssetIndexAdapter.selectIndex > 0) {
            onIndexClick(mAssetIndexAdapter.selectIndex - 1)
        } else if (mAssetIndexAdapter.selectIndex == 0) {
            super.onBackPressed()
        } else {
            super.onBackPressed()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.backImg -> onBackPressed()
            R.id.projectNameTv -> {
                // 回到项目总资产空间
                ProgressUtils.x(this)
                // An empty id with clickIndex set makes updateAssetList select -1, so no index
                // entry is highlighted and the project name turns bold again.
                loadData(true, "", clickIndex = true)
            }
            R.id.addImg, R.id.addAssetTv -> createAsset()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_asset_manage)
        initView()
        ThingSdk.getEventBus().register(this)
        hideToolbar()
        // back
        backImg.setOnClickListener(this)
        // add asset
        ViewUtil.i(addImg, this)
        // all assets
        ViewUtil.i(projectNameTv, this)
        // add asset from the empty view
        ViewUtil.i(findViewById<View>(R.id.addAssetTv), this)
        findViewById<TextView>(R.id.hintTv).text = getString(R.string.asset_manage_hint)
        projectNameTv.text = KvManager.getString("project_name") ?: ""
        // Multi-org projects hide the project name, because firstLoadData opens their first root
        // asset instead of the project level.
        if (KvManager.getBoolean("industry_if_multi_org_project", false)) {
            projectNameTv.visibility = View.GONE
        } else {
            projectNameTv.visibility = View.VISIBLE
        }
        // Uses the "all" style because currentAssetId starts empty.
        updateProjectNameStyle(true)
        refreshLayout.setColorSchemeResources(R.color.theme_color)
        refreshLayout.setOnRefreshListener {
            loadData(true, currentAssetId)
        }

        // Load-more passes isRefresh false, so updateAssetList appends the next page instead of
        // clearing the list.
        mLoadMoreListener = object : LoadMoreListener() {
            override fun onLoadMore() {
                loadData(false, currentAssetId)
            }
        }

        mAssetAdapter.setOnItemClickListener {
            onAssetClick(it)
        }
        mAssetAdapter.setOnItemLongClickListener {
            showAssetActions(it)
        }
        mAssetIndexAdapter.setOnItemClickListener {
            onIndexClick(it)
        }

        assetRv.adapter = mAssetAdapter
        assetRv.addOnScrollListener(mLoadMoreListener)

        indexRv.adapter = mAssetIndexAdapter
        indexRv.layoutManager = LinearLayoutManager(indexRv.context, LinearLayoutManager.HORIZONTAL, false)
        // Runs last because its callbacks use the adapters and views set up above.
        firstLoadData()
    }

    /**
     * Outside multi-org projects, this loads the project level directly. Otherwise it fetches the
     * root list, puts the first asset into the index as entry 0 and then loads that asset's
     * children. firstLoad is true there so updateAssetList does not add the same entry a second
     * time. An empty result or an empty first id shows the empty state.
     */
    private fun firstLoadData() {
        if (!KvManager.getBoolean("industry_if_multi_org_project", false)) {
            loadData(true, currentAssetId)
            return
        }
        viewModel.queryAssetList(this, currentAssetId, true, {
            try{
                if (it.isNotEmpty() && it[0].id.isNotEmpty()) {
                    mAssetIndexAdapter.list.add(it[0])
                    mAssetIndexAdapter.selectPosition(0)
                    viewModel.queryAssetList(this, it[0].id, true, { items ->
                        try {
                            updateAssetList(it[0].id, true, items, it[0], false, 0, true)
                        } catch (e: Exception) {
                            "second load data e:${e.message}"
                        }
                    }, { errorCode, errorMsg ->
                        handleLoadError(errorCode, errorMsg)
                    })
                } else {
                    showEmptyState()
                }
            }catch (e:Exception) {
                "first load data e:${e.message}"
            }
        }, { errorCode, errorMsg ->
            handleLoadError(errorCode, errorMsg)
        })
    }

    /**
     * space is the asset to add to the index when drilling down. clickIndex and position are used
     * when jumping back to an index entry that already exists.
     */
    private fun loadData(
        isRefresh: Boolean, assetId: String, space: IMiddlewareSpace? = null, clickIndex: Boolean = false, position: Int = 0
    ) {
        viewModel.queryAssetList(this, assetId, isRefresh, {
            try{
                updateAssetList(assetId, isRefresh, it, space, clickIndex, position)
            }catch (e:Exception) {
                "e:${e.message}"
            }
        }, { errorCode, errorMsg ->
            handleLoadError(errorCode, errorMsg)
        })
    }

    /**
     * Codes 1106 and NO_PROJECT show the empty view without its add button. For every error the
     * message is toasted, the progress dialog is hidden and the refresh spinner stops.
     */
    private fun handleLoadError(errorCode: Int?, errorMessage: String?) {
        if (errorCode == 1106) {
            showEmptyState()
        } else if (errorCode == IndustryErrorEnum.NO_PROJECT.code) {
            showEmptyState()
        }
        ToastUtil.showToast(errorMessage)
        ProgressUtils.j()
        refreshLayout.isRefreshing = false
    }

    /**
     * Example: from the top level, tapping child A (permission "all") clears the list and adds A's
     * children. A is appended to the index, and index 0 is selected and scrolled into view. The
     * arrow is shown unless the project is multi-org, and both add buttons appear while the index
     * holds fewer entries than the level limit.
     */
    private fun updateAssetList(
        assetId: String, isRefresh: Boolean, list: List<IMiddlewareSpace>, assetBean: IMiddlewareSpace?,
        clickIndex: Boolean, position: Int, firstLoad:Boolean = false
    ) {
        currentAssetId = assetId
        if (isRefresh) {
            mAssetAdapter.list.clear()
            // The empty view depends only on a refreshed first page; load-more pages leave it
            // unchanged.
            emptyLayout.visibility = if (list.isNotEmpty()) View.GONE else View.VISIBLE
            assetRv.scrollToPosition(0)
        }
        ProgressUtils.j()
        refreshLayout.isRefreshing = false
        mAssetAdapter.list.addAll(list)
        mAssetAdapter.notifyDataSetChanged()
        if (assetId.isNotEmpty() && assetBean != null) {
            if (!firstLoad) {
                mAssetIndexAdapter.list.add(assetBean)
            }
            // Selects the last index entry, which is either the one just appended or, on first
            // load, the one firstLoadData already added.
            mAssetIndexAdapter.selectPosition(mAssetIndexAdapter.list.size - 1)
            indexRv.smoothScrollToPosition(mAssetIndexAdapter.list.size - 1)
        }
        if (clickIndex) {
            // A jump back to the top level maps to -1; any other jump selects the tapped position.
            mAssetIndexAdapter.selectPosition(if (currentAssetId.isEmpty()) -1 else position)
        }
        updateProjectNameStyle(currentAssetId.isEmpty())

        // At the top level, adding is allowed. Below it, the selected asset's permission must be
        // "all".
        if (mAssetIndexAdapter.selectIndex == -1) {
            if (!KvManager.getBoolean("industry_if_multi_org_project", false)) {
                arrowImg.visibility = View.GONE
            }
            setAddButtonVisible(true)
        } else {
            if (!KvManager.getBoolean("industry_if_multi_org_project", false)) {
                arrowImg.visibility = View.VISIBLE
            }
            val asset = mAssetIndexAdapter.list[mAssetIndexAdapter.selectIndex]
            setAddButtonVisible(asset.permission == "all")
        }
        // This depth limit overrides the checks above. With the fallback of 5, an index of 5
        // entries hides both add buttons.
        if (mAssetIndexAdapter.list.size >= (middlewareSpaceService?.getSpaceCount() ?: 5)) {
            setAddButtonVisible(false)
        }
        notifyCurrentAssetCount(isRefresh, assetId)
    }

    /**
     * Controls both the toolbar icon and the button inside the empty view.
     */
    private fun setAddButtonVisible(isShow: Boolean) {
        addImg.visibility = if (isShow) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.addAssetTv).visibility =
            if (isShow) View.VISIBLE else View.GONE
    }

    private fun notifyCurrentAssetCount(isRefresh: Boolean, assetId: String) {
        // The count is queried only on refresh, so load-more pages keep the previous text. A
        // failed query clears the text.
        currentAssetsCountTv.visibility = if (assetId == "") View.GONE else View.VISIBLE
        if (isRefresh && assetId != "") {
            viewModel.queryAssetDetail(this, assetId, {
                currentAssetsCountTv.text = String.format(getString(R.string.asset_current_assets_count), it.currentSubNum, it.currentDeviceNum)
            }, {
                L.w("industry_asset_AssetManageActivity", "getAssetDetail error:$it")
                currentAssetsCountTv.text = ""
            })
        }
    }

    /**
     * The bold theme-colored style marks the project level as the current one; the normal style is
     * used inside an asset.
     */
    private fun updateProjectNameStyle(isAll: Boolean) {
        if (isAll) {
            projectNameTv.setTextColor(ContextCompat.getColor(this, R.color.theme_color))
            projectNameTv.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            projectNameTv.paint.isFakeBoldText = true
        } else {
            projectNameTv.setTextColor(ContextCompat.getColor(this, R.color.text_normal))
            projectNameTv.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            projectNameTv.paint.isFakeBoldText = false
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        ThingSdk.getEventBus().unregister(this)
    }

    private fun onAssetClick(position: Int) {
        // 点击进入下一级
        ProgressUtils.x(this)
        val asset = mAssetAdapter.list[position]
        // Passing the asset as space makes updateAssetList append it to the index.
        loadData(true, asset.id, asset)
    }

    private fun onIndexClick(position: Int) {
        // 点击更新下一级
        ProgressUtils.x(this)
        // Jumps to an existing entry; no new index entry is added.
        loadData(true, mAssetIndexAdapter.list[position].id, clickIndex = true, position = position)
    }

    private fun showAssetActions(position: Int) {
        val space = mAssetAdapter.list[position]
        // Only assets with permission "all" offer the detail and delete actions.
        if (space.permission != "all") return
        FamilyDialogUtils.e(this, arrayOf(getString(R.string.asset_detail), getString(R.string.asset_delete)),
            object : FamilyDialogUtils.SingleChooseListener {
                override fun a() {
                }

                override fun b(index: Int) {
                    if (index == 0) {
                        // With a limit of 5, an index of 3 entries allows creating from the detail
                        // screen and 4 entries does not. This is one level stricter than the
                        // add-button check in updateAssetList.
                        val canCreate = mAssetIndexAdapter.list.size <
                            (middlewareSpaceService?.getSpaceCount() ?: 5) - 1
                        AssetDetailActivity.start(this@AssetManageActivity, space, canCreate)
                    } else {
                        deleteAsset(position)
                    }
                }
            })
    }

    private fun showEmptyState() {
        emptyLayout.visibility = View.VISIBLE
        // Unlike the empty view shown by updateAssetList, this one also hides its add button.
        emptyLayout.findViewById<TextView>(R.id.addAssetTv).visibility = View.GONE
    }

    private fun initView() {
        toolBar = findViewById(R.id.toolBar)
        backImg = findViewById(R.id.backImg)
        addImg = findViewById(R.id.addImg)
        projectNameTv = findViewById(R.id.projectNameTv)
        arrowImg = findViewById(R.id.arrowImg)
        indexRv = findViewById(R.id.indexRv)
        currentAssetsCountTv = findViewById(R.id.currentAssetsCountTv)
        refreshLayout = findViewById(R.id.refreshLayout)
        assetRv = findViewById(R.id.assetRv)
        emptyLayout = findViewById(R.id.emptyLayout)
    }

    private fun createAsset() {
        // The new asset's parent is the selected index entry. It stays null at the top level, so
        // the asset is created at the project level.
        var parentId: String? = null
        if (mAssetIndexAdapter.selectIndex >= 0) {
            val asset = mAssetIndexAdapter.list[mAssetIndexAdapter.selectIndex]
            parentId = asset.id
        }
        // create edit-asset dialog
        DialogHelperUtil.showEditDialog(this@AssetManageActivity, R.string.asset_create, null) {
            ProgressUtils.x(this)
            viewModel.createAsset(this, it, parentId, {
                // After success, the progress dialog is hidden and the current level reloaded
                // after a 500 ms delay.
                toolBar.postDelayed({
                    ProgressUtils.j()
                    loadData(true, currentAssetId)
                }, 500)
            }, { errorCode, errorMsg ->
                ProgressUtils.j()
                ToastErrorUtil.showErrorToast(this, errorCode, errorMsg)
            })
            true
        }
    }

    private fun deleteAsset(position: Int) {
        val asset = mAssetAdapter.list[position]
        // The asset is deleted only after the confirmation dialog is accepted; success reloads the
        // current level from its first page.
        DialogHelperUtil.showNormalDialog(this, R.string.asset_delete_title, R.string.asset_delete_content) {
            ProgressUtils.x(this)
            viewModel.deleteAsset(this, asset.id, {
                ProgressUtils.j()
                loadData(true, currentAssetId)
            }, { errorCode, errorMsg ->
                ProgressUtils.j()
                ToastErrorUtil.showErrorToast(this, errorCode, errorMsg)
            })
        }
    }

    /**
     * This event bus handler reloads the current level only for list-refresh events.
     */
    fun onEvent(event: AssetEventModel?) {
        if (event?.action == AssetEventModel.ACTION_LIST_REFRESH) {
            loadData(true, currentAssetId)
        }
    }

    /**
     * Any AssetAuthBean event reloads the current level, whatever its content.
     */
    fun onEvent(event: AssetAuthBean) {
        loadData(true, currentAssetId)
    }

    companion object
}
