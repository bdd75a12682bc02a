/*
 * Shows one server-described tab page: the arguments supply the page method, URL and code,
 * initData asks DynamicViewModel to load the page, and observers on its LiveData switch between a
 * skeleton, an error mask with a reload button and the RecyclerView content. The header view is
 * rebuilt from the latest stored header structure whenever content is shown or refreshed. The
 * isRefresh flag is set by pull-to-refresh, organization updates and permission events. It decides
 * whether a result goes straight into the list or through the first-load path with its one-second
 * delay, and both refreshData and refreshWithDelay clear it. When the multi-organization switch in
 * KvManager is on, the organization list is requested at observe time and on real resumes, and the
 * logged-in organization is written into the header, with a dialog if it has expired.
 */
package com.calverex.industry.microapp.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.gyf.immersionbar.ImmersionBar
import com.calverex.android.eventbus.ThingLiveBus
import com.calverex.industry.base.fragment.LazyFragment
import com.calverex.industry.base.toast.ToastUtil
import com.calverex.industry.base.util.StatusBarUtil
import com.calverex.industry.microapp.R
import com.calverex.industry.microapp.core.bean.structure.AccountTitleStructure
import com.calverex.industry.microapp.core.bean.structure.BaseStructure
import com.calverex.industry.microapp.core.bean.structure.TitleStructure
import com.calverex.industry.microapp.core.util.MicroAppRouterUtil
import com.calverex.industry.microapp.core.widget.title.MicroAppAccountTitleWidget
import com.calverex.industry.microapp.core.widget.title.MicroAppTitleWidget
import com.calverex.industry.microapp.data.PageUiBean
import com.calverex.industry.microapp.data.ResultState
import com.calverex.industry.microapp.ui.adpater.DynamicAdapter
import com.calverex.industry.microapp.ui.decoration.DynamicItemDecoration
import com.calverex.industry.microapp.viewmodels.DynamicViewModel
import com.calverex.industry.microapp.viewmodels.DynamicViewModelFactory
import com.calverex.industry.permissions.api.event.EventOfUserPermissions
import com.calverex.industry.tools.widget.dialog.DialogHelper
import com.calverex.iotapp.common.kv.KvManager
import com.calverex.smart.account.api.AbsIndustryCustomApiService
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.uispecs.component.SwipeToLoadLayout

/**
 * 动态页面
 */
class DynamicFragment : LazyFragment(R.layout.fragment_dynamic) {
    /**
     * 页面tab的methods地址
     */
    private var pageMethod: String = ""

    /**
     * 页面tab的url地址
     */
    private var pageUrl: String = ""

    /**
     * 页面tab的pageId
     */
    private var pageId: String = ""

    /**
     * 页面tab的code
     */
    private var pageCode: String = ""

    /**
     * 刷新标记（下拉刷新或权限变更时置为true）
     */
    private var isRefresh = false

    /**
     * 是否为用户tab页（code为user）
     */
    private var isUserPage: Boolean = false;

    /**
     * 是否为多组织项目
     */
    private val isMultiOrgProject: Boolean = KvManager.getBoolean("industry_if_multi_org_project", false)

    /**
     * Fragment-scoped ViewModel built by DynamicViewModelFactory; getViewModel reads the lazy
     * value, so the first call creates it.
     */
    private val viewModelLazy = viewModels<DynamicViewModel> {
        DynamicViewModelFactory()
    }
    private fun getViewModel(): DynamicViewModel = viewModelLazy.value

    /**
     * 头部容器
     */
    private lateinit var header: FrameLayout

    /**
     * 切换组织Layout
     */
    private lateinit var orgWidget: View

    /**
     * 消息红点
     */
    private var notifyBadge: TextView? = null

    /**
     * 骨架屏
     */
    private lateinit var skeletonLayout: LinearLayout

    /**
     * recyclerView
     */
    private lateinit var recyclerView: RecyclerView

    /**
     * 遮罩层
     */
    private lateinit var mask: FrameLayout

    /**
     * reload按钮
     */
    private lateinit var reloadButton: Button

    /**
     * 下拉刷新Layout
     */
    private lateinit var swipeRefreshLayout: SwipeToLoadLayout

    /**
     * 待刷新状态
     */
    private var needsRefresh = false

    /**
     * 请求状态
     */
    private var isLoading = false

    /**
     * adapter
     */
    private var adapter: DynamicAdapter? = null

    companion object {

        /**
         * A null pageUi gives an empty bundle, so initArguments leaves pageMethod, pageUrl, pageId
         * and pageCode as "" and isUserPage false.
         */
        fun newInstance(pageUi: PageUiBean?): DynamicFragment {
            val args = Bundle()
            if (pageUi != null) {
                args.putParcelable("page_ui", pageUi)
            }

            val fragment = DynamicFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Reads the fragment's own arguments rather than the argument parameter; a null method, url or
     * pageId keeps the earlier value, while code is always copied.
     */
    override fun initArguments(argument: Bundle?) {
        super.initArguments(argument)
        arguments?.run {
            getParcelable<PageUiBean?>("page_ui")?.run {
                method?.let { pageMethod = it }
                url?.let { pageUrl = it }
                pageId?.let { this@DynamicFragment.pageId = it }
                this@DynamicFragment.pageCode = this.code
                this@DynamicFragment.isUserPage = this.code == "user" // Code为user时为用户tab页
            }
        }
    }

    override fun initData() {
        super.initData()
        // Starts the first page load; its results arrive through the page-state observer
        // registered in initObserve.
        getViewModel().loadPage(pageMethod, pageUrl, isUserPage)
    }

    /**
     * The badge is re-fetched only once a badge view exists (built by addTitleWidget) or the
     * ViewModel has flagged needsRefresh. The organization refresh needs an AccountTitleStructure
     * header, so it is skipped until the header LiveData has emitted one.
     */
    override fun initRealResume() {
        super.initRealResume()
        if (notifyBadge != null || needsRefresh) {
            getViewModel().refreshBadge()
        }
        if (KvManager.getBoolean("industry_if_multi_org_project", false)) {
            headerStructure?.let { headerStructure ->
                if (headerStructure is AccountTitleStructure) {
                    // 多组织项目每次回来都需要刷新
                    getViewModel().refreshOrganizations()
                }
            }

        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .statusBarColor(R.color.dynamic_status_bar_color)
            .navigationBarColor(android.R.color.white)
            .statusBarDarkFont(true, 0.2f)
            .init()
    }

    override fun initObserve() {
        // Toggles the title badge; the adapter is told about the badge only while needsRefresh is
        // true.
        getViewModel().getBadgeLiveData().observe(viewLifecycleOwner) {
            notifyBadge?.visibility = if (it) View.VISIBLE else View.GONE
            if (needsRefresh) {
                adapter?.setShowBadge(it)
            }
        }

        // Only stores the structure; it is drawn later by updateHeader from showContent or the
        // refresh branch of refreshData.
        getViewModel().getHeaderLiveData().observe(viewLifecycleOwner) {
            headerStructure = it
        }

        getViewModel().getPageStateLiveData().observe(viewLifecycleOwner) {
            when (it) {
                is ResultState.Loading -> {
                    isLoading = true
                    // The skeleton appears only on a first load with nothing shown yet; during a
                    // refresh, or once content has been shown, the current list stays visible.
                    skeletonLayout.visibility =
                        if (isRefresh || getViewModel().hasShownContent()) View.GONE else View.VISIBLE
                    mask.visibility = View.GONE
                }
                is ResultState.Success -> {
                    isLoading = false
                    // refreshData decides whether the list is submitted now or after the skeleton
                    // delay; the reload and local-data flags come from the ViewModel at that
                    // moment.
                    refreshData {
                        adapter?.submitReloadList(
                            it.data,
                            getViewModel().isReload(),
                            getViewModel().isLocalDataDrive()
                        )
                    }
                }
                is ResultState.Error -> {
                    isLoading = false
                    // 请求失败时提示错误信息
                    refreshWithDelay {
                        ToastUtil.showToast(it.errorMsg)
                    }
                }
            }
        }

        getViewModel().getNeedsRefreshLiveData().observe(viewLifecycleOwner) {
            needsRefresh = it
        }

        // Takes the first organization with currentLogged and writes its name and its role names
        // joined by "、", so roles "A" and "B" become "A、B". reloadData runs whenever the header is
        // an account header, even if no logged-in entry is found.
        getViewModel().getOrganizationsLiveData().observe(viewLifecycleOwner) { list ->
            if (!KvManager.getBoolean("industry_if_multi_org_project", false)) {
                return@observe
            }

            var currentEnterExpirationDate = false
            headerStructure?.let { headerStructure ->
                if (headerStructure is AccountTitleStructure) {
                    val enterBean = list.firstOrNull { it.currentLogged }
                    enterBean?.let {
                        setOrgInfo(it.enterpriseName, it.roles.joinToString("、") { role -> role.name })
                        if (it.expiry) {
                            currentEnterExpirationDate = true
                        }
                    }
                    if (currentEnterExpirationDate) {
                        showExpiredDialog()
                    }
                    reloadData()
                }
            }
        }

        // For the user tab, a permission event marks a refresh before requesting, so the result
        // skips the skeleton and goes through the refresh branch.
        ThingLiveBus.of(EventOfUserPermissions::class.java).getLiveData().observe(this) {
            if (isUserPage) {
                // 用户权限变更后刷新用户页
                isRefresh = true
                getViewModel().requestPage(pageMethod, pageUrl)
            }
        }

        // Called after the organization observer is registered, so its result reaches that
        // observer.
        refreshOrgIfMultiProject()

    }

    /**
     * 如果是多团体项目，则刷新企业信息并更新
     */
    private fun refreshOrgIfMultiProject() {
        if (KvManager.getBoolean("industry_if_multi_org_project", false)) {
            // 多团体项目，则刷新企业信息
            getViewModel().refreshOrganizations()
        }
    }

    /**
     * With nothing shown and no refresh running, the mask and reload button replace the skeleton
     * after 1000 ms, and onNext is never called on that path. Otherwise the spinner stops and
     * onNext runs at once. isRefresh is cleared right away, before the delayed runnable fires.
     */
    private fun refreshWithDelay(onNext: () -> Unit) {
        if (!isRefresh && !getViewModel().hasShownContent()) {
            // 非刷新状态下延迟展示遮罩层
            skeletonLayout.postDelayed({
                swipeRefreshLayout.isRefreshing = false
                mask.visibility = View.VISIBLE
                skeletonLayout.visibility = View.GONE
            }, 1000L)

        } else {
            swipeRefreshLayout.isRefreshing = false
            onNext.invoke()
        }
        isRefresh = false
    }

    /**
     * Three paths. On a refresh it rebuilds the header, stops the spinner, submits the list and
     * re-fetches the badge. With a cache it shows content at once and then requests fresh data,
     * passing true as the third argument. With neither it keeps the skeleton for 1000 ms before
     * showing content.
     */
    private fun refreshData(onNext: () -> Unit) {
        if (this.isRefresh) {
            updateHeader(headerStructure)
            swipeRefreshLayout.isRefreshing = false
            onNext.invoke()
            //刷新后要重新拉下红点状态
            getViewModel().refreshBadge()
        } else {
            if (getViewModel().hasCache()) {
                showContent()
                onNext.invoke()
                // 有缓存展示，请求最新
                getViewModel().requestPage(pageMethod, pageUrl, true)
            } else {
                skeletonLayout.postDelayed({
                    showContent()
                    onNext.invoke()
                    //刷新后要重新拉下红点状态
                    getViewModel().refreshBadge()
                }, 1000L)
            }
        }
        this.isRefresh = false
    }

    override fun initView(view: View) {
        // Top padding equal to the status bar height keeps the content below the status bar.
        view.findViewById<ConstraintLayout>(R.id.dynamic_root)
            .setPadding(0, StatusBarUtil.getStatusBarHeight(context), 0, 0)
        header = view.findViewById<FrameLayout>(R.id.dynamic_header)
        orgWidget = view.findViewById<View>(R.id.dynamic_widget_organization)
        skeletonLayout = view.findViewById<LinearLayout>(R.id.skeleton_layout)
        // The RecyclerView is inflated on its own and made the SwipeToLoadLayout's target, so the
        // swipe gesture drives this list.
        recyclerView = View.inflate(
            context,
            R.layout.dynamic_recycler_view, null
        ) as RecyclerView
        mask = view.findViewById<FrameLayout>(R.id.dynamic_mask)
        reloadButton = view.findViewById<Button>(R.id.btnReload)
        swipeRefreshLayout = view.findViewById<SwipeToLoadLayout>(R.id.swipe_layout_container)
        swipeRefreshLayout.addView(recyclerView)
        swipeRefreshLayout.targetView = recyclerView
        view.findViewById<View>(R.id.dynamic_hidden_view)?.visibility = View.GONE

        adapter = DynamicAdapter(requireActivity())
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(DynamicItemDecoration())

        // Stays hidden until an account header is drawn and updateOrgWidgetVisibility checks the
        // switch.
        orgWidget.visibility = View.GONE
        orgWidget.setOnClickListener {
            openOrganizationList()
        }

        setupSwipeLayout()
        initListeners()
    }

    private fun setupSwipeLayout() {
        // Pull-to-refresh stays disabled until showContent turns it on, so no swipe can start
        // before the first content appears; load-more is turned off.
        swipeRefreshLayout.setRefreshCompleteDelayDuration(1000)
        swipeRefreshLayout.isLoadMoreEnabled = false
        swipeRefreshLayout.isLoadingMore = false
        swipeRefreshLayout.isRefreshEnabled = false
    }

    private fun initListeners() {
        reloadButton.setOnClickListener {
            // Does not set isRefresh, so a retry goes through the first-load path with the
            // skeleton and delay again.
            getViewModel().requestPage(pageMethod, pageUrl)
        }

        swipeRefreshLayout.setOnRefreshListener {
            reloadData()
        }
    }

    private fun reloadData() {
        // The flag is set even while a request is in flight, so the result of that pending request
        // is handled as a refresh instead of starting a second call.
        this.isRefresh = true
        if (isLoading) return
        getViewModel().requestPage(pageMethod, pageUrl)
    }

    private fun showContent() {
        // Besides showing the list, this turns pull-to-refresh on for the first time.
        updateHeader(headerStructure)
        swipeRefreshLayout.isRefreshing = false
        skeletonLayout.visibility = View.GONE
        swipeRefreshLayout.isRefreshEnabled = true
        mask.visibility = View.GONE
    }

    /**
     * True only when the service is registered under the class name and reports isCustomEnabled; a
     * missing service gives false.
     */
    private fun isCustomServiceAvailable(): Boolean = (MicroServiceManager.getInstance().findService(
        AbsIndustryCustomApiService::class.java.name
    ) as AbsIndustryCustomApiService?).let { it != null && it.isCustomEnabled() }


    /**
     * 更新头部的组织信息
     */
    private fun setOrgInfo(orgName: String, roles: String) {
        // Both TextViews are looked up inside orgWidget, so the organization layout must contain
        // tvOrgName and tvOrgRole.
        val organizationNameTV = orgWidget.findViewById<TextView>(R.id.tvOrgName)
        val organizationRoleTV = orgWidget.findViewById<TextView>(R.id.tvOrgRole)
        organizationNameTV.text = orgName
        organizationRoleTV.text = roles
    }

    private fun showExpiredDialog() {
        // Confirming opens the organization list; cancelling only closes the dialog.
        DialogHelper.DialogBuilder(context).setTitle(context?.getString(R.string.expired_dialog_title))
            .setContent(context?.getString(R.string.expired_dialog_content))
            .setPositiveText(context?.getString(R.string.expired_dialog_confirm))
            .setNegativeText(context?.getString(R.string.expired_dialog_cancel))
            .setPositiveListener(object : DialogHelper.OnDialogClickListener<Any> {
                override fun onClick(data: Any?): Boolean {
                    openOrganizationList()
                    return true
                }

            })
            .setNegativeListener(object : DialogHelper.OnDialogClickListener<Any> {
                override fun onClick(data: Any?): Boolean {
                    return true
                }
            }).build().createDialog()
    }

    private fun openOrganizationList() {
        val bundle = Bundle()
        // Tells the organization list route which screen opened it.
        bundle.putString("root_activity", "DynamicFragment")
        val url = UrlRouter.makeBuilder(
            context, "industry_organization_list", bundle
        )
        UrlRouter.execute(url)
    }

    /**
     * 根据开关更新多组织UI
     */
    private fun updateOrgWidgetVisibility() {
        // Read fresh from KvManager each time, so a changed switch takes effect on the next header
        // update.
        orgWidget.visibility =
            if (KvManager.getBoolean("industry_if_multi_org_project", false)) View.VISIBLE else View.GONE
    }

    /**
     * tab页头部信息
     */
    private var headerStructure: BaseStructure? = null

    /**
     * 添加账号头部title
     */
    private fun addAccountTitleWidget(titleStructure: AccountTitleStructure) {
        // Clears the previous header first, because updateHeader can run many times. At most the
        // first two items become image buttons, and an item opens only if it is clickable. The
        // settings icon is added after them.
        header.removeAllViews()
        val context = requireContext()

        val titleWidget = MicroAppAccountTitleWidget(context)
        titleStructure.items.take(2).forEach { item ->
            val imageView = SimpleDraweeView(titleWidget.context).apply {
                setImageURI(item.imgUrl)
                setOnClickListener {
                    if (item.clickable) {
                        MicroAppRouterUtil.openItem(
                            item,
                            activity
                        )
                    }
                }
            }
            titleWidget.addRightView(imageView)
        }
        val settingIcon = ImageView(titleWidget.context).apply {
            setImageResource(R.drawable.industry_account_ic_setting)
            setOnClickListener {
                val url = UrlRouter.makeBuilder(titleWidget.context, "industry_setting")
                UrlRouter.execute(url)
            }
        }
        titleWidget.addRightView(settingIcon)
        titleWidget.setSubtitle(R.string.account_subtitle)
        // The title is the stored account_id string from KvManager.
        titleWidget.setTitle(KvManager.getString("account_id"))
        titleWidget.setIcon(R.drawable.industry_account_ic_arrow_right)
        titleWidget.setAccountClickListener {
            titleWidget.context.run {
                UrlRouter.execute(UrlRouter.makeBuilder(this, "industry_account_info"))
            }
        }
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        header.addView(titleWidget, params)
    }

    /**
     * 根据头部数据结构更新UI
     */
    private fun updateHeader(headerStructure: BaseStructure?) {
        // updateHeader can run from a runnable posted with a delay; without this guard,
        // requireContext in the add methods would throw once the fragment is detached. A null
        // structure leaves the header as it is.
        if (!isAdded) return
        headerStructure?.let {
            when (it) {
                is TitleStructure -> {
                    addTitleWidget(it)
                }
                is AccountTitleStructure -> {
                    addAccountTitleWidget(it)
                    //更新头部信息时判断是否展示多组织项目
                    updateOrgWidgetVisibility()
                }
            }
        }
    }

    /**
     * 添加普通title头部
     */
    private fun addTitleWidget(titleStructure: TitleStructure) {
        header.removeAllViews()
        val context = requireContext()
        val titleWidget = MicroAppTitleWidget(context)
        // The badge view is built only when the custom service is off. Otherwise notifyBadge keeps
        // any earlier reference, or stays null, so initRealResume and the badge observer skip it.
        if (!isCustomServiceAvailable()) {
            val rightView =
                LayoutInflater.from(context).inflate(R.layout.notify_item, null)
            notifyBadge = rightView.findViewById(R.id.tvNotify)
            rightView.setOnClickListener {
                UrlRouter.execute(UrlBuilder(this@DynamicFragment.context, "messageCenter"))
            }
            titleWidget.addRightView(rightView)
        }
        // An empty item list leaves the widget's default title; otherwise the title is the first
        // item's i18nNew.
        if (titleStructure.items.isNotEmpty()) {
            val title = titleStructure.items[0].i18nNew
            titleWidget.setTitle(title)
        }
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        header.addView(titleWidget, params)
    }
}
