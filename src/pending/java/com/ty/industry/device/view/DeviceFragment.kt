/*
 * Shows a paged, pull-to-refresh list of devices, either for one chosen asset or for all assets.
 * Every reload goes through loadData, which is called from setup, pull-to-refresh, scrolling to
 * the end, a new-device callback, a page-close event and an asset switch. On a refresh loadData
 * replaces the adapter's list, and otherwise it appends to it. The shared state is mCurrentAssetId
 * (null means all assets), the adapter list and the companion's mAllDevicesCount. initView must
 * run first because it assigns the lateinit views, and onDestroy resets the count, clears the
 * picker cache and unregisters from the event bus.
 */
package com.ty.industry.device.view

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.tuya.iotapp.device.api.TYDeviceManager
import com.tuya.iotapp.network.response.ResultListener
import com.tuya.smart.activator.config.api.ITuyaDeviceActiveListener
import com.tuya.smart.activator.config.api.TuyaDeviceActivatorManager
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.sdk.TuyaSdk
import com.tuya.smart.sdk.api.IDevListener
import com.tuya.smart.uispecs.component.ProgressUtils
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils
import com.tuya.smart.uispecs.component.util.ViewUtil
import com.tuyasmart.stencil.event.type.PageCloseEventModel
import com.ty.industry.base.activity.AbsFragment
import com.ty.industry.base.bean.AssetBean
import com.ty.industry.base.bean.AssetDeviceBean
import com.ty.industry.base.toast.ToastUtil
import com.ty.industry.base.util.IndUtils
import com.ty.industry.base.util.LoadMoreListener
import com.ty.industry.device.R
import com.ty.industry.device.viewmodel.DeviceViewModel
import com.ty.industry.tools.widget.dialog.DialogHelperUtil
import java.lang.ref.WeakReference

//设备列表
class DeviceFragment: AbsFragment(R.layout.fragment_device),View.OnClickListener {
    private lateinit var toolBar: ConstraintLayout
    private lateinit var tvAllDev: TextView
    private lateinit var imgAllDev: ImageView
    private lateinit var addBtn: ImageView
    private lateinit var emptyAddBtn: View
    private lateinit var refreshLayout: SwipeRefreshLayout
    private lateinit var devRecyclerview: RecyclerView
    lateinit var tvAllCount: TextView
    lateinit var emptyLayout: LinearLayout
    private lateinit var mLoadMoreListener: LoadMoreListener
    internal val mViewModel by viewModels<DeviceViewModel>()
    internal val mAdapter by lazy<DeviceAdapter> { DeviceAdapter() }
    /**
     * Kept after the first open so its dialog can be shown again and so loadData can pass it the
     * total device count.
     */
    private var assetChooseFragment: SelectAssetFragment? = null
    /**
     * Null means all assets. It selects what loadDevices and getAssetDetail fetch, and the add
     * buttons do nothing while it is null.
     */
    var mCurrentAssetId: String? = null

    companion object {
        /**
         * Lives in the companion, so it is shared by every instance. It is set from each loaded
         * total, lowered by one after a delete in all-assets mode and reset to 0 in onDestroy.
         */
        var mAllDevicesCount = 0
    }

    override fun initView(view: View) {
        toolBar = view.findViewById(R.id.toolBar)
        tvAllDev = view.findViewById(R.id.tvAllDev)
        imgAllDev = view.findViewById(R.id.imgAllDev)
        addBtn = view.findViewById(R.id.addBtn)
        refreshLayout = view.findViewById(R.id.refreshLayout)
        devRecyclerview = view.findViewById(R.id.devRecyclerview)
        tvAllCount = view.findViewById(R.id.tvAllCount)
        emptyLayout = view.findViewById(R.id.emptyLayout)
        // Registration lets onEvent receive PageCloseEventModel, and onDestroy unregisters it.
        TuyaSdk.getEventBus().register(this)
        toolBar.setPadding(0,getStatusBarHeight(),0,0)
        emptyAddBtn = view.findViewById(R.id.empty_add_btn)
        // Hidden at start because the fragment opens in all-assets mode, and shiftAsset shows it
        // once a single asset is chosen.
        emptyAddBtn.visibility = View.GONE
        tvAllDev.setOnClickListener(this)
        imgAllDev.setOnClickListener(this)
        ViewUtil.preventRepeatedClick(addBtn,this)
        ViewUtil.preventRepeatedClick(emptyAddBtn,this)

        val emptyTv = view.findViewById<TextView>(R.id.empty_tv)
        emptyTv.text = getString(R.string.industry_no_devices)

        refreshLayout.setColorSchemeResources(R.color.industry_theme)
        refreshLayout.setOnRefreshListener {
            loadData(true)
        }

        mAdapter.setOnItemClick { onItemClick(it) }
        mAdapter.setOnItemLongClick { onItemLongClick(it) }

        // Appends the next page through loadData(false), and loadData turns it on or off with
        // setHasMore after each response.
        mLoadMoreListener = object : LoadMoreListener() {
            override fun loadMore() {
                loadData(false)
            }
        }

        devRecyclerview.adapter = mAdapter
        devRecyclerview.addOnScrollListener(mLoadMoreListener)

        listenDeviceAdd()

        mViewModel.setDevListener(iDevListener)

        // The first load is a refresh shown with a full-page progress view.
        loadData(true,true)

    }

    /**
     * isRefresh chooses between replacing and appending. showProgress only controls whether the
     * loading view is shown, but both callbacks hide it either way.
     */
    private fun loadData(isRefresh:Boolean,showProgress: Boolean = false) {
        if (showProgress){
            ProgressUtils.showLoadingViewFullPageWithDialog(context)
        }
        mViewModel.loadDevices(isRefresh, mCurrentAssetId, {
            if (isRefresh){
                // The empty view is only checked on a refresh, so an appended page does not change
                // it.
                mAdapter.list.clear()
                emptyLayout.visibility = if (it.devices.isNullOrEmpty()) View.VISIBLE else View.GONE
            }
            refreshLayout.isRefreshing = false
            mAdapter.list.addAll(it.devices)
            mAdapter.notifyDataSetChanged()
            mLoadMoreListener.setHasMore(it.hasMore)
            // The count is used only when the response carries one. For example, a total of 12
            // sets the label to "12", sets mAllDevicesCount to 12 and passes 12 to the picker.
            if(it.total != null){
                tvAllCount.text = it.total.toString()
                mAllDevicesCount = it.total!!
                assetChooseFragment?.notifyAllDeviceCount(it.total!!)
            }
            ProgressUtils.hideLoadingViewFullPage()
        },{
            ToastUtil.showToast(it)
            refreshLayout.isRefreshing = false
            ProgressUtils.hideLoadingViewFullPage()
        })
        // On a refresh the asset's deviceNum is also fetched, and it overwrites tvAllCount, so the
        // label shows whichever callback returns last.
        if(isRefresh) {
            mViewModel.getAssetDetail(mCurrentAssetId) {
                tvAllCount.text = it.deviceNum.toString()
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvAllDev, R.id.imgAllDev -> {
                // If no picker dialog exists yet, a new SelectAssetFragment is created and shown
                // at once, which leaves the dialog null. Otherwise the existing dialog is shown
                // again.
                val dialog = if (assetChooseFragment?.dialog == null) {
                    assetChooseFragment = SelectAssetFragment()
                    assetChooseFragment?.showNow(childFragmentManager, "AssetChooseDialogFragment")
                    null
                }else {
                    assetChooseFragment?.dialog
                }
                dialog?.show()
            }
            R.id.addBtn,R.id.empty_add_btn -> {
                mCurrentAssetId?.let {
                    mViewModel.goAddDevice(activity, it)
                }
            }
        }
    }

    private fun listenDeviceAdd() {
        // A weak reference lets the fragment be garbage-collected even though the activator
        // manager keeps holding the listener.
        val fragmentRef = WeakReference(this)
        TuyaDeviceActivatorManager.setListener(object : ITuyaDeviceActiveListener {
            override fun onOpenDevicePanel(deviceId: String) {

            }

            override fun onRoomDataUpdate() {

            }

            override fun onDevicesAdd(list: MutableList<String>) {
                // Reloads only while this fragment still exists and has a view, which avoids
                // touching views that are gone.
                fragmentRef.get()?.takeIf { it.view != null }?.loadData(true,false)
            }

            override fun onExitConfigBiz() {

            }

        })
    }

    private fun onItemClick(deviceBean: AssetDeviceBean) {
        // In all-assets mode the panel opens by the device's own homeId, and otherwise it opens by
        // the current asset id.
        if (mCurrentAssetId == null) {
            mViewModel.goPanelWithHomeId(activity, deviceBean.homeId, deviceBean.deviceId)
        }else {
            mViewModel.goPanel(activity, mCurrentAssetId!!, deviceBean.deviceId)
        }
    }

    private fun onItemLongClick(deviceBean: AssetDeviceBean) {
        FamilyDialogUtils.showBottomChooseDialog(context, arrayOf(getString(R.string.ty_delete),getString(R.string.industry_copy_device_id)),
        object :FamilyDialogUtils.SingleChooseListener{
            override fun onCancelClick() {

            }

            override fun onChoose(position: Int) {
                // Index 0 is the delete entry and index 1 copies the device id, following the
                // order of the array above.
                if(position == 0) {
                    deleteDevice(deviceBean)
                }else{
                    IndUtils.copy(context,"deviceId",deviceBean.deviceId)
                    ToastUtil.showToast(R.string.industry_edge_gate_copy_success)
                }
            }
        })
    }

    private fun deleteDevice(deviceBean: AssetDeviceBean) {
        // The device is removed only after the user confirms the dialog.
        DialogHelperUtil.showNormalDialog(requireContext(),R.string.industry_delete_device_dialog_title,R.string.industry_delete_device_dialog_content) {
            TYDeviceManager.getDeviceBusiness().removeDevice(deviceBean.deviceId,object : ResultListener<Boolean> {
                override fun onFailure(errorCode: String?, errorMsg: String?) {
                    ToastUtil.showToast(errorMsg)
                }

                override fun onSuccess(bizResult: Boolean?) {
                    // On success the item is removed locally instead of reloading, and the empty
                    // view is shown if nothing remains.
                    mAdapter.list.remove(deviceBean)
                    mAdapter.notifyDataSetChanged()
                    if(mAdapter.list.size==0){
                        emptyLayout.visibility = View.VISIBLE
                    }
                    // In all-assets mode the shared count drops right away, for example from 12 to
                    // 11. The asset-detail call below may then replace the label.
                    if (mCurrentAssetId == null) {
                        mAllDevicesCount -= 1
                        tvAllCount.text = mAllDevicesCount.toString()
                    }
                    mViewModel.getAssetDetail(mCurrentAssetId) {
                        tvAllCount.text = it.deviceNum.toString()
                    }
               }
            })
        }
    }

    /**
     * Each page-close event triggers a quiet refresh, with no progress view.
     */
    fun onEvent(event: PageCloseEventModel) {
        loadData(true,false)
    }

    fun shiftAsset(assetBean:AssetBean?) {
        assetChooseFragment?.dialog?.dismiss()
        // The id "all" switches back to all-assets mode, with a null id and hidden add buttons.
        if (assetBean?.assetId == "all") {
            mCurrentAssetId = null
            addBtn.visibility = View.GONE
            emptyAddBtn.visibility = View.GONE
        } else {
            mCurrentAssetId = assetBean?.assetId
            addBtn.visibility = View.VISIBLE
            emptyAddBtn.visibility = View.VISIBLE
        }
        tvAllDev.text = assetBean?.assetName
        // The count comes from the chosen bean until loadData returns a fresh one.
        tvAllCount.text = assetBean?.deviceNum.toString()
        loadData(true,true)
    }

    private val iDevListener = object : IDevListener {
        override fun onDpUpdate(devId: String, dpStr: String) {

        }

        override fun onRemoved(devId: String) {

        }

        override fun onStatusChanged(devId: String, online: Boolean) {
            // Online state is updated only for single-Bluetooth devices that are already in the
            // list. Every list item whose deviceId matches is changed, and each match triggers a
            // redraw.
            if (mAdapter.list.isNotEmpty()) {
                val deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId)
                if (deviceBean != null && deviceBean.isSingleBle) {//蓝牙单品设备
                    mAdapter.list.forEach {
                        if (it.deviceId == devId) {
                            it.online = online
                            mAdapter.notifyDataSetChanged()
                        }
                    }
                }
            }
        }

        override fun onNetworkStatusChanged(devId: String, status: Boolean) {

        }

        override fun onDevInfoUpdate(devId: String) {

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Because the count is shared, it is reset here along with the picker's cache, so a later
        // instance starts from zero.
        mAllDevicesCount = 0
        SelectAssetFragment.cache.clear()
        TuyaSdk.getEventBus().unregister(this)
    }


}
