/*
 * Shows one asset's name and id and a paged list of its sub-assets, and lets the user rename,
 * create a child of, or delete that asset. onCreate binds the views, reads the asset and the
 * create flag from the Intent extras, then calls loadData(true). Scrolling calls loadData(false)
 * through the load-more listener, which appends the next page. Every server call goes through the
 * view model with a success and an error callback. A full-page loading view is shown before each
 * edit call and hidden in both callbacks.
 */
package com.ty.industry.asset.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.sdk.TuyaSdk
import com.tuya.smart.uispecs.component.ProgressUtils
import com.ty.industry.asset.R
import com.ty.industry.asset.model.AssetEventModel
import com.ty.industry.asset.viewmodel.AssetDetailViewModel
import com.ty.industry.base.activity.AbsActivity
import com.ty.industry.base.bean.AssetBean
import com.ty.industry.base.toast.ToastUtil
import com.ty.industry.base.util.IndUtils
import com.ty.industry.base.util.LoadMoreListener
import com.ty.industry.base.util.ToastErrorUtil
import com.ty.industry.tools.widget.dialog.DialogHelperUtil

/**
 * 资产详情
 */
class AssetDetailActivity : AbsActivity(), View.OnClickListener{
    companion object {
        private const val ASSET_BEAN = "ASSET_BEAN"
        private const val CAN_ADD = "can_add"

        /**
         * Writes the bean and flag under the same keys onCreate reads back, so the screen should
         * be opened through this method.
         */
        fun start(context: Context, assetBean: AssetBean, canAdd: Boolean) {
            val intent = Intent(context, AssetDetailActivity::class.java)
            val bundle = Bundle()
            bundle.putParcelable(ASSET_BEAN, assetBean)
            bundle.putBoolean(CAN_ADD, canAdd)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    private lateinit var assetNameTv: TextView
    private lateinit var assetEditImg: ImageView
    private lateinit var assetIdTv: TextView
    private lateinit var copyTv: TextView
    private lateinit var includeChildTv: TextView
    private lateinit var assetRv: RecyclerView
    private lateinit var createAssetTv: TextView
    private lateinit var deleteAssetTv: TextView

    /**
     * Scoped to this activity, so the view model keeps its state across configuration changes.
     */
    private val mViewModel: AssetDetailViewModel by viewModels()
    private lateinit var mAssetBean: AssetBean
    private lateinit var mLoadMoreListener: LoadMoreListener
    /**
     * Built on first use, when it is attached to the RecyclerView in onCreate.
     */
    private val mSubAssetsAdapter: SubAssetAdapter by lazy {
        SubAssetAdapter(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_asset_detail)
        initView()
        setTitle(R.string.industry_asset_detail)

        assetNameTv.setOnClickListener(this)
        assetEditImg.setOnClickListener(this)
        copyTv.setOnClickListener(this)
        createAssetTv.setOnClickListener(this)
        deleteAssetTv.setOnClickListener(this)

        // Must be assigned before the first loadData, because the load callback calls setHasMore
        // on it.
        mLoadMoreListener = object: LoadMoreListener() {
            override fun loadMore() {
                loadData(false)
            }
        }
        assetRv.adapter = mSubAssetsAdapter
        assetRv.addOnScrollListener(mLoadMoreListener)

        // The `!!` throws if the activity is started without the ASSET_BEAN extra. mAssetBean must
        // be set here before loadData, which reads its assetId.
        intent.getParcelableExtra<AssetBean>(ASSET_BEAN)!!.apply {
            mAssetBean = this
            assetNameTv.text = assetName
            assetIdTv.text = assetId
        }
        // A missing extra defaults to false, which hides the create button.
        intent.getBooleanExtra(CAN_ADD, false).apply {
            createAssetTv.visibility = if(this) View.VISIBLE else View.GONE
        }

        loadData(true)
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
     * A refresh clears the adapter before adding the page, and a load-more call only appends. For
     * example, a refresh returning 20 assets with hasMore true shows 20 rows. The next
     * scroll-triggered call appends its page to those 20.
     */
    private fun loadData(isRefresh: Boolean) {
        mViewModel.loadAssets(mAssetBean.assetId, isRefresh, {
            if (isRefresh) {
                mSubAssetsAdapter.list.clear()
                // Decided only on refresh, so the label reflects whether the first page had any
                // sub-assets.
                includeChildTv.visibility = if(it.assets.isNullOrEmpty()) View.GONE else View.VISIBLE
            }

            mSubAssetsAdapter.list.addAll(it.assets)
            mSubAssetsAdapter.notifyDataSetChanged()
            // Hands the page's hasMore flag to the scroll listener after each successful load.
            mLoadMoreListener.setHasMore(it.hasMore)
        }, {
            ToastUtil.showToast(it)
        })
    }

    override fun onClick(v: View?) {
        // A null view matches no branch, so nothing happens.
        when(v?.id) {
            R.id.assetNameTv, R.id.assetEditImg -> editAsset()
            R.id.copyTv -> {
                IndUtils.copy(this, "assetId", mAssetBean.assetId)
                ToastUtil.showToast(R.string.industry_edge_gate_copy_success)
            }
            R.id.createAssetTv -> createAsset()
            R.id.deleteAssetTv -> deleteAsset()
        }
    }

    private fun editAsset() {
        // The dialog is prefilled with the current name, and its lambda receives the entered text.
        DialogHelperUtil.showEditDialog(
            this, R.string.rename, mAssetBean.assetName
        ) {
            ProgressUtils.showLoadingViewFullPageWithDialog(this)
            mViewModel.updateAsset(mAssetBean.assetId, it, {
                assetNameTv.text = it
                // Keeps the bean in step with the label, so the next rename dialog is prefilled
                // with the new name.
                mAssetBean.assetName = it

                ProgressUtils.hideLoadingViewFullPage()
                ToastUtil.showToast(R.string.industry_update_success)
            }, {code, error ->
                ProgressUtils.hideLoadingViewFullPage()
                ToastErrorUtil.showToast(this, code, error)
            })
            true
        }
    }

    private fun createAsset() {
        DialogHelperUtil.showEditDialog(this, R.string.industry_create_assets, null) {
            ProgressUtils.showLoadingViewFullPageWithDialog(this)
            mViewModel.createAsset(it, mAssetBean.assetId, {
                //延迟 500ms 后刷新列表
                createAssetTv.postDelayed({
                    ProgressUtils.hideLoadingViewFullPage()
                    loadData(true)
                }, 500)
            }, {code, error ->
                ProgressUtils.hideLoadingViewFullPage()
                ToastErrorUtil.showToast(this, code, error)
            })
            true
        }
    }

    private fun deleteAsset() {
        DialogHelperUtil.showNormalDialog(this, R.string.industry_confirm_deletion, R.string.industry_delete_asset_tip) {
            ProgressUtils.showLoadingViewFullPageWithDialog(this)
            // Deletes the asset shown on this screen, not one of its sub-assets.
            mViewModel.deleteAsset(mAssetBean.assetId, {
                ProgressUtils.hideLoadingViewFullPage()
                // Posts a refresh event for any subscriber to AssetEventModel before the screen
                // closes, since this asset no longer exists.
                TuyaSdk.getEventBus().post(AssetEventModel("action_list_refresh"))
                finish()
            }, {code, error ->
                ProgressUtils.hideLoadingViewFullPage()
                ToastErrorUtil.showToast(this, code, error)
            })
        }
    }
}
