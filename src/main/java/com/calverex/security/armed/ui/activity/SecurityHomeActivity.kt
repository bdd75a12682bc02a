/*
 * Runs a security home screen in which a pull-to-refresh container wraps an app bar, a sticky tip
 * banner, a vertically scrolling alert ticker, an SOS button and a ViewPager with two or three
 * tabs. onCreate inflates the content, adds the armed fragment, subscribes to the view models'
 * LiveData and then starts the first loads, so most UI changes arrive as emissions handled by the
 * on...Changed methods. currentTab and tabViews keep the tab highlighting and the pager position
 * in step, and appBarExpanded feeds the swipe layout's scroll check. countDownTimer drives a
 * per-second countdown line at the top of the ticker. Coroutines started here run in mainScope's
 * context and are cancelled on destroy or when the family shifts.
 */
package com.calverex.security.armed.ui.activity

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.CountDownTimer
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.transition.Fade
import androidx.transition.Slide
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import com.calverex.sdk.security.enums.ModeType
import com.calverex.security.arm.plugin.api.AbsSecurityArmAbilityUIService
import com.calverex.security.arm.plugin.fragment.ArmedFragment
import com.calverex.security.armed.R
import com.calverex.security.armed.bean.ArmedCountBean
import com.calverex.security.armed.bean.DeviceArmedState
import com.calverex.security.armed.component.SwipeToLoadLayout
import com.calverex.security.armed.dialog.GatewayStateDialog
import com.calverex.security.armed.sos.dialog.ArmedSosDialog
import com.calverex.security.armed.ui.fragment.SecurityHomeFragment
import com.calverex.security.armed.ui.fragment.SecurityMoreFragment
import com.calverex.security.armed.ui.fragment.SecurityServiceFragment
import com.calverex.security.armed.util.SecurityStorageUtil
import com.calverex.security.armed.viewmodel.ArmedHomeViewModel
import com.calverex.security.armed.viewmodel.HomeStickyMsgViewModel
import com.calverex.security.armed.viewmodel.SharedViewModel
import com.calverex.security.armed.viewmodel.TipBean
import com.calverex.security.armed.widget.SecurityTagTextView
import com.calverex.security.armed.widget.marquee.VerticalScrollTextView
import com.calverex.security.base.toolbar.FaqConfig
import com.calverex.security.vas.service.api.VasResultCallback
import com.calverex.security.vas.setting.api.VasSettingService
import com.calverex.security.vas.skill.api.VasSkillService
import com.calverex.smart.android.common.utils.NetworkUtil
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.commonbiz.api.family.OnCurrentFamilyGetter
import com.calverex.smart.homearmed.base.ext.ServiceDelegate
import com.calverex.smart.homearmed.base.service.EndlessMainScope
import com.calverex.smart.homearmed.base.service.FamilyStatusBean
import com.calverex.smart.homearmed.base.util.ArmedHomeUtil
import com.calverex.smart.homearmed.base.util.DeviceUtils
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.calverex.smart.uispecs.component.toast.ThingToast
import com.calverex.smart.uispecs.component.toast.core.ToastIcon
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.smart.utils.CommonUtil
import com.calverex.stencil.base.activity.BaseActivity
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Implementing CoroutineScope lets launch and cancel in this class act directly on mainScope's
 * context.
 */
class SecurityHomeActivity : BaseActivity(), CoroutineScope {

    /**
     * Holds at most one running timer; the old one is cancelled before a new one replaces it, so
     * two countdowns never write to the ticker together.
     */
    private var countDownTimer: CountDownTimer? = null

    private val mainScope = EndlessMainScope()

    override val coroutineContext: CoroutineContext
        get() = mainScope.coroutineContext

    private val armedHomeViewModel: ArmedHomeViewModel by viewModels()

    private val stickyMsgViewModel: HomeStickyMsgViewModel by viewModels()

    private val sharedViewModel: SharedViewModel by viewModels()

    /**
     * The service is looked up by interface name, and the property is nullable, so every call goes
     * through ?. and is skipped when no service is found.
     */
    private val skillServiceDelegate = ServiceDelegate<VasSkillService>(VasSkillService::class.java.name)

    private val skillService: VasSkillService? by skillServiceDelegate

    private val settingServiceDelegate = ServiceDelegate<VasSettingService>(VasSettingService::class.java.name)

    private val settingService: VasSettingService? by settingServiceDelegate

    private val armAbilityUIService: AbsSecurityArmAbilityUIService? by lazy {
        MicroContext.findServiceByInterface<AbsSecurityArmAbilityUIService>(
            AbsSecurityArmAbilityUIService::class.java.name
        )
    }

    private val familyServiceDelegate = ServiceDelegate<AbsFamilyService>(AbsFamilyService::class.java.name)

    private val familyService: AbsFamilyService? by familyServiceDelegate

    /**
     * Stays 0 until the first family lookup answers, then follows FamilyShiftBean emissions.
     */
    private var familyId: Long = 0L

    /**
     * Tab views in pager order, so a view's index equals its page index; a size of 2 or 3 tells
     * updateTabs which layout is already shown.
     */
    private val tabViews = mutableListOf<TextView>()

    private val gatewayDialog by lazy { GatewayStateDialog(this) }

    private val sosDialog by lazy {
        ArmedSosDialog(this)
    }

    /**
     * The same lazy instance is bound to the armed observer in initView and added to the container
     * in addFragment.
     */
    private val armedFragment by lazy { ArmedFragment.newInstance() }

    /**
     * Index of the selected page; set on page selection and remapped in updateTabs when the middle
     * tab appears or disappears.
     */
    private var currentTab = 0

    /**
     * True only while the app bar's vertical offset is exactly 0; read by canChildScroll.
     */
    private var appBarExpanded = true

    private val swipeLayout by lazy { findViewById<SwipeToLoadLayout>(R.id.swipe_layout_container) }

    private val tvLocationName by lazy { findViewById<TextView>(R.id.tv_location_name) }

    private val ivClose by lazy { findViewById<ImageView>(R.id.iv_close) }

    private val tvTip by lazy { findViewById<TextView>(R.id.tv_tip) }

    private val loopVts by lazy { findViewById<VerticalScrollTextView>(R.id.armed_loop_vts) }

    private val ivSos by lazy { findViewById<ImageView>(R.id.iv_sos) }

    private val ivServiceClose by lazy { findViewById<ImageView>(R.id.iv_service_close) }

    private val cvService by lazy { findViewById<CardView>(R.id.cv_service) }

    private val tab1 by lazy { findViewById<TextView>(R.id.tab_1) }

    private val tab2 by lazy { findViewById<TextView>(R.id.tab_2) }

    private val tab3 by lazy { findViewById<TextView>(R.id.tab_3) }

    private val viewPager by lazy { findViewById<ViewPager>(R.id.vp) }

    private val appBarLayout by lazy { findViewById<AppBarLayout>(R.id.appbar) }

    private val llStickyMsg by lazy { findViewById<LinearLayout>(R.id.ll_sticky_msg) }

    private val tvTag by lazy { findViewById<SecurityTagTextView>(R.id.tv_tag) }

    /**
     * Preference key for the tag on the middle tab; a missing value counts as true, so the tag
     * shows until the user first selects that page.
     */
    private val tagKey = "security_home_tag"

    /**
     * Kept in a field because it is registered with observeForever and must be removed with the
     * same instance in onDestroy.
     */
    private val alarmingObserver = Observer<Boolean?> { onAlarmingChanged(it) }

    /**
     * Remembers the last listener so setupPager can remove it before adding a new one; otherwise
     * every service-tab emission would stack another listener.
     */
    private var pageChangeListener: ViewPager.OnPageChangeListener? = null


    override fun initSystemBarColor() {
        var statusBarColor = ContextCompat.getColor(this, R.color.security_home_status_bar)
        // The last argument is true when the status bar color is not dark.
        CommonUtil.setStatusBarColor(this, statusBarColor, true, !ThingTheme.isDarkColor(statusBarColor))

    }

    override fun getPageName() = SecurityHomeActivity::class.java.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before anything else here, because the lazy view fields call findViewById on
        // first access.
        setContentView(R.layout.activity_security_home)
        skillService?.bindActivity(this) { }
        initView()
        addFragment()
        observeViewModels()
        initData()
        setupRefresh()
        checkAllConfigsEdited()
    }

    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
        // observeForever is not tied to the lifecycle, so the observer is removed by hand;
        // cancel() then stops any pending coroutine such as a tip-removal delay.
        armedHomeViewModel.alarmingData().removeObserver(alarmingObserver)
        cancel()
    }

    override fun onResume() {
        super.onResume()
        FaqConfig.setIsShowFaq(true)
        // Re-reads the armed state every time the screen returns to the foreground, on top of the
        // first load in initData.
        armedHomeViewModel.refreshArmedState()
    }

    private fun initView() {
        FaqConfig.setIsShowFaq(true)
        val rootView =
            LayoutInflater.from(this).inflate(R.layout.layout_security_home_content,null)

        swipeLayout.addView(rootView)
        swipeLayout.setTargetView(rootView)
        armedHomeViewModel.armedObserver().bindFragment(armedFragment)

        ivSos.setOnClickListener {
            onSosClicked(it)
        }
        // The swipe layout asks this callback about its child; the answer is true whenever the app
        // bar is not fully expanded.
        swipeLayout.setSwipeChildScroll { child -> canChildScroll(child) }
        appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            onAppBarOffsetChanged(appBarLayout, verticalOffset)
        })
        // LinkMovementMethod makes clickable spans in the tip text respond to taps, and the
        // transparent highlight hides the pressed background.
        tvTip.movementMethod = LinkMovementMethod.getInstance()
        tvTip.highlightColor = Color.TRANSPARENT
        ivClose.setOnClickListener {
            onStickyMsgClicked(it)
        }
    }

    private fun addFragment() {
        // commitAllowingStateLoss does not throw if the state is already saved.
        supportFragmentManager.beginTransaction().add(R.id.armed_fragment_container, armedFragment).commitAllowingStateLoss()
    }

    private fun observeViewModels() {
        armedHomeViewModel.serviceTabData().observe(this) { onSecurityStateChanged(it) }
        stickyMsgViewModel.tipData().observe(this) { onTipChanged(it) }
        armedHomeViewModel.alarmTipsData().observe(this) { onAlarmListChanged(it) }
        armedHomeViewModel.familyStatusData().observe(this) { onFamilyStatusChanged(it) }
        armedHomeViewModel.armedCountData().observe(this) { onCountDownChanged(it) }
        armedHomeViewModel.deviceArmedStateData().observe(this) { onDeviceArmedStateChanged(it) }
        armedHomeViewModel.sosStateData().observe(this) { onSosStateChanged(it) }
        armedHomeViewModel.armedModeData().observe(this) { onArmedModeChanged(it) }
        // Unlike the other subscriptions, this one fires even while the activity is not started,
        // so an alarm can open the alarming page at any time until onDestroy.
        armedHomeViewModel.alarmingData().observeForever(alarmingObserver)
        armedHomeViewModel.confirmDialogData().observe(this) { showConfirmDialog(it) }
        armedHomeViewModel.loadingData().observe(this) { setLoading(it) }
        lifecycle.addObserver(armedHomeViewModel.armedObserver())
        sharedViewModel.refreshingData().observe(this) { onRefreshingChanged(it) }
        armedHomeViewModel.loadDoneData().observe(this) { onLoadDone(it) }
    }

    private fun initData() {
        // Hidden again by onArmedModeChanged or by a false value from loadingData.
        ProgressUtils.showLoading(this)

        armedHomeViewModel.refreshArmedState()
        armedHomeViewModel.refreshServiceState()
        armedHomeViewModel.loadSosState()
        armedHomeViewModel.loadArmedMode()
        armedHomeViewModel.loadAlarmingState()
        familyService?.requestCurrentFamilyInfo(object : OnCurrentFamilyGetter {
            // The getter removes itself on its first answer, so it handles a single family reply.
            override fun onCurrentFamilyInfoGet(homeId: Long, homeName: String?) {
                familyService?.removeCurrentFamilyGetter(this)
                familyId = homeId
                tvLocationName.text = homeName
            }
        })
    }

    private fun setupRefresh() {
        swipeLayout.setOnRefreshListener {
            onRefresh()
        }
    }

    /**
     * Offline, the refresh reports failure and stops the spinner at once. Online, it clears the
     * armed-failed tip and reloads, and the spinner is stopped later by onLoadDone,
     * onCountDownChanged or onArmedModeChanged.
     */
    private fun onRefresh() {
        if (NetworkUtil.networkAvailable(this)) {
            stickyMsgViewModel.dismissTip(HomeStickyMsgViewModel.TYPE_ARMED_FAILED)
            armedHomeViewModel.refreshArmedState()
            armedHomeViewModel.refreshServiceState()
            sharedViewModel.setRefreshResult(true)
        } else {
            sharedViewModel.setRefreshResult(false)
            resetRefreshing()
        }
    }

    private fun onSosClicked(view: View) {
        val mode = armedHomeViewModel.sosStateData().value
        // Only SOS state 1 opens the dialog; state 2 shows a dimmed icon whose tap does nothing.
        if (mode == 1){
            sosDialog.show()
        }
    }

    private fun canChildScroll(child: ViewGroup) = !appBarExpanded

    private fun onAppBarOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        appBarExpanded = verticalOffset == 0
    }

    private fun onStickyMsgClicked(view: View) {
        stickyMsgViewModel.closeTip()
    }

    private fun openSecurityAlarming() {
        UrlRouter.execute(UrlBuilder(this, "securityAlarming"))
    }

    /**
     * A null tip hides the banner. Otherwise the banner shows the tip, and a positive delayMillis
     * such as 3000 launches a coroutine that calls removeTip for that same tip about 3 s later,
     * unless the scope is cancelled first.
     */
    private fun onTipChanged(tipBean: TipBean?) {
        if (tipBean == null) {
            setStickyMsgVisibility(View.GONE)
        } else {
            ivClose.visibility =
                if (tipBean.hideClose) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            tvTip.text = tipBean.content
            tvTip.gravity = tipBean.textGravity
            setStickyMsgVisibility(View.VISIBLE)
            if (tipBean.delayMillis > 0) {
                launch {
                    delay(tipBean.delayMillis)
                    stickyMsgViewModel.removeTip(tipBean)
                }
            }
        }
    }

    private fun setStickyMsgVisibility(visibility: Int) {
        // The transition must begin before the visibility change so that the change is animated: a
        // 300 ms slide from the top combined with a 200 ms fade.
        TransitionManager.beginDelayedTransition(
            llStickyMsg,
            TransitionSet()
                .addTransition(Slide(Gravity.TOP).apply {
                    duration = 300
                })
                .addTransition(Fade().apply {
                    duration = 200
                })
        )
        llStickyMsg.visibility = visibility
    }

    private fun setSosVisibility(visible: Boolean) {
        // INVISIBLE keeps the icon's space in the layout, unlike the GONE used for SOS state 0.
        ivSos.visibility = if (visible) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
    }

    /**
     * When the shared flag turns true, the spinner is shown and the armed state reloaded; false
     * only hides the spinner, and null is ignored.
     */
    private fun onRefreshingChanged(isRefreshing: Boolean?) {
        if (isRefreshing != null) {
            swipeLayout.isRefreshing = isRefreshing
            if (isRefreshing) {
                armedHomeViewModel.refreshArmedState()
            }
        }
    }

    private fun onLoadDone(loadDone: Boolean?) {
        // Any load-done emission stops the spinner, whatever its value.
        swipeLayout.isRefreshing = false
    }

    private fun onAlarmListChanged(list: ArrayList<String>?) {
        // An empty or null list hides the ticker, clears its data and stops scrolling.
        if (list.isNullOrEmpty()) {
            loopVts.visibility = View.GONE
            loopVts.setDataSource(ArrayList())
            loopVts.stopScroll()
        } else {
            loopVts.visibility = View.VISIBLE
            loopVts.setDataSource(list)
            loopVts.startScroll()
        }
    }

    private fun onFamilyStatusChanged(familyStatusBean: FamilyStatusBean?) {
        // Only FamilyShiftBean triggers work; the none, name-changed and removed cases and null
        // are ignored.
        if (familyStatusBean is FamilyStatusBean.FamilyNoneBean ||
            familyStatusBean is FamilyStatusBean.FamilyNameChangedBean ||
            familyStatusBean is FamilyStatusBean.FamilyRemovedBean
        ) {
        } else if (familyStatusBean is FamilyStatusBean.FamilyShiftBean) {
            familyId = familyStatusBean.familyId
            // Cancelling drops coroutines begun for the previous family, such as pending tip
            // removals, before the sticky messages are destroyed and reloaded.
            if (isActive) {
                cancel()
            }
            stickyMsgViewModel.destroy()
            stickyMsgViewModel.reload()
            armedHomeViewModel.refreshArmedState()
        }
    }

    /**
     * time is in seconds. For mode "2" and time 10, the label is shown at once with 10, then a
     * 10000 ms timer ticks every second with the remaining whole seconds. A time of 0 or less
     * cancels the timer and applies 0, which falls back to the default tips. A null bean or mode
     * only stops the spinner.
     */
    private fun onCountDownChanged(countDownBean: ArmedCountBean?) {
        resetRefreshing()
        if (countDownBean != null) {
            val armedMode = countDownBean.mode
            if (armedMode != null) {
                if (countDownBean.time > 0) {
                    applyModeCountDown(armedMode, countDownBean.time)
                    countDownTimer?.cancel()
                    countDownTimer = object : CountDownTimer((countDownBean.time * 1000).toLong(), 1000L) {
                        override fun onFinish() {

                        }

                        override fun onTick(millisUntilFinished: Long) {
                            showModeCountDown(armedMode, (millisUntilFinished / 1000).toInt())
                        }

                    }.apply { start() }

                } else {
                    countDownTimer?.cancel()
                    applyModeCountDown(armedMode, 0)
                }
            }
        }
    }

    private fun showModeCountDown(armedMode: String?, time: Int) {
        applyModeCountDown(armedMode, time)
    }

    /**
     * Mode "0" restores the default tips, and "1", "2" and "4" pick the label shown before the
     * seconds; any other value changes nothing.
     */
    private fun applyModeCountDown(armedMode: String?, time: Int) {
        when (armedMode) {
            "0" -> {
                showDefaultTips()
            }
            "1" -> {
                showCountDown(resources.getString(R.string.security_protect_staying), time)
            }
            "2" -> {
                showCountDown(resources.getString(R.string.security_protect_leaving), time)
            }
            "4" -> {
                showCountDown(resources.getString(R.string.hs_protect_alarm_in), time)
            }
        }
    }

    /**
     * Strips countdown lines from the view model's list in place, hands the list back through
     * updateAlarmTips, and restarts the ticker on it.
     */
    private fun showDefaultTips() {
        val currentList = armedHomeViewModel.alarmTipsData().value
        filterAlarmList(currentList)
        if (currentList != null) {
            armedHomeViewModel.updateAlarmTips(currentList)
        }

        loopVts.setDataSource(armedHomeViewModel.alarmTipsData().value)
        loopVts.restartScroll()
    }

    private fun showCountDown(mode: String, time: Int) {
        // Built as label, seconds and unit text. Any time of 1 or below counts as finished, so the
        // last second already shows the default tips.
        val countDown = "$mode $time ${resources.getString(R.string.hs_countdown_seconds)}"

        if (time <= 1){
            showDefaultTips()
        }else{
            showCountDownMessage(countDown)
        }
    }

    /**
     * Removes, in place, every item that contains any of the three countdown labels; the
     * iterator's remove avoids a ConcurrentModificationException during the loop.
     */
    private fun filterAlarmList(currentList: ArrayList<String>?) {
        if ((currentList?.size ?: 0) > 0) {
            val iter = currentList?.iterator()
            while (iter?.hasNext() == true) {
                val item = iter.next()
                 if (item.contains(resources.getString(R.string.security_protect_staying)) || item.contains(
                        resources.getString(R.string.security_protect_leaving)
                    ) || item.contains(resources.getString(R.string.hs_protect_alarm_in))
                ) {
                    iter.remove()
                }
            }
        }
    }

    /**
     * Edits the LiveData's current list directly without setting a new value, so observers are not
     * notified; e.g. [a, "Leaving 8 s"] becomes ["Leaving 7 s", a]. The ticker is started only if
     * it was hidden, and otherwise just reset onto the new data.
     */
    private fun showCountDownMessage(countDownMsg: String) {
        val currentList = armedHomeViewModel.alarmTipsData().value
        filterAlarmList(currentList)
        currentList?.add(0, countDownMsg)

        loopVts.resetScroll()
        loopVts.setDataSource(armedHomeViewModel.alarmTipsData().value)
        if (loopVts.visibility != View.VISIBLE) {
            loopVts.visibility = View.VISIBLE
            loopVts.startScroll()
        }
    }

    /**
     * The service card appears only when the edited flag is true and the skill service then
     * reports false for all configs edited. Tapping the card opens settings and hides it, and the
     * close icon only hides it.
     */
    private fun checkAllConfigsEdited() {
        ArmedHomeUtil.queryConfigsEdited { isEdit ->
            if (isEdit) {
                skillService?.queryConfigsState(VasResultCallback.create { allEdited ->
                    if (allEdited == false) {
                        if (cvService != null) {
                            cvService.visibility = View.VISIBLE
                            cvService.setOnClickListener {
                                settingService?.openSettings(this@SecurityHomeActivity)
                                cvService.visibility = View.GONE
                            }
                        }
                        if (ivServiceClose != null) {
                            ivServiceClose.setOnClickListener {
                                cvService.visibility = View.GONE
                            }
                        }
                    } else {
                        if (cvService != null) {
                            cvService.visibility = View.GONE
                        }
                    }
                })
            }
        }
    }

    private fun onArmedModeChanged(armedMode: Int?) {
        // A null mode is ignored. Mode 0 shows SOS only if the current home has devices, and modes
        // 1 and 2 always show it. The loading indicator is hidden for any non-null mode, including
        // unlisted values.
        armedMode?.let {
            resetRefreshing()
            when (armedMode) {
                0 -> {
                    DeviceUtils.requestCurrentHome {
                        setSosVisibility(!it.deviceList.isNullOrEmpty())
                    }
                }
                1 -> {
                    setSosVisible(true)

                }
                2 -> {
                    setSosVisible(true)
                }
            }
            ProgressUtils.hideLoading()
        }

    }

    private fun setSosVisible(isShow : Boolean){
        setSosVisibility(isShow)
    }

    private fun resetRefreshing() {
        swipeLayout.isRefreshing = false
    }

    private fun onAlarmingChanged(alarming: Boolean?) {
        if (alarming == true) {
            openSecurityAlarming()
        }

    }

    private fun onSosStateChanged(sosState: Int?) {
        // 0 removes the icon, 1 shows it fully opaque, and 2 shows it at half opacity, which
        // onSosClicked treats as not tappable.
        sosState?.let {
            when (it) {
                0 -> {
                    ivSos.visibility = View.GONE
                }
                1 -> {
                    ivSos.visibility = View.VISIBLE
                    ivSos.alpha = 1.0f
                }
                2 -> {
                    ivSos.visibility = View.VISIBLE
                    ivSos.alpha = 0.5f
                }
            }
        }

    }

    private fun onDeviceArmedStateChanged(deviceArmedState: DeviceArmedState) {
        // All devices succeeded when the counts match, and the toast text depends on whether the
        // current mode is disarmed. Otherwise the failed count is shown, e.g. 5 listed and 3
        // succeeded gives 2, and tapping the tip swaps it for the gateway-state dialog.
        if (deviceArmedState.listCount == deviceArmedState.successCount) {
            stickyMsgViewModel.dismissTip(HomeStickyMsgViewModel.TYPE_ARMED_FAILED)
            ThingToast.showWithIcon(
                this, if (armedHomeViewModel.currentMode() == ModeType.MODE_DISARMED) {
                    ThingSdk.getApplication().getString(R.string.hs_disarmed_success)
                } else {
                    ThingSdk.getApplication().getString(R.string.hs_armed_success)
                }, ToastIcon.RIGHT
            )
        } else {
            stickyMsgViewModel.showArmedFailedTip(
                deviceArmedState.listCount - deviceArmedState.successCount,
                armedHomeViewModel.currentMode()
            ) {
                stickyMsgViewModel.dismissTip(HomeStickyMsgViewModel.TYPE_ARMED_FAILED)
                gatewayDialog.setGatewayStates(armedHomeViewModel.gatewayStates())
                gatewayDialog.show()
            }
        }
    }

    private fun onSecurityStateChanged(hasSecurity: Boolean) {
        // Each emission rebuilds the tabs and the pager and re-reads the tag flag from storage
        // without clearing it.
        updateTabs(hasSecurity)
        setupPager(hasSecurity)
        updateTagVisibility(false)
    }

    private fun updateTabs(hasSecurity: Boolean) {
        // Nothing to do when the tab count already matches: 3 with security and 2 without.
        if ((tabViews.size == 3 && hasSecurity) || (tabViews.size == 2 && !hasSecurity)) {
            return
        }

        // With two tabs, index 1 is the More page. When the middle tab appears, More moves to
        // index 2, so the selection follows it. When the middle tab goes away while it is
        // selected, the selection falls back to the first page.
        if (tabViews.size == 2 && hasSecurity && currentTab == 1) {
            currentTab = 2
        }

        if (tabViews.size == 3 && !hasSecurity && currentTab == 1) {
            currentTab = 0
        }

        tabViews.clear()
        tabViews.add(tab1)

        if (hasSecurity) {
            tabViews.add(tab2)
            tab2.visibility = View.VISIBLE
        } else {
            tabViews.remove(tab2)
            tab2.visibility = View.GONE

        }
        tabViews.add(tab3)

        // Listeners capture the list index, which equals the pager page index.
        tabViews.forEachIndexed { index, textView ->
            textView.setOnClickListener { view ->
                onTabClicked(index, view)
            }
        }
        updateTabStyles()
    }

    private fun setupPager(hasSecurity: Boolean) {
        // Pages are home and more, with the service page inserted at index 1 only when hasSecurity
        // is true, to match the tab order. A new adapter with new fragments is built on every
        // call.
        val fragments = arrayListOf<Fragment>(
            SecurityHomeFragment.newInstance(),
            SecurityMoreFragment.newInstance()
        )
        val securityServiceFragment = SecurityServiceFragment.newInstance()
        if (hasSecurity) {
            fragments.add(1, securityServiceFragment)
        }
        viewPager.adapter = SecurityHomeFragmentAdapter(supportFragmentManager, fragments)
        (viewPager.adapter as SecurityHomeFragmentAdapter).notifyDataSetChanged()
        // Restores the selection remapped by updateTabs, since the new adapter starts at page 0.
        viewPager.currentItem = currentTab
        pageChangeListener?.let { viewPager.removeOnPageChangeListener(it) }
        val listener = object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                currentTab = position
                updateTabStyles()
                // Selecting the middle page while it exists permanently stores the tag as seen.
                if (position == 1 && tab2.visibility == View.VISIBLE) {
                    updateTagVisibility(true)
                }
            }
        }
        pageChangeListener = listener
        viewPager.addOnPageChangeListener(listener)
    }

    private fun updateTagVisibility(deleteTag: Boolean) {
        // deleteTag writes false to storage and hides the tag. Otherwise the stored value, true by
        // default, is used, and the tag shows only while the middle tab is visible.
        val isShow = if (deleteTag) {
            SecurityStorageUtil.preferences().putBoolean(tagKey, false)
            false
        } else {
            SecurityStorageUtil.preferences().getBoolean(tagKey, true)
        }

        if (isShow && tab2.visibility == View.VISIBLE) {
            tvTag.visibility = View.VISIBLE
        } else {
            tvTag.visibility = View.GONE
        }
    }

    private fun updateTabStyles() {
        tabViews.forEachIndexed { index, textView ->
            if (index == currentTab) {
                textView.setTextColor(ContextCompat.getColor(this, R.color.security_tab_selected))
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
            } else {
                textView.setTextColor(ContextCompat.getColor(this, R.color.security_tab_normal))
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
            }
        }
    }

    private fun onTabClicked(index: Int, view: View) {
        viewPager.currentItem = index
    }

    private fun showConfirmDialog(silent: Boolean?) {
        // Confirming starts the arm ability through the optional UI service; both callbacks return
        // true.
        FamilyDialogUtils.showConfirmAndCancelDialog(this, getString(R.string.security_dialog_title),
            getString(R.string.security_dialog_content),
            getString(R.string.security_dialog_confirm),
            getString(R.string.security_dialog_cancel),
            object : BooleanConfirmAndCancelListener {
                override fun onConfirm(data: Any?): Boolean {
                    armAbilityUIService?.startArmAbility(this@SecurityHomeActivity) { }
                    return true
                }

                override fun onCancel(data: Any?): Boolean = true

            })
    }

    private fun setLoading(isLoading: Boolean) {
        if (isLoading) {
            ProgressUtils.showLoading(this)
        } else {
            ProgressUtils.hideLoading()
        }
    }

}
