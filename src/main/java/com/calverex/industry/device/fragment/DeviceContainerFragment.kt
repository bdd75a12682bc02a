/*
 * Shows device category tabs above a ViewPager2 whose pages list devices for the chosen asset,
 * with controls to pick an asset or project, search, and add a device. The activity-scoped
 * DeviceContainerViewModel supplies tab data through two LiveData results. deviceTabsResult drives
 * the loading, error and content views. childViewTabsResult either rebuilds the pager or only
 * tells existing pages to refresh. The selected tab index, the current assetId and the org/project
 * switch flags are shared state that clicks, bus events and resume handling all change. The
 * lateinit views are bound in initView, so every other hook and listener relies on it having run
 * first.
 */
package com.calverex.industry.device.fragment

import android.graphics.PorterDuff
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.gyf.immersionbar.ImmersionBar
import com.calverex.android.eventbus.ThingLiveBus
import com.calverex.industry.microapp.data.ResultState
import com.calverex.industry.base.const_.IndustryErrorEnum
import com.calverex.industry.base.event.SwitchOrganizationEvent
import com.calverex.industry.base.fragment.LazyFragment
import com.calverex.industry.base.toast.ToastUtil
import com.calverex.industry.base.util.ClickUtils
import com.calverex.industry.base.util.StatusBarUtil
import com.calverex.industry.device.R
import com.calverex.industry.device.activity.DeviceSearchActivity
import com.calverex.industry.device.adapter.DeviceViewPagerAdapter
import com.calverex.industry.device.adapter.DevicesTabAdapter
import com.calverex.industry.device.bean.DevicesTabBean
import com.calverex.industry.device.event.DeviceTabEvent
import com.calverex.industry.device.event.SwitchProjectEvent
import com.calverex.industry.device.util.proceedIfPermitted
import com.calverex.industry.device.view.SelectAssetFragment
import com.calverex.industry.device.view.SelectProjectFragment
import com.calverex.industry.device.viewmodel.DeviceContainerViewModel
import com.calverex.industry.device.viewmodel.DeviceContainerViewModelFactory
import com.calverex.industry.device.viewmodel.SelectAssetViewModel
import com.calverex.industry.device.viewmodel.SelectProjectFactory
import com.calverex.industry.device.viewmodel.SelectProjectViewModel
import com.calverex.industry.device.widget.CenterLayoutManager
import com.calverex.industry.middleware.space.bean.IMiddlewareSpace
import com.calverex.industry.middleware.space.event.AssetAuthEvent
import com.calverex.industry.permissions.api.bean.UserPermissionsEnum
import com.calverex.industry.permissions.api.event.EventOfUserPermissions
import com.calverex.industry.tools.widget.dialog.DialogHelper
import com.calverex.iotapp.common.kv.KvManager
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.network.error.api.NetworkErrorHandler
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.theme.ThingTheme

class DeviceContainerFragment : LazyFragment(R.layout.fragment_device_container) {

    private lateinit var actionAddIcon: ImageView
    private lateinit var assetNameText: TextView
    private lateinit var viewPager: ViewPager2
    private lateinit var devicesTabView: RecyclerView
    private lateinit var errorLayout: LinearLayout
    private lateinit var errorText: TextView
    private lateinit var reloadButton: Button
    private lateinit var progressBar: ProgressBar
    private lateinit var projectShowBar: ImageView

    private val devicesTabAdapter by lazy {
        DevicesTabAdapter()
    }
    /**
     * Scoped to the activity, so other fragments in the same activity share this instance and the
     * refresh and completion signals it carries; the two selection view models below belong to
     * this fragment only.
     */
    private val deviceContainerViewModel: DeviceContainerViewModel by activityViewModels {
        DeviceContainerViewModelFactory()
    }
    private val selectProjectViewModel: SelectProjectViewModel by viewModels {
        SelectProjectFactory()
    }

    private val selectAssetViewModel: SelectAssetViewModel by viewModels()

    /**
     * Null means the "all assets" scope; a non-null value is a concrete asset id used for tab
     * requests, search and device activation.
     */
    private var assetId: String? = null
    private var assetPermission: String? = null
    /**
     * Set true by the empty-state listener once a non-empty tab list arrives; the Loading branch
     * hides the pager and error view only while this is false, so a reload over existing content
     * keeps the content visible.
     */
    private var hasLoaded: Boolean = false
    private var selectAssetFragment: SelectAssetFragment? = null
    /**
     * A single instance reused for every project dialog, which is why showDialogFragment removes
     * any added copy before showing it again.
     */
    private var selectProjectFragment: SelectProjectFragment = SelectProjectFragment()
    private val centerLayoutManager: CenterLayoutManager by lazy {
        // Lazy because requireContext() would throw if called before the fragment is attached.
        CenterLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
    }
    /**
     * Index of the highlighted tab and the pager page; updateDeviceTabs resets it to 0 when a new
     * list is too short to contain it.
     */
    private var selectedTabIndex: Int = 0

    private var orgSwitched: Boolean = false
    /**
     * Set by the organization event and the project bus event; initRealResume reads both and
     * clears them after resetting to all assets.
     */
    private var projectSwitched: Boolean = false

    companion object {
        /**
         * Key of a stored boolean, false by default, that turns on the project check before asset
         * selection and adding, and shows the project bar.
         */
        const val MULTI_ORG_PROJECT_KV: String = "industry_if_multi_org_project"
    }

    private fun initClick() {
        // Tab clicks only update the selection, scroll the row and switch the pager page; no tab
        // request is made here.
        devicesTabAdapter.setOnTabClickListener { item, position ->
            if (selectedTabIndex == position) return@setOnTabClickListener // 防止点同一个 tab 重复加载
            // “all”的tab 不限制点击，其它 tab 数量为 0 时不可点击
            if (item.statisticType != "all" && item.total == 0L) return@setOnTabClickListener
            // 滚动到对应位置，并且进行处于屏幕中央
            centerLayoutManager.smoothScrollToCenter(devicesTabView, RecyclerView.State(), selectedTabIndex, position)

            selectedTabIndex = position
            val newTabs = devicesTabAdapter.currentList.mapIndexed { index, tab ->
                tab.copy(selected = index == position)
            }
            // Set to false before submitting the list, because the empty-state listener in
            // initObserve rebuilds the pager whenever this value is anything but false, including
            // null. A plain selection change must not recreate the pages.
            deviceContainerViewModel.setShouldResetViewPager(false)
            devicesTabAdapter.submitList(newTabs.toMutableList())
            // No animation, so the pager jumps straight to the page at the same index as the tab.
            viewPager.setCurrentItem(position, false)

            // Broadcasts the new index on the bus for pages or other listeners that follow the
            // selected tab.
            ThingLiveBus.of(DeviceTabEvent::class.java).onTabSelected().send(position)

        }
        reloadButton.setOnClickListener {
            onReloadClick(it)
        }
        actionAddIcon.setOnClickListener(actionAddClickListener)
    }

    private fun onReloadClick(@Suppress("UNUSED_PARAMETER") view: View) {
        // Uses the current assetId, so a reload after failure requests the same scope that failed.
        deviceContainerViewModel.requestDeviceTabs(requireContext(), assetId)
    }

    /**
     * Debounced, so rapid taps do not open several dialogs or activator screens.
     */
    private val actionAddClickListener = object : ClickUtils.OnDebouncingClickListener() {
        override fun onDebouncingClick(v: View?) {
            // With the multi org/project flag on, a project must pass checkProject before adding;
            // on error only a toast is shown.
            if (KvManager.getBoolean(MULTI_ORG_PROJECT_KV, false)){
                selectProjectViewModel.checkProject(
                    onSuccess = {
                        // Without a selected asset the user is asked to pick one first
                        if (assetId == null) {
                            showAddTipsDialog()
                        } else {
                            deviceContainerViewModel.goToActivator(requireActivity(), assetId!!)
                        }
                    },
                    onError = {
                        showSelectProjectTips()
                    }
                )
            }else {
                if (assetId == null) {
                    showAddTipsDialog()
                } else {
                    deviceContainerViewModel.goToActivator(
                        requireActivity(),
                        assetId!!
                    )
                }
            }
        }

    }

    private fun observeAssetDeviceTabs() {
        // Handles the second tab result, which arrives when tabs are re-queried while content is
        // already shown.
        deviceContainerViewModel.childViewTabsResult.observe(viewLifecycleOwner) { resultState ->
            // 根据返回状态更新 UI
            when (resultState) {
                is ResultState.Loading -> {
                }

                is ResultState.Success -> {
                    // Rebuilds the pager only when updateDeviceTabs had to move the selection back
                    // to 0, meaning the old index no longer exists. Otherwise the existing pages
                    // are kept and told to refresh.
                    val shouldReset = updateDeviceTabs(resultState.data)
                    if (shouldReset) {
                        L.i("DeviceContainerFragment","shouldRest ViewPager2")
                        setupViewPager()  // ⚠️ 刷新 Tab 结构
                    } else {
                        L.i("DeviceContainerFragment","notify child")
                        deviceContainerViewModel.triggerRefresh()  // 只刷新列表内容
                        // The pages reload on this Success, which ends the Loading the query set.
                        deviceContainerViewModel.setOperationSuccess()
                    }
                }

                is ResultState.Error -> {
                    // The error goes back to the view model instead of changing this fragment's
                    // views.
                    deviceContainerViewModel.setOperationError(resultState.errorCode, resultState.errorMsg)
                }
            }
        }
    }

    private fun observeDeviceTabs() {
        deviceContainerViewModel.deviceTabsResult.observe(viewLifecycleOwner) { resultState ->
            // 根据返回状态更新 UI
            when (resultState) {
                is ResultState.Loading -> {
                    if (!hasLoaded) {
                        viewPager.visibility = View.GONE
                        errorLayout.visibility = View.GONE
                    }
                    progressBar.visibility = View.VISIBLE
                }

                is ResultState.Success -> {
                    // Reset here, so the next Loading hides the content again until the
                    // empty-state listener marks the data as loaded.
                    hasLoaded = false
                    viewPager.visibility = View.VISIBLE
                    errorLayout.visibility = View.GONE
                    // INVISIBLE keeps the bar's layout space, while the completionState observer
                    // uses GONE.
                    progressBar.visibility = View.INVISIBLE
                    updateDeviceTabs(resultState.data)
                }

                is ResultState.Error -> {
                    hasLoaded = false
                    viewPager.visibility = View.GONE
                    errorLayout.visibility = View.VISIBLE
                    reloadButton.visibility = View.VISIBLE
                    errorText.text = getString(R.string.device_load_failed)
                    progressBar.visibility = View.INVISIBLE
                    // With no project, the tab row is cleared by submitting an empty list, which
                    // also resets selectedTabIndex to 0.
                    if (resultState.errorCode == IndustryErrorEnum.NO_PROJECT.code.toString()) {
                        updateDeviceTabs(arrayListOf())
                    }
                    // Every error code except "1010" is passed on to NetworkErrorHandler together
                    // with the message.
                    if (resultState.errorCode != "1010") {
                        NetworkErrorHandler.b(
                            requireContext(),
                            resultState.errorCode,
                            resultState.errorMsg
                        )
                    }
                }
            }
        }
    }

    /**
     * Returns true only when the selection had to be reset. Example: selectedTabIndex 3 with 2
     * incoming tabs gives 3 >= 2, so the index becomes 0 and the result is true. An empty list
     * also returns true, since 0 >= 0.
     */
    private fun updateDeviceTabs(tabs: List<DevicesTabBean>): Boolean {
        var shouldResetViewPager = false

        if (selectedTabIndex >= tabs.size) {
            selectedTabIndex = 0
            shouldResetViewPager = true
        }
        // 使用 mapIndexed 更新选中状态
        val updatedTabs = tabs.mapIndexed { index, tab ->
            if (index == selectedTabIndex) {
                tab.copy(selected = true)
            } else {
                tab
            }
        }
        devicesTabAdapter.submitList(updatedTabs.toMutableList())
        return shouldResetViewPager
    }

    private fun setupViewPager() {
        // Returns early with no tabs, leaving any previous pager adapter attached.
        if (devicesTabAdapter.currentList.isEmpty()) return
        val tabs = devicesTabAdapter.currentList

        // A fresh adapter takes the current tabs, asset and permission, so pages created from it
        // reflect the scope that applies at this call.
        val adapter = DeviceViewPagerAdapter(
            this, tabs, assetId, assetPermission
        )
        viewPager.adapter = adapter
        // Always starts on the first page, which matches the selectedTabIndex of 0 set by the
        // callers that rebuild.
        viewPager.setCurrentItem(0, false)
    }

    private fun openSelectAssetDialog() {
        // A new dialog instance each time, created for the view model's current asset type; the
        // listener is attached after showNow has added it.
        selectAssetFragment =
            SelectAssetFragment.newInstance(deviceContainerViewModel.assetType.value)
        selectAssetFragment?.showNow(childFragmentManager, "SelectAssetFragment")
        selectAssetFragment?.setItemSelectListener { bean ->
            applyAssetSelection(bean)
        }
    }

    private fun openSelectProjectDialog() {
        showDialogFragment(selectProjectFragment, "selectProjectFragment")
        // Picking a project always moves to the "all assets" space with isCheckProject true, so
        // tabs reload even when "all" was already selected.
        selectProjectFragment.setProjectSelectListener { bean ->
            val defaultAsset = selectAssetViewModel.createAllSpace(requireContext())
            applyAssetSelection(defaultAsset, true)
        }
    }

    /**
     * With isCheckProject false, the call does nothing if the selection is unchanged: "all" while
     * assetId is already null, or the same id again. With true, those checks are skipped and the
     * request also carries the flag.
     */
    private fun applyAssetSelection(bean: IMiddlewareSpace?, isCheckProject: Boolean = false) {
        if (bean == null) return
        if (!isCheckProject) {
            if (assetId == null && bean.id == "all") return
            if (assetId == bean.id) return
        }

        // Selecting "all" keeps the add listener but shows the disabled icon; a tap then reaches
        // showAddTipsDialog because assetId is null.
        if (bean.id == "all") {
            assetId = null
            actionAddIcon.setImageResource(R.drawable.industry_add_icon_disable)
            actionAddIcon.colorFilter = null
            actionAddIcon.setOnClickListener(actionAddClickListener)
        } else {
            assetId = bean.id
            assetPermission = bean.permission
            deviceContainerViewModel.updateAssetId(bean.id)

            // Only an asset whose permission is "all" gets the tinted add icon and a working
            // listener; any other permission removes the listener so taps do nothing.
            if (bean.permission == "all") {
                actionAddIcon.setImageResource(R.drawable.industry_add_icon)
                actionAddIcon.setColorFilter(
                    ThingTheme.getColor(requireContext(), R.color.theme_color),
                    PorterDuff.Mode.SRC_IN
                )
                actionAddIcon.setOnClickListener(actionAddClickListener)

            } else {
                actionAddIcon.setImageResource(R.drawable.industry_add_icon_disable)
                actionAddIcon.colorFilter = null
                actionAddIcon.setOnClickListener(null)
            }
        }
        // A new scope always starts on the first tab.
        selectedTabIndex = 0
        assetNameText.text = bean.name
        deviceContainerViewModel.requestDeviceTabs(requireContext(), assetId, isCheckProject)
    }


    private fun showDialogFragment(dialogFragment: DialogFragment, tag: String) {
        val existingFragment = childFragmentManager.findFragmentByTag(tag)
        // showNow on a fragment that is already added throws, so the earlier copy is removed
        // synchronously with commitNow before showing again.
        if (existingFragment != null && existingFragment.isAdded) {
            childFragmentManager.beginTransaction().remove(existingFragment).commitNow()
        }
        dialogFragment.showNow(childFragmentManager, tag)
    }

    /**
     * 未选择资产时弹出提示，确认后去选择项目或资产
     */
    private fun showAddTipsDialog() {
        DialogHelper.DialogBuilder(requireContext())
            .setTitleRes(R.string.add_device_tips_title)
            .setContentRes(R.string.add_device_tips_content)
            .setContentColor(
                ThingTheme.getColor(
                    requireContext(),
                    R.color.theme_color
                )
            )
            .setPositiveRes(R.string.add_device_tips_confirm)
            .setPositiveColor(R.color.confirm_text_color)
            .setPositiveListener(object : DialogHelper.OnDialogClickListener<Any> {
                // Confirming leads into asset selection, behind the project check when the multi
                // org/project flag is on.
                override fun onClick(data: Any?): Boolean {
                    //点击确认回调
                    if (KvManager.getBoolean(MULTI_ORG_PROJECT_KV, false)){
                        selectProjectViewModel.checkProject(
                            onSuccess = {
                                openSelectAssetDialog()
                            },
                            onError = {
                                showSelectProjectTips()
                            }
                        )
                    }else {
                        openSelectAssetDialog()
                    }
                    // Returning true from either button's listener is passed back to DialogHelper.
                    return true
                }
            })
            .setNegativeListener(object : DialogHelper.OnDialogClickListener<Any> {
                override fun onClick(data: Any?): Boolean = true
            })
            .build()
            .createDialog()
    }

    private fun showSelectProjectTips() {
        ToastUtil.showToast(requireContext().getString(R.string.select_project_tips))
    }

    private fun controlActionAddPermission() {
        // Shows the add icon when DEVICE_ACTIVATOR is permitted and hides it otherwise; this runs
        // again whenever permissions change.
        proceedIfPermitted(
            UserPermissionsEnum.DEVICE_ACTIVATOR.code,
            {
                actionAddIcon.visibility = View.VISIBLE
            },
            {
                actionAddIcon.visibility = View.GONE
            }
        )
    }

    override fun initData() {
        initClick()
        // Registers for SwitchOrganizationEvent through onEvent; onDestroy unregisters.
        ThingSdk.getEventBus().register(this)
        // The first request uses a null assetId, so the screen opens on all assets.
        deviceContainerViewModel.requestDeviceTabs(requireContext(), assetId)
        deviceContainerViewModel.registerDeviceListeners()
        // 冷启动数据初始化的时候需要获取多项目树
        if (KvManager.getBoolean(MULTI_ORG_PROJECT_KV, false)){
            selectProjectViewModel.loadProjects()
        }
        controlActionAddPermission()
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .statusBarColor(R.color.status_bar_color)
            .navigationBarColor(android.R.color.white)
            .statusBarDarkFont(true, 0.2f)
            .fitsSystemWindows(false).init()
    }

    override fun initObserve() {
        // Empty tabs show the empty message without a reload button. Non-empty tabs mark the data
        // as loaded and rebuild the pager unless the view model's reset flag is exactly false.
        devicesTabAdapter.setOnEmptyStateListener { isEmpty ->
            L.i("DeviceContainerFragment", "onDataChangedListener: isEmpty: $isEmpty")
            if (isEmpty){
                viewPager.visibility = View.GONE
                errorLayout.visibility = View.VISIBLE
                errorText.text = getString(R.string.device_empty)
                reloadButton.visibility = View.GONE
            }else {
                hasLoaded = true
                // 设备 Tabs 可能变化后重设 ViewPager，委托 ViewModel 决策
                val shouldReset = deviceContainerViewModel.shouldResetViewPager.value != false
                L.i("DeviceContainerFragment","onDataChangedListener: shouldResetViewPager? $shouldReset")
                if (shouldReset){
                    setupViewPager()
                }

            }
        }
        // Only records the switch; the reset to all assets happens in initRealResume.
        ThingLiveBus.of(SwitchProjectEvent::class.java).onEvent().observe(viewLifecycleOwner){
            // 发生项目切换
            projectSwitched = true
        }
        ThingLiveBus.of(EventOfUserPermissions::class.java).onPermissionsChanged().observe(viewLifecycleOwner){
            controlActionAddPermission()
        }
        //监听空间授权情况，删除该空间则切换到全部空间
        ThingLiveBus.of(AssetAuthEvent::class.java).onEvent().observe(viewLifecycleOwner) { authBean ->
            L.i("DeviceContainerFragment","authBean assetsId: ${authBean.assetsId}, authType: ${authBean.authType}")
            // While on all assets, any authorization event reloads the tabs. With a specific
            // asset, only a revoke of that same asset (authType false) changes anything: the
            // screen falls back to all assets.
            if (assetId == null) {
                hasLoaded = false
                deviceContainerViewModel.requestDeviceTabs(requireContext(), assetId)
            } else {
                if (assetId != authBean.assetsId) return@observe
                if (assetId == authBean.assetsId && !authBean.authType) {
                    hasLoaded = false
                    assetId = null
                    assetNameText.text = getString(R.string.all_assets)
                    deviceContainerViewModel.requestDeviceTabs(requireContext(), assetId)
                }
            }
        }

        // Same branching as the add button, but without the project check.
        deviceContainerViewModel.actionToActivator.observe(viewLifecycleOwner){
            L.i("DeviceContainerFragment", "actionToActivator observe")
            if (assetId == null){
                showAddTipsDialog()
            }else {
                deviceContainerViewModel.goToActivator(
                    requireActivity(),
                    assetId!!
                )
            }
        }

        deviceContainerViewModel.completionState.observe(viewLifecycleOwner){
                complete ->
            progressBar.visibility = if (complete) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }

        // Both tab observers are registered after the listeners above, so the empty-state listener
        // is in place when tab results submit lists.
        observeDeviceTabs()
        observeAssetDeviceTabs()

    }

    // 设备添加完成后退出该页面再返回时，若选中的组织和项目未发生变化则不需要重置
    override fun initRealResume() {
        super.initRealResume()
        // On success, the screen resets to all assets only if an organization or project switch
        // was recorded; a failed check always resets to all assets.
        if (KvManager.getBoolean(MULTI_ORG_PROJECT_KV, false)){
                selectProjectViewModel.checkProject(
                onSuccess = {
                    if (orgSwitched || projectSwitched) {
                        applyAssetSelection(selectAssetViewModel.createAllSpace(requireContext()), true)
                        orgSwitched = false
                        projectSwitched = false
                    }
                },
                onError = {
                    applyAssetSelection(selectAssetViewModel.createAllSpace(requireContext()), true)
                }
            )
        }
    }

    override fun initView(view: View) {
        val layout = view.findViewById<LinearLayout>(R.id.ll_top_bar)
        val statusBarHeight = StatusBarUtil.getStatusBarHeight(context)
        // Top padding equal to the status bar height keeps the bar below the status bar, since the
        // immersion bar does not fit system windows.
        layout.setPadding(0, statusBarHeight, 0, 0)
        errorLayout = view.findViewById(R.id.error_layout)
        errorText = view.findViewById(R.id.tv_error)
        reloadButton = view.findViewById(R.id.btn_reload)
        actionAddIcon = view.findViewById(R.id.iv_action_add)
        assetNameText = view.findViewById(R.id.tv_asset_name)
        progressBar = view.findViewById(R.id.progress_bar)

        viewPager = view.findViewById(R.id.view_pager2)
        // Swiping is disabled, so pages change only through tab clicks and pager rebuilds, keeping
        // the pager aligned with selectedTabIndex.
        viewPager.isUserInputEnabled = false


        devicesTabView = view.findViewById(R.id.rv_devices_tab)
        projectShowBar = view.findViewById(R.id.iv_project_show_bar)

        devicesTabView.adapter = devicesTabAdapter
        devicesTabView.layoutManager = centerLayoutManager

        view.findViewById<ImageView>(R.id.iv_search).setOnClickListener { v ->
            onSearchClick(v)
        }
        view.findViewById<LinearLayout>(R.id.ll_asset_select)
            .setOnClickListener(object : ClickUtils.OnDebouncingClickListener() {
                override fun onDebouncingClick(v: View?) {
                    if (KvManager.getBoolean(MULTI_ORG_PROJECT_KV, false)){
                        selectProjectViewModel.checkProject(
                            onSuccess = {
                                openSelectAssetDialog()
                            },
                            onError = {
                                showSelectProjectTips()
                            }
                        )
                    }else {
                        openSelectAssetDialog()
                    }
                }

            })
        // Read once when the view is created; later changes to the stored flag do not affect this
        // bar's visibility or its listener.
        val isShowBar: Boolean = KvManager.getBoolean(MULTI_ORG_PROJECT_KV, false)
        projectShowBar.visibility = if (isShowBar) View.VISIBLE else View.GONE
        projectShowBar.setOnClickListener(object : ClickUtils.OnDebouncingClickListener() {
            override fun onDebouncingClick(v: View?) {
                // When true, checkProject receives both outcomes as callbacks; when false, the
                // project dialog opens directly.
                if (isShowBar) {
                    selectProjectViewModel.checkProject(
                        onSuccess = {
                            openSelectProjectDialog()
                        },
                        onError = {
                            showSelectProjectTips()
                        }
                    )
                } else {
                    openSelectProjectDialog()
                }
            }
        })
    }

    private fun onSearchClick(@Suppress("UNUSED_PARAMETER") view: View) {
        // Opens search for the current asset; a null assetId is passed through for the all-assets
        // scope.
        DeviceSearchActivity.start(requireContext(), assetId)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The list is reached through the class rather than an instance, so clearing it resets
        // what every SelectAssetFragment sees.
        SelectAssetFragment.getCacheList().clear()
        ThingSdk.getEventBus().unregister(this)
    }

    /**
     * Called through the event bus registration in initData; it only records the switch for
     * initRealResume.
     */
    fun onEvent(event: SwitchOrganizationEvent) {
        orgSwitched = true
    }
}
