/*
 * Shows one asset's devices in a paged, pull-to-refresh list backed by DevicesViewModel. The
 * fragment asks for pages through loadData and observes the view model for the list, paging state,
 * blank state and toasts. Before opening a device panel or the add-device page, associateHome
 * looks up the asset's associated home, stores a group id on the activity intent, switches the
 * current family through shiftHome and then runs the requested action. On each resume the list
 * reloads from its first page, and every device in the home detail gets a status listener that
 * onPause releases; Bluetooth devices among them are also asked to connect. A long press on an
 * item offers copying its id or unlinking the device.
 */
package com.ty.industry.devices.fragment

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.calverex.industry.asset.bean.AssetHomeInfoBean
import com.calverex.industry.base.rewrite.ProxySigMeshSubDeviceActiveHelper
import com.calverex.industry.base.toast.ToastUtil
import com.calverex.industry.base.util.createUnlinkDialog
import com.calverex.iotapp.common.IndustryCallBack
import com.calverex.iotapp.device.api.DeviceService
import com.calverex.iotapp.network.api.IndustryNetworkManager
import com.calverex.iotapp.network.request.BizRequest
import com.calverex.iotapp.network.response.ResultListener
import com.calverex.smart.android.ble.builder.BleConnectBuilder
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.panelcaller.api.AbsPanelCallerService
import com.calverex.smart.sdk.api.IDevListener
import com.calverex.smart.uispecs.component.dialog.ContentCustomManager
import com.calverex.smart.uispecs.component.dialog.CustomDialog
import com.calverex.smart.uispecs.component.dialog.FamilyDialog
import com.ty.industry.R
import com.ty.industry.base.toast.showToast
import com.ty.industry.devices.adapter.DevicesAdapter
import com.ty.industry.devices.bean.AssetDeviceBean
import com.ty.industry.devices.mvvm.DevicesViewModel
import com.ty.industry.view.DividerDecoration
import com.ty.industry.view.jumpWebPage

class DevicesFragment : Fragment(R.layout.industry_fragment_container) {

    companion object {
        private const val DEVICES_API = "/v1.0/iot-03/devices"
        private const val IS_PERMISSION_ALL = "isPermissionAll"
        private const val ASSET_ID = "assetId"

        /**
         * onViewCreated reads these arguments back. The asset id also goes into the view model
         * factory and the associated-data request path, and the flag decides whether the
         * add-device action is shown.
         */
        fun newInstance(assetId: String, isPermissionAll: Boolean): DevicesFragment =
            DevicesFragment().apply {
                arguments = Bundle().apply {
                    putString(ASSET_ID, assetId)
                    putBoolean(IS_PERMISSION_ALL, isPermissionAll)
                }
            }
    }

    private lateinit var assetId: String
    private lateinit var llBlank: LinearLayout
    private lateinit var rvContainer: RecyclerView
    private val howToAddDevicesUrl =
            "https://developer.tuya.com/docs/IoT%20Device%20Management/add-assets?id=Kaquz2qi01vza"

    private lateinit var adapter: DevicesAdapter
    private lateinit var viewModel: DevicesViewModel
    /**
     * Mirrors viewModel.hasMore. Refresh and resume set it to false before reloading the first
     * page, so the scroll listener cannot request a further page until the view model reports one.
     */
    private var hasMore = false
    /**
     * Set by loadData and cleared only when hideRefresh emits, so at most one loadMore call is
     * outstanding at a time.
     */
    private var loading = false
    private var service: AbsPanelCallerService =
            MicroContext.getServiceManager().findServiceByInterface(AbsPanelCallerService::class.java.name)
    private val familyService: AbsFamilyService =
            MicroContext.getServiceManager().findServiceByInterface(AbsFamilyService::class.java.name)

    /**
     * Holds one release lambda per listener registered in onResume; onPause runs them all and
     * empties the list.
     */
    private val devListenerReleases = ArrayList<() -> Unit>()

    private var iDevListener = object : IDevListener {
        override fun onDpUpdate(devId: String, dpStr: String) {

        }

        override fun onRemoved(devId: String) {
        }

        // Acts only while the list has rows and only for devices the SDK cache marks as single
        // BLE. It updates the online flag of every row with that id and redraws just that row; the
        // other callbacks ignore their events.
        override fun onStatusChanged(devId: String, online: Boolean) {
            if (adapter.list.isNotEmpty()) {
                ThingHomeSdk.getDataInstance().getDeviceBean(devId)?.let {
                    if (it.isSingleBle) {
                        adapter.list.forEachIndexed { index, deviceBean ->
                            if (deviceBean.deviceId == devId) {
                                L.d("qqq", "onStatusChanged....")
                                deviceBean.online = online
                                adapter.notifyItemChanged(index)
                            }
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


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When the fragment has no arguments, the safe call yields null and toString turns that
        // into the text "null".
        assetId = arguments?.getString(ASSET_ID, "").toString()
        llBlank = view.findViewById(R.id.llBlank)
        // Blank Tips
        view.findViewById<TextView>(R.id.noAssetTips).apply {
            // The tip stays hidden, but its text and web-page link are still set up.
            visibility = View.GONE
            text = getString(R.string.industry_how_to_add_devices_tips)
            jumpWebPage(howToAddDevicesUrl, "")
        }

        adapter = DevicesAdapter()
        rvContainer = view.findViewById(R.id.rvContainer)

        // RecyclerView
        rvContainer.layoutManager = LinearLayoutManager(view.context)
        rvContainer.adapter = adapter
        adapter.onItemClick = { position -> onDeviceItemClick(position) }

        // Add decoration
        val dividerDecoration =
                DividerDecoration(context = null)
        rvContainer.addItemDecoration(dividerDecoration)
        rvContainer.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    val lastItemPosition = layoutManager.findLastVisibleItemPosition()
                    // if it is close enough to the bottom
                    if (lastItemPosition > adapter.itemCount - 10) {
                        if (hasMore) {
                            loadData(init = false)
                        }
                    }
                }
            }

        })

        // SwipeRefreshLayout
        val srlContainer = view.findViewById<SwipeRefreshLayout>(R.id.srlContainer)
        // If a load is already running, loadData returns at once and the spinner stops when that
        // load's hideRefresh arrives.
        srlContainer.setOnRefreshListener {
            hasMore = false
            loadData(init = true)
        }
        view.findViewById<TextView>(R.id.tvTips).apply {
            text = getString(R.string.industry_asset_device_empty_tips)
        }

        activity?.run {
            // Set only while the fragment is attached to an activity. It returns true to consume
            // the long press, so no item click follows. The pressed view's tag must hold the
            // device id as a String, because both dialogs cast it.
            adapter.onDeleteClickListener = View.OnLongClickListener {
                it?.let {
                    showLongClickDialog(it)
                }
                true
            }
        }

        view.findViewById<TextView>(R.id.tvAction).apply {
            // A missing flag defaults to true, so the action is shown.
            visibility =
                    if (arguments?.getBoolean(IS_PERMISSION_ALL, true) == true) View.VISIBLE else View.GONE
            text = getString(R.string.industry_asset_add_device_tips)
            setOnClickListener {
                associateHome({
                    // Opens the activator page with a JSON query that carries the asset id.
                    UrlRouter.execute(UrlRouter.makeBuilder(it.context, "industry_native_page_activator_main").putString("query", "{\"assetId\":\"$assetId\"}"))
                })
            }
        }

        // The view model is scoped to the activity, so the factory runs only when that activity
        // has no DevicesViewModel yet; an existing one keeps the asset id it was first created
        // with.
        viewModel =
                ViewModelProvider(
                    requireActivity(), object : ViewModelProvider.Factory {
                        override fun <T : ViewModel> create(modelClass: Class<T>): T =
                            DevicesViewModel(assetId) as T
                    }
                )[DevicesViewModel::class.java]
        // Ends both the loading guard and the refresh spinner, whether the load succeeded or not.
        viewModel.hideRefresh.observe(viewLifecycleOwner) {
            loading = false
            srlContainer.isRefreshing = false
        }
        viewModel.hasMore.observe(viewLifecycleOwner) {
            hasMore = it
        }
        viewModel.toast.observe(viewLifecycleOwner) {
            ToastUtil.showToast(it)
        }
        viewModel.showBlank.observe(viewLifecycleOwner) {
            if (it) {
                llBlank.visibility = View.VISIBLE
                rvContainer.visibility = View.GONE
            } else {
                llBlank.visibility = View.GONE
                rvContainer.visibility = View.VISIBLE
            }
        }
        // Replaces the adapter's list with the new one and redraws every row.
        viewModel.devices.observe(viewLifecycleOwner) {
            adapter.list = it
            adapter.notifyDataSetChanged()
        }
    }


    private fun onDeviceItemClick(position: Int) {
        associateHome({
            // The position indexes adapter.list at the moment the home lookup succeeds, not when
            // the item was tapped.
            service.goPanelWithCheckAndTip(activity, adapter.list[position].deviceId)
        })
    }

    private fun showLongClickDialog(v: View) {
        // Declared before the listeners so their lambdas can dismiss it; it is assigned by the
        // time either option can be clicked.
        var dialog: CustomDialog? = null

        val dialogView = LayoutInflater.from(v.context)
            .inflate(R.layout.industry_dialog_asset_long_click_content, null)
        dialogView.findViewById<AppCompatTextView>(R.id.tvDelete)
            .setOnClickListener {
                showDeleteDialog(v)
                dialog?.dismiss()
            }

        dialogView.findViewById<AppCompatTextView>(R.id.tvCopyDeviceId)
            .setOnClickListener {
                val clipboard =
                        v.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val deviceId = v.tag as String
                val clip: ClipData = ClipData.newPlainText(deviceId, deviceId)
                clipboard.setPrimaryClip(clip)
                ToastUtil.showResToast(R.string.industry_edge_gate_copy_success)
                dialog?.dismiss()
            }
        // Built as a cancelable bottom sheet without spacing, and shown immediately.
        dialog =
                FamilyDialog.Builder.create().CancelBuild(true)
                    .ContentBuild(ContentCustomManager(v.context, dialogView))
                    .isFromBottom(true).hasSpace(false).build().show(v.context)
    }

    /**
     * Overwritten by each showDeleteDialog call; the confirm action copies it into a local value
     * before starting the removal.
     */
    private var deviceIdToDelete: String = ""

    private fun showDeleteDialog(v: View) {
        deviceIdToDelete = v.tag as String

        context?.run {
            createUnlinkDialog(confirm = {
                val deviceId = deviceIdToDelete
                DeviceService.removeDevice(deviceId, object : IndustryCallBack {
                        override fun onError(code: Int, msg: String?) {
                            ToastUtil.showToast(msg)
                        }

                        override fun onSuccess() {
                            // The loop removes only the first row with the confirmed id. It breaks
                            // right after removing, because continuing to iterate a list changed
                            // during the loop would throw ConcurrentModificationException.
                            for (it in adapter.list) {
                                // Compares against the id captured when the removal was confirmed.
                                if (deviceId == it.deviceId) {
                                    adapter.list.remove(it)
                                    adapter.notifyDataSetChanged()
                                    break
                                }
                            }
                        }
                    })
            })
        }?.createDialog()
    }

    /**
     * On success, shiftHome starts first and callback runs straight after, without waiting for the
     * home detail; only getHomeDetailCallback waits for it. A failure only shows a toast, and a
     * null result runs neither callback.
     */
    private fun associateHome(
        callback: (() -> Unit)? = null,
        getHomeDetailCallback: ((homeBean: HomeBean?) -> Unit)? = null
    ) {
        IndustryNetworkManager.createRequest(
            BizRequest(
                "GET", String.format(
                    "/v1.0/industry-home/assets/%s/associated-data",
                    assetId
                ), null, null
            )
        ).requestAsync(AssetHomeInfoBean::class.java, object : ResultListener<AssetHomeInfoBean> {
            override fun onFailure(errorCode: String?, errorMsg: String?) {
                L.d("qqq", "onFailure..." + errorCode + " " + errorMsg)
                context?.showToast(errorMsg)
            }

            override fun onSuccess(bizResult: AssetHomeInfoBean?) {
                bizResult?.let {
                    activity?.intent?.run {
                        // Uses the group id when it parses as a Long, otherwise falls back to the
                        // home id; for example, a group id of "abc" with home id 42 stores 42.
                        putExtra("DeviceGroupId", it.deviceGroupId.toLongOrNull() ?: it.homeId.toLong())
                    }
                    L.d("qqq", "associated-data   " + it.homeId.toLong())
                    shiftHome(it.homeId.toLong(), getHomeDetailCallback)
                    callback?.let {
                        it.invoke()
                    }
                }
            }
        })
    }

    private fun shiftHome(
        homeId: Long,
        getHomeDetailCallback: ((homeBean: HomeBean?) -> Unit)? = null
    ) {
        L.d("qqq", "shiftHomeDevice...." + homeId)
        // Ids of zero or below skip the family switch and the detail request, so
        // getHomeDetailCallback never runs for them.
        if (0 < homeId) {
            familyService.shiftCurrentFamily(homeId, "")
            familyService.requestCurrentFamilyInfo { _, _ ->

            }

            ThingHomeSdk.newHomeInstance(homeId).getHomeDetail(object : IThingHomeResultCallback {
                override fun onSuccess(bean: HomeBean?) {
                    // The relation cache is replaced before the callback sees the home; on error
                    // the callback is not called at all.
                    ProxySigMeshSubDeviceActiveHelper(homeId).replaceHomeRelationCacheManager()
                    getHomeDetailCallback?.run {
                        invoke(bean)
                    }
                    L.i("Asset device", "home success")
                }

                override fun onError(errorCode: String?, errorMsg: String?) {
                    L.e("Asset device", errorMsg.toString())
                }
            })
        }
    }


    override fun onResume() {
        super.onResume()
        hasMore = false
        // Every resume reloads from the first page, including the first one after onViewCreated.
        loadData(init = true)

        associateHome(null, {
            L.d("qqq", "getHomeDetailCallback..." + it?.deviceList?.size)
            if (null == it) {
                return@associateHome
            }

            // Collects only Bluetooth devices so they can be connected in a single call; 3 is just
            // the initial capacity.
            var list = ArrayList<BleConnectBuilder>(3)
            it.deviceList.forEach {
                var deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(it.devId)
                val device = ThingHomeSdk.newDeviceInstance(deviceBean?.devId)
                // Each registration pushes a matching release lambda, so onPause unregisters
                // exactly what this resume added.
                device.registerDevListener(iDevListener)
                devListenerReleases.add { device.unRegisterDevListener() }
                deviceBean?.let {
                    if (it.isBluetooth) {
                        L.d("qqq", "blt....")
                        var bleConnectBuilder = BleConnectBuilder()
                        bleConnectBuilder.setDevId(it.devId)
                        list.add(bleConnectBuilder)
                    }
                }
            }

            if (list.isNotEmpty()) {
                ThingHomeSdk.getBleManager().connectBleDevice(list)
            }

        })
    }

    override fun onPause() {
        super.onPause()
        // Pairs with onResume; clearing the list means the next resume starts with no pending
        // releases.
        devListenerReleases.forEach { it.invoke() }
        devListenerReleases.clear()
    }

    private fun loadData(init: Boolean) {
        // Drops the request while another load is running; hideRefresh clears the flag.
        if (loading) return
        loading = true
        viewModel.loadMore(init)
    }
}
