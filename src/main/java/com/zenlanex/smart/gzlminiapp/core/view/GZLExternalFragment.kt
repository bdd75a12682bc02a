/*
 * Hosts a mini app page inside a fragment that another screen embeds, launching the app after an
 * entrance check and loading its page into a WebView. onViewCreated shows a skeleton and calls
 * openMiniApp with the uniqueCode argument. openMiniApp builds the launch arguments, creates a
 * MiniApp and runs GZLMainEntranceCheck; on success, work posted to the main handler loads
 * resources, pushes the page on the stack and loads it, and on failure an error page offers a
 * retry that opens the app again. The useSameContainer argument decides whether the app is looked
 * up and registered under "TAB_MINI" or under extraId, and whether show and hide send page events
 * or app events. Event bus observers restart, relaunch or redirect the page when miniAppId and
 * extraId match, and the timing fields feed reportPerformance.
 */
package com.zenlanex.smart.gzlminiapp.core.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.booth.GZLBoothManager
import com.zenlanex.smart.gzlminiapp.core.callback.MiniAppLaunchListener
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck
import com.zenlanex.smart.gzlminiapp.core.check.CheckAction
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.core.check.GZLMainEntranceCheck
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil
import com.zenlanex.smart.gzlminiapp.core.env.GZLConstantEnv
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppExternalRestartEvent
import com.zenlanex.smart.gzlminiapp.core.event.TabMiniAppRedirectToEvent
import com.zenlanex.smart.gzlminiapp.core.event.TabMiniAppRelaunchEvent
import com.zenlanex.smart.gzlminiapp.core.utils.MemoryUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppLaunchManager
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppLifeCycleListenerManager
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppPerformanceDataUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppStackUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppThemeUtil
import com.zenlanex.smart.gzlminiapp.core.utils.StatusBarUtil
import com.zenlanex.smart.gzlminiapp.core.utils.ToastUtils
import com.zenlanex.smart.gzlminiapp.performance.PerformanceWindowManager
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.calverex.android.eventbus.ThingLiveBus

/**
 * Implements LifecycleObserver so that resume() runs on ON_RESUME; onViewCreated registers it and
 * onDestroy removes it.
 */
open class GZLExternalFragment() : GZLBaseFragment(), LifecycleObserver {
    /**
     * Created on the first showSkeleton call and reused after that.
     */
    private var skeleton: SkeletonUtil? = null

    /**
     * The parent ViewGroup passed to onCreateView, used as the host for the booth in onPageLoaded.
     */
    private var container: ViewGroup? = null

    /**
     * Holds miniAppId, path, uniqueCode and extraId; if setLaunchArgs fills it before openMiniApp,
     * initArguments is skipped.
     */
    private var launchArgs: Bundle? = null

    /**
     * Render cost taken from recordLoadCost and shown as-is in the performance text.
     */
    private var loadCost: Long = 0

    /**
     * Wall-clock time of the last recordLoadCost; while it is still 0, loadEndTime - createTime is
     * negative and the report prints "--".
     */
    private var loadEndTime: Long = 0

    /**
     * Stamped at the end of onCreate and used as the baseline for every timing; for example,
     * createTime 1000 and loadEndTime 1450 report a page load of 450ms.
     */
    private var createTime = 0L

    /**
     * Set when the mini app's service reports loaded; it stays 0, and the report prints "--",
     * until then.
     */
    private var readyTime = 0L

    /**
     * contentView is reused across view recreation, so this flag keeps a second onViewCreated from
     * launching the app again.
     */
    private var viewCreated = false

    /**
     * While true, showSkeleton does nothing; clearWebView and the restart event set it back to
     * false.
     */
    private var pageLoaded = false

    /**
     * Emptied in onDestroyView through clearViewCache.
     */
    @JvmField
    var viewCache: MutableMap<Int, View> = LinkedHashMap()

    /**
     * Defaults to true when the argument or the whole arguments bundle is missing.
     */
    private val shouldSetStatusBar by lazy {
        arguments?.getBoolean("setStatusBar", true) ?: true
    }
    /**
     * Entry page passed to openMiniApp from onViewCreated; null when neither the factory nor the
     * constructor set it.
     */
    private val uniqueCode by lazy {
        arguments?.getString("uniqueCode")
    }
    /**
     * Set only through createWithSameContainer; false for create and for both constructors.
     */
    private val useSameContainer by lazy {
        arguments?.getBoolean("useSameContainer", false) ?: false
    }

    /**
     * 清除WebView
     */
    private fun clearWebView() {
        // Acts only when a WebView exists: it drops the page and resets the loaded and ready flags
        // so the next load starts from scratch.
        if (webViewPage?.webView != null) {
            webViewContainer?.removeView(webViewPage?.webView)
            webViewPage = null
            setPageLoaded(false)
            setWebViewReady(false)
        }
    }

    private fun initPageArguments() {
        // Reads the id and path from launchArgs, so it has to run after openMiniApp or
        // setLaunchArgs has filled them.
        miniAppId = launchArgs?.getString("miniAppId", "")
        pageViewModel?.pagePath = launchArgs?.getString("path", "")
        // Replaces miniApp with the registered instance, looked up under "TAB_MINI" in
        // shared-container mode and under extraId otherwise; null if nothing is registered.
        miniApp = GZLMiniAppManager.getInstance().findMiniApp(miniAppId, if (useSameContainer) "TAB_MINI" else extraId)
        // 如果没有Path，Path赋值为首页
        if (TextUtils.isEmpty(pageViewModel.pagePath)) {
            pageViewModel.pagePath = miniApp?.appConfig?.entryPagePath
            // Writes the fallback path back into launchArgs so that later calls of this method
            // keep the same path.
            launchArgs?.putString("path", pageViewModel.pagePath)
        }
        // Binds the found app to the current activity on every call, including calls from
        // isSameMiniApp and matchesMiniAppId.
        miniApp?.onActivityAttached(activity)
    }

    /**
     *  监听整个生命周期内的导航栏配置变化
     */
    private fun observeNavigator() {
        pageViewModel?.run {
            // Tied to viewLifecycleOwner, so updates stop when the view is destroyed; each config
            // change updates the title only when the navigation is not custom.
            pageConfig?.observe(viewLifecycleOwner) {
                updateNavigationBar(!isCustomNavigation)
                updateStatusBar()
            }
        }
    }

    /**
     * 重置页面顺序为：
     * 1. 清空原有view
     * 2. 重新加载页面
     */
    private fun resetPage(pageId: String?, pagePath: String?) {
        // 更新页面参数
        pageViewModel?.pageId = pageId
        // The old WebView is only dropped here, not removed from the container; loadPage then
        // builds a new page for the given id and path.
        pageViewModel?.pagePath = pagePath
        try {
            // A FrameLayout at index 0 is treated as the error view; any exception during removal
            // is printed.
            if (webViewContainer?.getChildAt(0) is FrameLayout) {
                // Remove Error Result View
                webViewContainer?.removeViewAt(0)
            }
            // 重置WebView，随后根据pageId和pagePath重新加载
            webViewPage = null
        } catch (ignore: Exception) {
            ignore.printStackTrace()
        }
        // Runs even if the removal above threw.
        loadPage()
    }

    private fun onSwitchTab() {
        // Tab switch handling applies only in shared-container mode.
        if (!useSameContainer) {
            return
        }
        // 只有在tab切换的第一次才需要设置这个状态
        var pageId: String?
        if (miniApp?.launchMode == 1) {
            pageId = miniApp?.setProductPageId("onSwitchTab")
            GZLLog.info("launch step", "[PAGE_ID_BINDING] onSwitchTab pageId=$pageId")
            miniApp?.notifyPageShow(pageId, pageViewModel.pagePath)
            miniApp?.setLaunchMode(2)
            // Registers the app under "TAB_MINI", which is the key initPageArguments looks up in
            // this mode.
            GZLMiniAppManager.getInstance().registerMiniApp(
                miniAppId,
                "TAB_MINI",
                miniApp
            )
            // Each non-null waiting launch listener gets onLaunch(2) and is removed so it fires
            // only once; null entries are skipped and stay in the list.
            val listenerList = MiniAppLaunchManager.getLaunchListeners(miniAppId)
            if (listenerList != null) {
                val iterator: MutableIterator<MiniAppLaunchListener?>? = listenerList.iterator()
                if (iterator != null) {
                    while (iterator.hasNext()) {
                        val launchListener = iterator.next()
                        if (launchListener != null) {
                            launchListener.onLaunch(2)
                            iterator.remove()
                        }
                    }
                }
            }
        } else {
            pageId = miniApp?.setProductPageId("onSwitchTab")
            GZLLog.info("launch step", "[PAGE_ID_BINDING] onSwitchTab pageId=$pageId")
            miniApp?.notifyPageShow(pageId, pageViewModel?.pagePath)
        }
        // Both branches hide the skeleton and report the tab switch to the lifecycle listeners.
        postHideSkeleton()
        MiniAppLifeCycleListenerManager.getInstance()
            .notifyTabSwitch(miniAppId, miniApp?.bundle)
    }

    private fun showCheckError(checkResult: GZLCheckResult<Any>?, entryPage: String?) {
        // Without an entry page there is nothing to retry, so neither the error page nor the
        // skeleton changes.
        if (entryPage == null) {
            return
        }
        postHideSkeleton()
        // The retry reuses the existing launchArgs, because openMiniApp rebuilds them only when
        // they are null.
        showErrorPage(
            true,
            null,
            checkResult?.getErrorDetail(activity),
            getString(com.zenlanex.smart.gzlminiapp.R.string.gzl_retry)
        ) { _ ->
            hideErrorPage()
            showSkeleton()
            // 重启应用需要clear再loading
            clearWebView()
            openMiniApp(entryPage)
        }
    }

    private fun reportPerformance() {
        // No-op when the fragment has no context.
        val context = context ?: return
        val sb = StringBuffer()
            .append(context.getString(com.zenlanex.smart.gzlminiapp.performance.R.string.performance_page_load_time) + "：")
            .append(if (loadEndTime - createTime > 0) loadEndTime - createTime else "--")
            .append("ms")
            .append("\n")
            .append(context.getString(com.zenlanex.smart.gzlminiapp.performance.R.string.performance_package_load_time) + "：")
            .append(MiniAppPerformanceDataUtil.getInstance().getPackageLoadCost(miniAppId))
            .append("ms")
            .append("\n")
            .append(context.getString(com.zenlanex.smart.gzlminiapp.performance.R.string.performance_service_ready_time) + "：")
            .append(if (readyTime - createTime > 0) readyTime - createTime else "--")
            .append("ms")
            .append("\n")
            .append(context.getString(com.zenlanex.smart.gzlminiapp.performance.R.string.performance_render_cost) + "：")
            .append(loadCost)
            .append("ms")
            .append("\n")
        // The extra map carries the start time and the app id alongside the text.
        val args: MutableMap<String?, Any?> = HashMap()
        args["WEB_START_PAGE_TIME"] = createTime
        args["WEB_ENV_ID"] = miniAppId
        // Called from onShow, onResume and recordLoadCost, so the window is redrawn each time.
        PerformanceWindowManager.showPerformanceInfo(context, sb.toString(), args)
    }

    // ---------------------------------重写GZLBaseFragment方法--------------------------------------
    override fun resetNavigation() {
        // Hides the overlay, the home button and the back button, and left-aligns the title; this
        // fragment is always the root page of its stack.
        navigationOverlay?.visibility = View.GONE
        hideHomeButton(null)
        navigationBar?.setTitleLeft()
        navigationBar?.hideBackButton()
    }

    // ---------------------------------对外方法--------------------------------------
    open fun newCheckBuilder(): BaseEntranceCheck.CheckBuilder {
        // Built from the current miniApp, so openMiniApp calls it only after assigning the new
        // instance.
        return BaseEntranceCheck.CheckBuilder.newBuilder(miniApp)
    }

    open fun createMiniApp(): MiniApp? {
        // The new app gets extraId as its entry page, launchArgs as its context bundle and a stack
        // depth of 1; it is preloaded in shared-container mode and marked as relaunching and
        // paused.
        return GZLMiniAppManager.getInstance().obtainMiniApp(true)?.apply {
            onActivityAttached(this@GZLExternalFragment.activity)
            setEntryPage(this@GZLExternalFragment.extraId)
            setContextBundle(launchArgs)
            setStackDepth(1)
            isPreloaded = useSameContainer
            setRelaunching(true)
            onActivityPaused(this@GZLExternalFragment.activity)
            setContextDebugMode(this@GZLExternalFragment.isDebugMode)
        }
    }

    /**
     * Fragment复用方法，复用Fragment的时候先验证复用的前提是否满足
     *
     * @param miniAppId miniAppId，必须一致才可以复用
     * @param extraId extraId，必须一致才可以复用
     */
    override fun isSameMiniApp(miniAppId: String?, extraId: String?): Boolean {
        // Reloads the arguments first, so it compares the registered app; both the id and the
        // entry page must match. With no registered app it is true only when both parameters are
        // null.
        initPageArguments()
        return (miniApp?.miniAppId == miniAppId) && (miniApp?.entryPage == extraId)
    }

    fun onShow() {
        // In shared-container mode only a page show for the current page is sent; otherwise the
        // app becomes the manager's current app and gets appOnShow.
        isPageVisible = true
        updateStatusBar()
        if (useSameContainer) {
            miniApp?.notifyPageShow(pageViewModel?.pageId, pageViewModel.pagePath)
        } else {
            GZLMiniAppManager.getInstance().setCurrentMiniApp(miniApp)
            miniApp?.appOnShow(null)
        }
        reportPerformance()
    }

    /**
     * The shared container only clears visibility; a standalone app also stops being current and
     * gets appOnHide.
     */
    fun onHide() {
        isPageVisible = false
        if (!useSameContainer) {
            GZLMiniAppManager.getInstance().setCurrentMiniApp(null)
            miniApp?.appOnHide()
        }
    }

    @SuppressLint("UseRequireInsteadOfGet")
    fun openMiniApp(entryPage: String?) {
        // Launch order: launch arguments, new MiniApp, entrance check, then page setup or the
        // error page.
        MemoryUtil.checkMemory()
        // Built only once, so retries and restarts keep the first entryPage and extraId.
        if (launchArgs == null) {
            launchArgs = initArguments(entryPage)
        }
        setLaunching(true)
        val miniApp = createMiniApp()
        this.miniApp = miniApp
        // No check and no error page run when no app can be obtained.
        if (miniApp == null) {
            GZLLog.error("launch step", "openMiniApp error, miniApp==null")
            return
        }
        val checkBuilder = newCheckBuilder()
        // In shared-container mode the check is marked as preloaded.
        checkBuilder.preloaded = useSameContainer
        val checkAction = GZLMainEntranceCheck().check(
            checkBuilder,
            object : IGZLResultCallback<GZLCheckResult<Any>?> {
                override fun onResult(result: GZLCheckResult<Any>?) {
                    GZLLog.info("launch step", "----tab check finish ----")
                    // Results that arrive after the fragment is detached or removed, or after the
                    // activity is gone or finishing, are ignored.
                    if (isDetached || isRemoving || activity == null || activity?.isFinishing == true) {
                        return
                    }
                    GZLLog.info(
                        "launch step",
                        "----tab check finish result: ${result?.isSuccess}"
                    )
                    // May swap this.miniApp for the registered instance before the posted UI work
                    // uses it.
                    initPageArguments()
                    mainHandler.post {
                        // A null result is treated as success.
                        if (result == null || result.isSuccess) {
                            // tab mini的切换模式判定
                            onSwitchTab()

                            // 开始加载资源
                            startLoadResource()
                            isPageVisible = true
                            initPageView()
                            updateNavigationBar(!isCustomNavigation)
                            updateStatusBar()
                            // 初始化或者更新当前页面参数
                            pageViewModel?.pageId = this@GZLExternalFragment.miniApp?.productPageIdString
                            // The page is pushed on the stack keyed by miniAppId and extraId
                            // before loadPage.
                            val miniAppStack = MiniAppStackUtil.getInstance(miniAppId, extraId)
                            miniAppStack.pushPage(pageViewModel?.pageId, pageViewModel?.pagePath, activity)
                            loadPage()
                            // 初始化导航栏布局
                            resetNavigation()
                            // Records the service-ready time that reportPerformance later prints.
                            this@GZLExternalFragment.miniApp?.addServiceLoadedListener {
                                setReadyTime(System.currentTimeMillis())
                            }
                        } else {
                            // On failure the registration under extraId is removed, so a retry
                            // starts from a fresh app.
                            showCheckError(result, this@GZLExternalFragment.miniApp?.entryPage)
                            GZLMiniAppManager.getInstance().removeMiniApp(miniAppId, extraId)
                            // 检查失败时同时清理 tab mini 的相关信息
                            if (useSameContainer) {
                                GZLMiniAppManager.getInstance().removeMiniApp(miniAppId, "TAB_MINI")
                            }
                        }
                    }
                }
            }
        )
        // A synchronous outcome other than SUCCESS or WAITING shows the error page with a new
        // failed result, independent of the callback.
        if (checkAction != CheckAction.SUCCESS && checkAction != CheckAction.WAITING) {
            // 检查未成功且不在等待中，直接展示错误页
            mainHandler.post {
                val result = GZLCheckResult<Any>(false)
                showCheckError(result, this.miniApp?.entryPage)
            }
        }
    }

    // ---------------------------------实现IWebViewPage--------------------------------------
    override fun onPageLoaded() {
        // Marks the page loaded so showSkeleton does nothing, hides the skeleton, shows the booth
        // in the parent container and enables interaction.
        super.onPageLoaded()
        GZLLog.info("launch step", "--tab page load finish--")
        setPageLoaded(true)
        // 隐藏骨架屏
        postHideSkeleton()
        // 处理展位
        GZLBoothManager.showBooth(activity, container, miniApp)
        miniApp?.setInteractionVisible(true)
    }

    // ---------------------------------Fragment实现--------------------------------------
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Initialises the environment constants with the attached context.
        GZLConstantEnv.getInstance().init(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The environment and the performance window are set up before the base onCreate runs.
        initEnvironment()
        val context = requireContext()
        PerformanceWindowManager.init(context)
        super.onCreate(savedInstanceState)
        // A fragment with an empty extraId matches any event for its miniAppId; otherwise the
        // extraId must also match.
        ThingLiveBus.of(MiniAppExternalRestartEvent::class.java).onEvent().observe(this) {
            if (miniAppId == it.miniAppId && (TextUtils.isEmpty(extraId) || extraId == it.extraId)) {
                // 只允许重启extraId相同或者没有传入extraId的页面
                webViewContainer?.removeView(webViewPage?.webView)
                webViewPage = null
                setPageLoaded(false)
                setWebViewReady(false)
                // The registrations are removed so that openMiniApp registers a fresh app; if the
                // event's extraId is null, only the skeleton is shown.
                GZLMiniAppManager.getInstance().removeMiniApp(miniAppId, extraId)
                // 如果当前同屏，需要把当前tabMini的前后台和页面都清除
                if (useSameContainer) {
                    GZLMiniAppManager.getInstance().removeMiniApp(miniAppId, "TAB_MINI")
                }
                showSkeleton()
                it.extraId?.let { openMiniApp(it) }
            }
        }
        ThingLiveBus.of(TabMiniAppRelaunchEvent::class.java).onEvent().observe(this) {
            // Relaunch resets to the event's page, notifies the app and restores the base class
            // navigation rather than the root layout from resetNavigation.
            if (miniAppId == it.miniAppId && (TextUtils.isEmpty(extraId) || extraId == it.extraId)) {
                // 只允许重启路由相同或者没有传入路由的页面
                resetPage(it.pageId, it.pagePath)
                // 传递事件
                miniApp?.notifyRelaunch(pageViewModel?.pageId, pageViewModel?.pagePath)
                super.resetNavigation()
            }
        }
        // Same matching and reset as relaunch, but the app is told it is a redirect and also gets
        // routeParams.
        ThingLiveBus.of(TabMiniAppRedirectToEvent::class.java).onEvent().observe(this) {
            if (miniAppId == it.miniAppId && (TextUtils.isEmpty(extraId) || extraId == it.extraId)) {
                // 只允许重启路由相同或者没有传入路由的页面
                resetPage(it.pageId, it.pagePath)
                // 传递事件
                miniApp?.notifyRedirectTo(pageViewModel?.pageId, pageViewModel?.pagePath, routeParams)
                super.resetNavigation()
            }
        }
        // Set last, after the observers are registered.
        createTime = System.currentTimeMillis()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view is inflated once and reused; it is detached from any old parent because a view
        // can have only one parent.
        if (contentView == null) {
            contentView = super.onCreateView(inflater, container, savedInstanceState)
        }
        if (contentView!!.parent is ViewGroup) {
            (contentView!!.parent as ViewGroup).removeView(contentView)
        }
        this.container = container
        return contentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // 防止onViewCreated重复执行
        if (viewCreated) {
            return
        }
        viewCreated = true
        super.onViewCreated(view, savedInstanceState)
        // 展示骨架屏
        showSkeleton()
        // Launches with the uniqueCode argument; a null value reaches initArguments and becomes
        // the extraId unless a specificId is given.
        openMiniApp(uniqueCode)
        // Home gets a new page id and resets to the config's entry page, then restores the root
        // navigation layout.
        navigationBar?.setOnHomeClickListener {
            // 点击home键，回到首页
            val pageId = miniApp?.setProductPageId("refreshHome")
            val pagePath = miniApp?.appConfig?.entryPagePath
            resetPage(pageId, pagePath)
            miniApp?.notifyRelaunch(pageViewModel?.pageId, pageViewModel?.pagePath)
            resetNavigation()
        }
        // Registered after openMiniApp so that config changes from the loaded page update the
        // bars.
        observeNavigator()

        // 注册页面生命周期监听
        lifecycle.addObserver(this)
    }

    /**
     * Acts only while the page is visible; shared containers resend page show and notify
     * listeners, standalone apps are made current again.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun resume() {
        if (isPageVisible) {
            if (useSameContainer) {
                miniApp?.notifyPageShow(pageViewModel.pageId, pageViewModel.pagePath)
                MiniAppLifeCycleListenerManager.getInstance()
                    .notifyResume(miniAppId, miniApp?.bundle)
            } else {
                GZLMiniAppManager.getInstance().setCurrentMiniApp(miniApp)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // 特定入口需要重新绑定当前Activity
        if (TextUtils.equals(uniqueCode, "entryi2qj8lgh2caf7")) {
            // For this one entry code the app is bound to the activity again on every resume.
            miniApp?.onActivityAttached(activity)
        }
        // Refreshes the performance window whenever the fragment resumes.
        reportPerformance()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards the result to the mini app with the current activity.
        miniApp?.onActivityResult(activity, requestCode, resultCode, data)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears cached views because the view hierarchy is being torn down.
        clearViewCache()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the registrations; in shared-container mode the "TAB_MINI" one goes too.
        GZLMiniAppManager.getInstance().removeMiniApp(miniAppId, extraId)
        if (useSameContainer) {
            GZLMiniAppManager.getInstance().removeMiniApp(miniAppId, "TAB_MINI")
        }
        // 移除生命周期监听
        lifecycle.removeObserver(this)
    }

    override fun onDetach() {
        super.onDetach()
        // Takes the activity out of this app's page stack.
        MiniAppStackUtil.getInstance(miniAppId, extraId).removeActivity(activity)
    }

    // ---------------------------------页面骨架屏--------------------------------------
    open fun showSkeleton() {
        // In shared-container mode the skeleton is skipped when the config flag is set, which is
        // the default.
        if (useSameContainer) {
            val isNeedTabMiniOptimize: Boolean = GZLWrapper.getBooleanConfig(
                "oem:config",
                "is_need_tab_mini_optimize",
                true
            )
            if (isNeedTabMiniOptimize) return
        }
        // Shown only before the page loads and only if it is not already visible.
        if (!pageLoaded) {
            if (skeletonView?.visibility != View.VISIBLE) {
                skeletonView?.visibility = View.VISIBLE
                if (skeleton == null) {
                    skeleton = SkeletonUtil(skeletonView)
                }
                skeleton?.show(miniAppId)
            }
        }
    }

    /**
     * 判断是否为同一个miniApp
     */
    override fun matchesMiniAppId(miniAppId: String?): Boolean {
        // Reloads the arguments first, so the comparison uses the registered app and can rebind it
        // to the activity.
        initPageArguments()
        return miniApp?.miniAppId == miniAppId
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    override fun updateStatusBar() {
        // 状态栏只有在activity和fragment都展示的情况才做修改
        if (isPageVisible && activity != null && isAdded && shouldSetStatusBar) {
            StatusBarUtil.setStatusBarStyle(activity, miniAppId)
        }
    }

    override fun recordLoadCost(loadCost: Long) {
        super.recordLoadCost(loadCost)
        // For example, with createTime 1000 and a call at 1600, the report shows a page load time
        // of 600ms.
        this.loadCost = loadCost
        loadEndTime = System.currentTimeMillis()
        reportPerformance()
    }

    override fun onPageLoadCostChanged(costMills: Long) {
        // Cost changes go through recordLoadCost, so the end time and the report are updated too.
        recordLoadCost(costMills)
    }

    fun setReadyTime(readyTime: Long) {
        this.readyTime = readyTime
    }

    override fun postHideSkeleton() {
        // Posted to mainHandler, so callers from check or load callbacks can use it directly.
        mainHandler.post {
            skeletonView?.visibility = View.GONE
            skeleton?.hide()
        }
    }

    /**
     * Takes effect only if called before openMiniApp; extraId is then not set by initArguments.
     */
    fun setLaunchArgs(launchArgs: Bundle?) {
        this.launchArgs = launchArgs
    }

    fun setPageLoaded(pageLoaded: Boolean) {
        this.pageLoaded = pageLoaded
    }

    /**
     * Does nothing until the page config has a value.
     */
    override fun updateNavigationBar(updateTitle: Boolean?) {
        pageViewModel?.run {
            pageConfig?.value?.run {
                MiniAppThemeUtil.applyNavigationStyle(this@GZLExternalFragment.miniApp, this, navigationBar, updateTitle)
            }
        }
    }

    companion object {
        /**
         * Creates a fragment that does not use the shared container.
         */
        fun create(entryPagePath: String?): GZLExternalFragment = createWithSameContainer(entryPagePath, false)

        /**
         *  创建 Fragment，并指定是否使用 TabMini 同屏配置.
         */
        fun createWithSameContainer(entryPage: String?, isUseSameContainer: Boolean): GZLExternalFragment =
            GZLExternalFragment().apply {
                // Holds only the two keys that the lazy properties read.
                arguments = bundleOf(
                    "uniqueCode" to entryPage,
                    "useSameContainer" to isUseSameContainer
                )
            }
    }

    /**
     * Creates no shared container; entryPage is kept only when it is non-null.
     */
    constructor(entryPage: String?) : this() {
        if (entryPage != null) {
            if (arguments == null) {
                arguments = Bundle()
            }
            arguments?.putString("uniqueCode", entryPage)
        }
    }

    open fun initArguments(entryPage: String?): Bundle {
        // Writes into the fragment's own arguments when present, so the lazy properties and later
        // reads see the changes.
        val bundle = arguments ?: Bundle()
        bundle.putString("uniqueCode", entryPage)
        // A specificId key takes precedence even if its value is null, which leaves extraId null.
        val realId = if (bundle.containsKey("specificId")) {
            val specificId = bundle.getString("specificId")
            bundle.putString("extraId", specificId)
            specificId
        } else {
            bundle.putString("extraId", entryPage)
            entryPage
        }
        extraId = realId
        // In pre-change mode a tip is shown and the experience token is added to the bundle.
        if (GZLDebugUtil.isPreChange(entryPage) == true) {
            GZLLog.info("TAB-PRE", "initArgument isPreChange");
            // 预览模式切换为体验版
            ToastUtils.show(com.zenlanex.smart.gzlminiapp.R.string.gzl_pre_mode_tip)
            bundle.putString("miniapp_pre_token", "experience")
        }
        launchArgs = bundle
        return bundle
    }
}
