/*
 * Shows one asset's name and id with a paged list of its child assets, and lets the user rename
 * the asset, copy its id, create a child asset or delete the asset. The start helper packs the
 * asset and a can_add flag into the launch intent, and onCreate unpacks them into mAssetBean,
 * whose id every action reads. Each action opens a dialog, shows a progress spinner, calls the
 * view model with a success and a failure callback, and hides the spinner in both. A refresh
 * replaces the child list, while the scroll listener appends further pages.
 */
package com.calverex.industry.asset.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.calverex.industry.asset.R
import com.calverex.industry.asset.model.AssetEventModel
import com.calverex.industry.asset.viewmodel.AssetDetailViewModel
import com.calverex.industry.base.activity.AbsActivity
import com.calverex.industry.base.toast.ToastUtil
import com.calverex.industry.base.util.IndUtils
import com.calverex.industry.base.util.LoadMoreListener
import com.calverex.industry.base.util.ToastErrorUtil
import com.calverex.industry.middleware.space.bean.IMiddlewareSpace
import com.calverex.industry.middleware.space.bean.MiddlewareSpaceBean
import com.calverex.industry.middleware.space.bean.MiddlewareSpaceImpl
import com.calverex.industry.tools.widget.dialog.DialogHelperUtil
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.uispecs.component.ProgressUtils

class AssetDetailActivity : AbsActivity(), View.OnClickListener {

    /**
     * Assigned in onCreate before the first load starts. A successful rename also writes the new
     * name back here.
     */
    private lateinit var mAssetBean: IMiddlewareSpace

    private lateinit var assetNameTv: TextView
    private lateinit var assetEditImg: ImageView
    private lateinit var assetIdTv: TextView
    private lateinit var copyTv: TextView
    private lateinit var includeChildTv: TextView
    private lateinit var assetRv: RecyclerView
    private lateinit var createAssetTv: TextView
    private lateinit var deleteAssetTv: TextView
    private lateinit var mLoadMoreListener: LoadMoreListener

    private val viewModel: AssetDetailViewModel by viewModels()

    /**
     * loadData changes the adapter's spaces list directly and then notifies the whole adapter.
     */
    private val subAssetAdapter: SubAssetAdapter by lazy {
        SubAssetAdapter(this)
    }

    private fun initView() {
        assetNameTv = findViewById(R.id.assetNameTv)
        assetEditImg = findViewById(R.id.assetEditImg)
        assetIdTv = findViewById(R.id.assetIdTv)
        copyTv = findViewById(R.id.copyTv)
        includeChildTv = findViewById(R.id.includeChildTv)
        assetRv = findViewById(R.id.assetRv)
        createAssetTv = findViewById(R.id.createAssetTv)
        deleteAssetTv = findViewById(R.id.deleteAssetTv)
    }

    /**
     * The new asset is created with this asset's id as its parent. On success the spinner stays
     * visible for another 500 ms, posted on a view, and the list is then reloaded from its first
     * page.
     */
    private fun createAsset() {
        DialogHelperUtil.showEditDialog(this, R.string.create_asset, null) {
            ProgressUtils.x(this)
            viewModel.createAsset(this, it, mAssetBean.id, {
                createAssetTv.postDelayed({
                    ProgressUtils.j()
                    loadData(isRefresh = true)
                }, 500)
            }, { errCode, errMsg ->
                ProgressUtils.j()
                ToastErrorUtil.showErrorToast(this, errCode, errMsg)
            })
            return@showEditDialog true
        }
    }

    /**
     * On success an ACTION_LIST_REFRESH event is posted on the SDK event bus so that subscribers
     * can reload, and then this screen closes. On failure the screen stays open and shows an error
     * toast.
     */
    private fun deleteAsset() {
        DialogHelperUtil.showNormalDialog(
            this@AssetDetailActivity,
            R.string.delete_asset,
            R.string.delete_asset_tip
        ) {
            ProgressUtils.x(this@AssetDetailActivity)
            viewModel.deleteAsset(this@AssetDetailActivity, mAssetBean.id, {
                ProgressUtils.j()
                ThingSdk.getEventBus()
                    .post(AssetEventModel(AssetEventModel.ACTION_LIST_REFRESH))
                finish()
            }, { errCode, errMsg ->
                ProgressUtils.j()
                ToastErrorUtil.showErrorToast(this@AssetDetailActivity, errCode, errMsg)
            })
        }
    }

    private fun editAsset() {
        DialogHelperUtil.showEditDialog(this, R.string.edit_asset_name, mAssetBean.name) {
            ProgressUtils.x(this)
            viewModel.updateAsset(this, mAssetBean.id, it, {
                // The name is also stored in mAssetBean so that the next rename dialog opens with
                // the new name already filled in.
                assetNameTv.text = it
                mAssetBean.name = it
                ProgressUtils.j()
                ToastUtil.showResToast(R.string.edit_success)

            }, { errCode, errMsg ->
                ProgressUtils.j()
                ToastErrorUtil.showErrorToast(this, errCode, errMsg)
            })
            return@showEditDialog true
        }
    }

    /**
     * With isRefresh true, old items are cleared and includeChildTv is shown only if the new page
     * is not empty. With isRefresh false, items are only appended. For example, a first page of 3
     * shows the label and lists 3 items, and a later page of 2 brings the list to 5. On error only
     * the message is shown as a toast and the list is left as it was.
     */
    private fun loadData(isRefresh: Boolean) {
        viewModel.listAssets(this, mAssetBean.id, isRefresh, {
            if (isRefresh) {
                subAssetAdapter.spaces.clear()
                includeChildTv.visibility = if (it.isEmpty()) View.GONE else View.VISIBLE
            }
            subAssetAdapter.spaces.addAll(it)
            subAssetAdapter.notifyDataSetChanged()
        }, { _, errorMsg ->
            ToastUtil.showToast(errorMsg)
        })
    }

    /**
     * assetIdTv and includeChildTv have no listener, and any other id falls through without doing
     * anything.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.assetNameTv, R.id.assetEditImg -> {
                editAsset()
            }
            R.id.copyTv -> {
                IndUtils.copyToClipboard(this@AssetDetailActivity, "assetId", mAssetBean.id)
                ToastUtil.showResToast(R.string.copy_success)
            }
            R.id.createAssetTv -> {
                createAsset()
            }
            R.id.deleteAssetTv -> {
                deleteAsset()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_asset_detail)
        initView()
        setTitle(R.string.asset_detail)

        assetNameTv.setOnClickListener(this)
        assetEditImg.setOnClickListener(this)
        copyTv.setOnClickListener(this)
        createAssetTv.setOnClickListener(this)
        deleteAssetTv.setOnClickListener(this)

        // Scrolling near the end appends the next page instead of clearing the list.
        mLoadMoreListener = object : LoadMoreListener() {
            override fun onLoadMore() {
                loadData(false)
            }
        }
        assetRv.adapter = subAssetAdapter
        assetRv.addOnScrollListener(mLoadMoreListener)

        // The !! throws if the activity is launched without the ASSET_BEAN extra, so launches
        // should go through start.
        mAssetBean = MiddlewareSpaceImpl(
            intent.getParcelableExtra<MiddlewareSpaceBean>("ASSET_BEAN")!!
        )
        assetNameTv.text = mAssetBean.name
        assetIdTv.text = mAssetBean.id
        // The create button is hidden unless the caller allowed adding; it defaults to hidden.
        val canAdd = intent.getBooleanExtra("can_add", false)
        createAssetTv.visibility = if (canAdd) View.VISIBLE else View.GONE
        loadData(isRefresh = true)
    }

    companion object {
        /**
         * The asset's six fields are copied into a MiddlewareSpaceBean so that it can be put in
         * the Bundle as a Parcelable. The keys used here must match the ones onCreate reads.
         */
        fun start(context: Context, assetBean: IMiddlewareSpace, canAdd: Boolean) {
            val intent = Intent(context, AssetDetailActivity::class.java)
            val bundle = Bundle()
            bundle.putParcelable(
                "ASSET_BEAN", MiddlewareSpaceBean(
                    assetBean.id, assetBean.name, assetBean.parentId, assetBean.permission,
                    assetBean.currentSubNum, assetBean.currentDeviceNum
                )
            )
            bundle.putBoolean("can_add", canAdd)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }
}
