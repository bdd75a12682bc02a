/*
 * Shows the devices for the assetId and type arguments as a paged list with pull-to-refresh,
 * load-more, tap-to-open and long-press removal. Loads go through the fragment-scoped
 * DeviceListViewModel, whose LiveData results are turned into adapter lists here. The
 * activity-scoped DeviceContainerViewModel is shared with sibling fragments and drives refreshes
 * through queryStatisticsFromChildView and its operationResult. The resetList and loadingMore
 * flags carry state between the scroll listener, the refresh listener and the list observer:
 * resetList chooses append over replace, and loadingMore drops new requests while one is pending.
 * initView must run before initData and initObserve, since both use lateinit views and the
 * load-more listener.
 */
package com.calverex.industry.device.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.android.eventbus.ThingLiveBus
import com.calverex.industry.microapp.data.ResultState
import com.calverex.industry.base.fragment.LazyFragment
import com.calverex.industry.base.toast.ToastUtil
import com.calverex.industry.base.util.ClickUtils
import com.calverex.industry.base.util.LoadMoreListener
import com.calverex.industry.device.R
import com.calverex.industry.device.adapter.DeviceListAdapter
import com.calverex.industry.device.api.DeviceBusinessService
import com.calverex.industry.device.api.IIndustryDeviceDataCallback
import com.calverex.industry.device.bean.DeviceItemRefreshBean
import com.calverex.industry.device.event.DeviceOptionEvent
import com.calverex.industry.device.event.DeviceSpaceRegisterEvent
import com.calverex.industry.device.event.DeviceTabEvent
import com.calverex.industry.device.service.DeviceContainerService
import com.calverex.industry.device.util.BlePermissionUtils
import com.calverex.industry.device.util.proceedIfPermitted
import com.calverex.industry.device.viewmodel.DeviceContainerViewModel
import com.calverex.industry.device.viewmodel.DeviceListViewModel
import com.calverex.industry.device.viewmodel.DeviceListViewModelFactory
import com.calverex.industry.device.viewmodel.DeviceContainerViewModelFactory
import com.calverex.industry.middleware.space.AbsMiddlewareSpaceService
import com.calverex.industry.middleware.space.bean.AllDeviceBean
import com.calverex.industry.middleware.space.bean.AssetHomeInfoBean
import com.calverex.industry.middleware.space.bean.IMiddlewareSpace
import com.calverex.industry.permissions.api.UserPermissionsUtil
import com.calverex.industry.permissions.api.bean.UserPermissionsEnum
import com.calverex.industry.permissions.api.event.EventOfUserPermissions
import com.calverex.industry.tools.widget.dialog.DialogHelperUtil
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.uispecs.component.SwipeToLoadLayout
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.stencil.event.type.PageCloseEventModel

class DeviceListFragment : LazyFragment(R.layout.fragment_device_list) {
    /**
     * Optional. When null, the mesh router actions, the registration in onSpaceLoaded and the
     * home-detail load on viewmodel events are all skipped.
     */
    private var assetId: String? = null
    /**
     * Only the exact value "all" lets controlPermission show the empty-state add button.
     */
    private var spacePermission: String? = null
    /**
     * Passed unchanged to every load and load-more call; defaults to "all" when the bundle lacks
     * it.
     */
    private var type: String = "all"

    private val deviceListViewModel: DeviceListViewModel by viewModels { DeviceListViewModelFactory() }
    /**
     * Scoped to the activity, so sibling fragments share this instance and its LiveData; several
     * observers below therefore check isVisible first.
     */
    private val containerViewModel: DeviceContainerViewModel by activityViewModels { DeviceContainerViewModelFactory() }
    /**
     * Resolved once on first use and may be null; each call on it is then skipped through the safe
     * call.
     */
    private val deviceBusinessService: DeviceBusinessService? by lazy {
        MicroServiceManager.b().a<DeviceBusinessService>(DeviceBusinessService::class.java.name)
    }
    /**
     * May also be null, in which case hasSpaceCapability() == true is false and clicks take the
     * non-capability branch.
     */
    private val middlewareSpaceService: AbsMiddlewareSpaceService? by lazy {
        MicroServiceManager.b().a<AbsMiddlewareSpaceService>(AbsMiddlewareSpaceService::class.java.name)
    }

    private lateinit var swipeRefreshLayout: SwipeToLoadLayout
    private lateinit var recyclerView: RecyclerView
    private lateinit var deviceListMask: LinearLayout
    private lateinit var emptyAddBtn: TextView
    private lateinit var emptyTv: TextView

    private lateinit var loadMoreListener: LoadMoreListener
    /**
     * True means the next successful list result is appended to the current adapter list; false
     * means it replaces it. Set by load-more and cleared by the refresh paths.
     */
    private var resetList = false
    /**
     * True from a Loading state until a list Success or Error, or an operationResult Error. While
     * it is true, load-more and pull-to-refresh requests are dropped.
     */
    private var loadingMore = false
    /**
     * Kept from the last successful assetHomeInfoState so the same home and group ids can be
     * registered again in onSpaceLoaded and unregistered in onDestroyView.
     */
    private var assetHomeInfo: AssetHomeInfoBean? = null

    private val adapter: DeviceListAdapter by lazy { DeviceListAdapter() }

    override fun initArguments(argument: Bundle?) {
        // A null bundle keeps the defaults: type "all" and null assetId and spacePermission.
        argument ?: return
        type = argument.getString("type", "all")
        assetId = argument.getString("assetId")
        spacePermission = argument.getString("spacePermission")
        L.i(TAG, "initArguments type: $type, assetId: $assetId")
    }

    override fun initData() {
        super.initData()
        ThingSdk.getEventBus().register(this)
        // Touches lateinit views, so initView has to have run before this.
        emptyTv.setText(R.string.device_list_empty)
        setClick()
        // Marked incomplete before the first load; the list observer sets it back to true on
        // Success or Error.
        containerViewModel.setCompletionState(false)
        deviceListViewModel.loadDevices(requireContext(), assetId, type)
        controlPermission()
        deviceListViewModel.startAssetListening(assetId)
    }

    override fun initObserve() {
        super.initObserve()
        // 观察权限变更
        ThingLiveBus.of(EventOfUserPermissions::class.java).onPermissionsChanged()
            .observe(viewLifecycleOwner) { controlPermission() }

        // 观察空间注册事件
        ThingLiveBus
            .of(DeviceSpaceRegisterEvent::class.java).onEvent()
            .observe(viewLifecycleOwner) { onSpaceLoaded(it == true) }

        // 观察Tab切换事件
        ThingLiveBus.of(DeviceTabEvent::class.java).onTabSelected()
            .observe(viewLifecycleOwner) {
                if (isVisible) return@observe
                containerViewModel.setCompletionState(false)
                resetList = false
                containerViewModel.queryStatisticsFromChildView(requireContext(), assetId, isAdd = false)
            }

        // 观察数据源是否为空
        adapter.setOnEmptyStateListener { isEmpty ->
            if (isEmpty) {
                // An empty list shows the mask instead of the recycler.
                deviceListMask.visibility = View.VISIBLE
                recyclerView.visibility = View.GONE
            } else {
                deviceListMask.visibility = View.GONE
                recyclerView.visibility = View.VISIBLE
                // Only a replaced list jumps back to the top; an appended page (resetList true)
                // keeps the scroll position.
                if (!resetList) recyclerView.scrollToPosition(0)
            }
        }

        initDeviceListObserver()
        // Feeds the scroll listener so it knows whether more pages exist; loadMoreListener is
        // created in initView, which must run first.
        deviceListViewModel.hasMore.observe(viewLifecycleOwner) { hasMore ->
            loadMoreListener.setHasMore(hasMore)
        }
        // Both a space shift and viewmodel initialisation reuse onSpaceLoaded, which registers
        // only when assetHomeInfo is already known.
        containerViewModel.shiftingSpace.observe(viewLifecycleOwner) { onSpaceLoaded(it == true) }
        deviceListViewModel.initialized.observe(viewLifecycleOwner) { onSpaceLoaded(it == true) }
        initBlePermissionObserver()
        initUiRefreshObserver()
        initItemRefreshObserver()

        initParentFragmentObserver()
        initSpaceLoadObserver()
        initDeviceContainerObserver()
        initDiffListObserver()
        initDeviceRemoveObserver()
    }
    
    private fun initBlePermissionObserver() {
        ThingLiveBus.of(DeviceOptionEvent::class.java).onBlePermissionCheck().observe(viewLifecycleOwner) { disconnect ->
            if (disconnect != true) return@observe
            // A permission request is made only when location or Bluetooth is off; with both on,
            // nothing happens.
            if (!BlePermissionUtils.isLocationEnabled(activity) || !BlePermissionUtils.isBluetoothEnabled(activity)) {
                BlePermissionUtils.requestPermission(
                    activity,
                    "DeviceListFragment",
                    true,
                    115,
                    onDeny = {},
                    isNeverAsk = { never -> }
                )
            }
        }
    }

    private fun initDeviceListObserver() {
        deviceListViewModel.deviceList.observe(viewLifecycleOwner) { resultState ->
            when (resultState) {
                is ResultState.Loading -> loadingMore = true
                is ResultState.Success -> {
                    // Success and Error both mark the container complete and stop the refresh
                    // spinner, so the spinner stops either way the load ends.
                    containerViewModel.setCompletionState(true)
                    loadingMore = false
                    swipeRefreshLayout.isRefreshing = false
                    val currentSet = resultState.data
                    // Append for a load-more page. With 20 rows shown and a page of 20 returned,
                    // the adapter gets a new 40-row list: the old rows followed by the new ones.
                    if (resetList) {
                        val oldData = ArrayList<AllDeviceBean>()
                        oldData.addAll(adapter.currentList)
                        oldData.addAll(currentSet)
                        adapter.submitList(oldData)
                    } else {
                        // Otherwise the result replaces the whole list.
                        adapter.submitList(resultState.data.toMutableList())
                    }
                    // With an asset id, each successful load also fires the "meshAction" route
                    // with action "meshRefresh".
                    if (assetId != null) {
                        UrlRouter.d(UrlRouter.g(context, "meshAction").c("action", "meshRefresh"))
                    }
                }
                is ResultState.Error -> {
                    containerViewModel.setCompletionState(true)
                    swipeRefreshLayout.isRefreshing = false
                    // A failed load empties the list, which shows the empty mask through the
                    // adapter's empty-state listener.
                    adapter.submitList(ArrayList())
                    loadingMore = false
                    ToastUtil.showToast(resultState.errorMsg)
                }

                else -> {}
            }
        }
    }

    private fun initDeviceRemoveObserver() {
        deviceListViewModel.deviceBeanState.observe(viewLifecycleOwner) { resultState ->
            when (resultState) {
                is ResultState.Loading -> ProgressUtils.v(requireActivity())
                is ResultState.Success -> {
                    // Hides the progress shown on Loading before touching the list.
                    ProgressUtils.j()
                    val oldDevList = adapter.currentList
                    val result = ArrayList<AllDeviceBean>()
                    result.addAll(oldDevList)
                    // Drops the first row equal to the removed bean by equals; if no row matches,
                    // the list is resubmitted unchanged.
                    result.remove(resultState.data)
                    adapter.submitList(result)
                    // Then asks the container to requery; resetList is false, so that result
                    // replaces the list.
                    refreshDeviceList()
                }

                is ResultState.Error -> {
                    ProgressUtils.j()
                    ToastUtil.showToast(resultState.errorMsg)
                }

                else -> {}
            }
        }
    }

    private fun initDiffListObserver() {
        deviceListViewModel.indexDevice.observe(viewLifecycleOwner) {
            val position = it.position
            val oldDevList = adapter.currentList
            // Ignores out-of-range positions: with 5 rows, a position of 5 or -1 returns here.
            if (position < 0 || position > oldDevList.size - 1) return@observe

            val old = oldDevList[position]
            // The row at that index must still be the same device; after removals or a new page
            // the index may point elsewhere, and the update is then dropped.
            if (old.id != it.allDeviceBean.id) return@observe
            L.i(TAG, "diff notify item: devName = ${old.name}")
            val result = ArrayList<AllDeviceBean>()
            result.addAll(oldDevList)
            // Replaces just that row in a copy, leaving the rest of the list as it was.
            result[it.position] = it.allDeviceBean
            adapter.submitList(result)
        }
    }

    private fun initItemRefreshObserver() {
        // Item updates come from both the list viewmodel and the shared container; both go through
        // onDeviceItemRefresh, which ignores them while the fragment is hidden.
        deviceListViewModel.deviceItemRefresh.observe(viewLifecycleOwner) {
            onDeviceItemRefresh(it)
        }
        containerViewModel.deviceRefreshEvent.observe(viewLifecycleOwner) {
            onDeviceItemRefresh(it)
        }
    }

    private fun initParentFragmentObserver() {
        containerViewModel.operationResult.observe(viewLifecycleOwner) { resultState ->
            if (!isVisible) return@observe
            // Only the visible fragment reacts to the shared result, so hidden sibling lists
            // neither reload nor toast. Loading marks a load pending, which blocks load-more and
            // pull-to-refresh. Success starts a full load whose result replaces the list when
            // resetList is false.
            when (resultState) {
                is ResultState.Loading -> loadingMore = true
                is ResultState.Success -> deviceListViewModel.loadDevices(
                    requireContext(),
                    assetId,
                    type
                )

                is ResultState.Error -> {
                    // Error clears the spinner and the pending flag set by Loading.
                    swipeRefreshLayout.isRefreshing = false
                    loadingMore = false
                    ToastUtil.showToast(resultState.errorMsg)
                }

                else -> {}
            }
        }
    }

    private fun initSpaceLoadObserver() {
        containerViewModel.assetHomeInfoState.observe(viewLifecycleOwner) {
            // Hidden siblings ignore the shared home info, so only the shown list registers
            // listeners.
            if (!isVisible) return@observe
            if (it is ResultState.Success) {
                assetHomeInfo = it.data
                // The group id is parsed as a number and falls back to the home id: a
                // deviceGroupId of "abc" registers with homeId for both values. onSpaceLoaded and
                // onDestroyView use the same pairing, so the ids match.
                assetHomeInfo?.let { bean ->
                    deviceListViewModel.registerHomeListeners(
                        bean.homeId.toLong(),
                        bean.deviceGroupId.toLongOrNull() ?: bean.homeId.toLong()
                    )
                }
                if (assetId != null) {
                    // meshScan fires only for a fragment with an asset id, once for each
                    // successful home-info result seen while visible.
                    UrlRouter.d(UrlRouter.g(context, "meshAction").c("action", "meshScan"))
                }
            }
        }
    }
    
    private fun initDeviceContainerObserver() {
        deviceListViewModel.event.observe(viewLifecycleOwner) {
            // Any event from the viewmodel reloads the asset's home detail, without callbacks;
            // nothing happens when assetId is null.
            assetId?.let { assetId ->
                DeviceContainerService.loadHomeDetailWithCallback(assetId = assetId)
            }
        }
    }

    private fun setupRefresh() {
        // 设置是否可加载更多
        swipeRefreshLayout.isLoadMoreEnabled = true
        // 设置是否可下拉刷新
        swipeRefreshLayout.isRefreshEnabled = true
    }

    override fun initView(view: View) {
        swipeRefreshLayout = view.findViewById(R.id.swipe_layout_container)
        deviceListMask = view.findViewById(R.id.device_list_mask)
        emptyTv = view.findViewById(R.id.empty_tv)
        emptyAddBtn = view.findViewById(R.id.empty_add_btn)

        // Must exist before initObserve feeds hasMore into it.
        loadMoreListener = object : LoadMoreListener() {
            override fun onLoadMore() {
                // Set only when a page is requested: a refresh still loading keeps replacing the
                // list, and a page already loading has set it.
                if (loadingMore) return
                resetList = true
                deviceListViewModel.loadMoreDevices(requireContext(), assetId, type)
            }
        }

        recyclerView = view.findViewById(R.id.device_list_recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        // Attached as a scroll listener; when it calls onLoadMore depends on LoadMoreListener and
        // the hasMore flag fed in initObserve.
        recyclerView.addOnScrollListener(loadMoreListener)

        setupRefresh()
    }

    private fun initUiRefreshObserver() {
        deviceListViewModel.deviceChanged.observe(viewLifecycleOwner) { result ->
            if (!result) return@observe
            refreshDeviceList()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregisters from the SDK event bus joined in initData, so onEvent is no longer delivered
        // after the view is gone.
        ThingSdk.getEventBus().unregister(this)
        assetHomeInfo?.let {
            // Uses the same homeId and group-id fallback as registration, so the pair removed
            // matches the pair added.
            deviceListViewModel.unregisterHomeListeners(it.homeId.toLong(), it.deviceGroupId.toLongOrNull() ?: it.homeId.toLong())
        }
        val oldDevList = adapter.currentList
        // Device listeners are unregistered for every row still in the adapter.
        oldDevList.forEach { deviceBean ->
            ThingHomeSdk.newDeviceInstance(deviceBean.id).unRegisterDevListener()
        }
    }

    private fun openPanelWithLoadHome(assetId: String, devId: String?) {
        // Shows a progress indicator. The success path closes it in openPanelAfterParentCheck, and
        // the error path closes it in hideProgressWithToast.
        ProgressUtils.x(activity)
        DeviceContainerService.loadHomeDetailWithCallback(
            assetId = assetId,
            onSuccess = { _, _ -> openPanelAfterParentCheck(devId) },
            onError = { _, msg -> hideProgressWithToast(msg) }
        )
    }

    private fun openPanelWithShiftSpace(homeId: Long, devId: String?, isGateway: Boolean) {
        // Switches to the given home and loads its detail through the shared viewmodel, then goes
        // through the same parent check; a failure closes the progress and shows a toast.
        containerViewModel.shiftSpaceAndLoadDetail(
            activity = activity,
            spaceId = homeId,
            isGateWay = isGateway,
            success = { openPanelAfterParentCheck(devId) },
            failed = { _, msg -> hideProgressWithToast(msg) }
        )
    }

    /**
     * The progress closes first; activity may already be null when this runs.
     */
    private fun openPanelAfterParentCheck(devId: String?) {
        // The block runs only when checkParentIdAndLoadDetail calls back; a null devId still
        // closes the progress but opens no panel.
        containerViewModel.checkParentIdAndLoadDetail(devId) {
            ProgressUtils.j()
            devId?.let { deviceListViewModel.openPanel(it, activity) }
        }
    }

    private fun hideProgressWithToast(msg: String) {
        ProgressUtils.j()
        ToastUtil.showToast(msg)
    }

    private fun refreshDeviceList() {
        // False so the requery's result replaces the list rather than being appended.
        resetList = false
        containerViewModel.queryStatisticsFromChildView(requireContext(), assetId, isAdd = true)
    }

    private fun onSpaceLoaded(register: Boolean) {
        // Registers only when asked to, when the fragment has an asset id and when home info has
        // already arrived; otherwise it does nothing.
        if (register && assetId != null) {
            assetHomeInfo?.let {
                deviceListViewModel.registerHomeListeners(it.homeId.toLong(), it.deviceGroupId.toLongOrNull() ?: it.homeId.toLong())
            }
        }
    }

    private fun setClick() {
        swipeRefreshLayout.setOnRefreshListener {
            // A pull-to-refresh during a load is dropped and leaves resetList as that load set it,
            // so a page still loading is appended.
            if (loadingMore) return@setOnRefreshListener
            resetList = false
            // Uses the container's default isAdd, unlike the true passed by refreshDeviceList and
            // the false passed by the tab observer.
            containerViewModel.queryStatisticsFromChildView(
                requireContext(),
                assetId
            )
        }

        emptyAddBtn.setOnClickListener(object : ClickUtils.OnDebouncingClickListener() {
            override fun onDebouncingClick(v: View?) {
                containerViewModel.addDevice()
            }
        })

        adapter.setOnItemClickListener { device ->
            L.i(TAG, "mAdapter click, device name is ${device.name}")
            val devId = device.id
            // Rows without a device id or an asset id are logged and ignored; a permission other
            // than exactly "all" shows a toast instead.
            if (devId.isEmpty()) {
                L.e(TAG, "devId not found")
                return@setOnItemClickListener
            }
            val deviceAssetId = device.assetId
            if (deviceAssetId.isEmpty()) {
                L.e(TAG, "assetId not found")
                return@setOnItemClickListener
            }
            if (device.permission != "all") {
                ToastUtil.showResToast(R.string.device_no_permission)
                return@setOnItemClickListener
            }
            // Branches first on whether the shared home info has loaded, then on space capability.
            // For example, loaded without capability and with a cached home for the device's asset
            // shifts space; with no cached home, it loads the home detail.
            if (containerViewModel.assetHomeInfoState.value is ResultState.Success) {
                // 数据已经加载成功
                if (middlewareSpaceService?.hasSpaceCapability() == true) {
                    // This progress is closed by DeviceCallback after activation, or in
                    // handleSpace before the panel opens.
                    ProgressUtils.x(activity)
                    // Checks the fragment's own assetId, not the device's: an asset-scoped list
                    // skips getSpace and starts activation directly.
                    if (!TextUtils.isEmpty(assetId)) {
                        activity?.let { act ->
                            deviceBusinessService?.startDeviceActivation(devId, act, DeviceCallback())
                        }
                        return@setOnItemClickListener
                    }
                    // Passes the device bean, so handleSpace may use a cached home of the device's
                    // asset.
                    middlewareSpaceService?.getSpace(
                        context = requireContext(),
                        assetId = deviceAssetId,
                        callback = { handleSpace(deviceAssetId, devId, device, it) },
                        errorCallback = { handleError(devId, it) }
                    )
                } else {
                    val assetHomeInfoBean =
                        containerViewModel.getAssetHomeInfo(deviceAssetId)
                    if (assetHomeInfoBean != null) {
                        openPanelWithShiftSpace(
                            assetHomeInfoBean.homeId.toLong(),
                            devId,
                            device.isGateWay
                        )
                    } else {
                        // loadHomeDetail
                        L.e(TAG, "assetHomeInfoBean not found, assetId = $deviceAssetId")
                        openPanelWithLoadHome(deviceAssetId, devId)
                    }
                }
            } else {
                // 数据没有加载成功
                L.i(TAG, "spaceLoad not complete")
                if (middlewareSpaceService?.hasSpaceCapability() == true) {
                    ProgressUtils.x(activity)
                    if (!TextUtils.isEmpty(assetId)) {
                        activity?.let { act ->
                            deviceBusinessService?.startDeviceActivation(devId, act, DeviceCallback())
                        }
                        return@setOnItemClickListener
                    }
                    // The bean is null here, so handleSpace always falls back to loading the home
                    // detail.
                    middlewareSpaceService?.getSpace(
                        context = requireContext(),
                        assetId = deviceAssetId,
                        callback = { handleSpace(deviceAssetId, devId, null, it) },
                        errorCallback = { handleError(devId, it) }
                    )
                } else {
                    // Without capability and without loaded home info, the home detail is always
                    // loaded first.
                    openPanelWithLoadHome(deviceAssetId, devId)
                }
            }
        }

        // A long press offers a single remove option, and only to users holding DEVICE_UNBIND.
        adapter.setOnItemLongClickListener { device ->
            if (!UserPermissionsUtil.isPermitted(
                    UserPermissionsEnum.DEVICE_UNBIND,
                    true
                )
            ) {
                return@setOnItemLongClickListener
            }
            FamilyDialogUtils.e(
                context,
                arrayOf(getString(R.string.device_remove)),
                DeviceUnbindChooseListener(device)
            )
        }
    }

    /**
     * Empty, "all" or "read" permission on the device's asset opens the panel; any other value
     * starts device activation instead. [bean] is given once the asset homes are loaded: a cached
     * home of the asset then lets the app switch space directly.
     */
    private fun handleSpace(assetId: String, deviceId: String, bean: AllDeviceBean?, data: IMiddlewareSpace) {
        if (TextUtils.isEmpty(data.permission) || data.permission == "all" || data.permission == "read") {
            // Closes the click's progress first; openPanelWithLoadHome shows a new one, while the
            // shift-space path runs without one.
            ProgressUtils.j()
            // The cached home is looked up only when a bean was passed, so the path taken before
            // home info loads never shifts space.
            val assetHomeInfoBean = bean?.let { containerViewModel.getAssetHomeInfo(assetId) }
            if (bean != null && assetHomeInfoBean != null) {
                openPanelWithShiftSpace(assetHomeInfoBean.homeId.toLong(), deviceId, bean.isGateWay)
            } else {
                if (bean != null) L.e(TAG, "assetHomeInfoBean not found, assetId = $assetId")
                openPanelWithLoadHome(assetId, deviceId)
            }
        } else {
            // Activation keeps the click's progress open; DeviceCallback closes it when activation
            // reports back.
            activity?.let { deviceBusinessService?.startDeviceActivation(deviceId, it, DeviceCallback()) }
        }
    }

    private fun handleError(deviceId: String, error: String?) {
        L.w(TAG, "getAssetDetail error: $error")
        // A failed space lookup falls back to activation, the same as a permission outside empty,
        // "all" or "read".
        activity?.let { deviceBusinessService?.startDeviceActivation(deviceId, it, DeviceCallback()) }
    }

    /**
     * Ignores the result and the error details; either way it only closes the progress shown on
     * click. It is not inner, so it holds no reference to the fragment.
     */
    private class DeviceCallback : IIndustryDeviceDataCallback<Boolean> {
        override fun onSuccess(result: Boolean) {
            ProgressUtils.j()
        }

        override fun onError(errorCode: String, errorMsg: String) {
            ProgressUtils.j()
        }
    }

    /**
     * Inner so that choosing the option can call the fragment's deleteDevice.
     */
    private inner class DeviceUnbindChooseListener(private val bean: AllDeviceBean) :
        FamilyDialogUtils.SingleChooseListener {
        override fun a() {
        }

        override fun b(index: Int) {
            // Index 0 is the only option offered, the remove entry. The row's permission is
            // checked again here, then DEVICE_UNBIND is checked through proceedIfPermitted before
            // the confirmation dialog.
            if (index == 0) {
                if (bean.permission != "all") {
                    ToastUtil.showResToast(R.string.r)
                } else {
                    proceedIfPermitted(UserPermissionsEnum.DEVICE_UNBIND.code, { deleteDevice(bean) }, null)
                }
            }
        }
    }

    private fun controlPermission() {
        // Rerun on every permission change from initObserve. For example, a granted activator
        // permission with spacePermission "read" still hides the button.
        proceedIfPermitted(
            UserPermissionsEnum.DEVICE_ACTIVATOR.code,
            doContinue = {
                // 有配网权限，根据空间权限显示按钮
                if (spacePermission == "all") {
                    emptyAddBtn.visibility = View.VISIBLE
                } else {
                    emptyAddBtn.visibility = View.GONE
                }
            },
            doDefine = {
                // 无配网权限，隐藏添加按钮
                emptyAddBtn.visibility = View.GONE
            }
        )
    }

    private fun deleteDevice(device: AllDeviceBean) {
        // Removal runs only from the positive button; the outcome comes back through
        // deviceBeanState and is handled in initDeviceRemoveObserver.
        DialogHelperUtil.showNormalDialog(
            context = requireContext(),
            titleRes = R.string.device_remove_title,
            contentRes = R.string.device_remove_content,
            onPositiveClick = { deviceListViewModel.removeDevice(device) }
        )
    }

    private fun onDeviceItemRefresh(result: DeviceItemRefreshBean) {
        if (!isVisible) return
        // This local type shadows the fragment's type field, which is not used here.
        val type = result.type
        val deviceId = result.devId
        val isOnline = result.online
        // Type 1 re-diffs the device against the current rows; type 2 updates its online state and
        // is skipped when online is null; any other type is ignored.
        when (type) {
            1 -> deviceListViewModel.diffDeviceList(adapter.currentList, deviceId)
            2 -> if (isOnline != null) {
                deviceListViewModel.diffDeviceListOnline(adapter.currentList, deviceId, isOnline)
            }
        }
    }

    fun onEvent(event: PageCloseEventModel?) {
        // Any page-close event, including null, triggers the same requery as a completed removal.
        refreshDeviceList()
    }

    companion object {
        private const val TAG = "DeviceListFragment"

        fun newInstance(assetId: String?, spacePermission: String?, type: String) =
            DeviceListFragment().apply {
                // A null assetId or spacePermission is left out of the bundle, so initArguments
                // reads it back as null; type is always stored.
                val bundle = Bundle().apply {
                    putString("type", type)
                    assetId?.let { putString("assetId", it) }
                    spacePermission?.let { putString("spacePermission", it) }

                }
                arguments = bundle
            }
    }
}
