/*
 * Hosts the home screen, where a bottom tab bar drives a swipe-disabled ViewPager2 whose tabs and
 * pages come from BottomMenuViewModel. onCreate registers for event-bus callbacks, restores the
 * saved tab index, handles the routing and "killOther" extras, then requests the app UI. The
 * resultState observer switches between a Lottie loading mask, an error mask with retry and
 * logout, and the real content. Each bottomTab emission is either applied silently right after an
 * organization switch or put to the user in a non-cancelable dialog. A router parsed from an
 * intent is kept until the next onResume and run once there.
 */
package com.calverex.industry.home.main

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2
import com.airbnb.lottie.LottieAnimationView
import com.gyf.immersionbar.ImmersionBar
import com.calverex.android.eventbus.ThingLiveBus
import com.calverex.industry.base.activity.AbsActivity
import com.calverex.industry.base.event.SwitchOrganizationEvent
import com.calverex.industry.home.R
import com.calverex.industry.home.lifecycle.MainInjectionLifecycleObserver
import com.calverex.industry.home.lifecycle.MainLifecycleObserver
import com.calverex.industry.home.route.MainRouter
import com.calverex.industry.microapp.core.widget.tab.MicroAppBottomNavigationView
import com.calverex.industry.microapp.data.BottomTabBean
import com.calverex.industry.microapp.data.OemSaasBean
import com.calverex.industry.microapp.data.ResultState
import com.calverex.industry.microapp.viewmodels.BottomMenuViewModel
import com.calverex.industry.microapp.viewmodels.BottomMenuViewModelFactory
import com.calverex.industry.saas.api.event.EventOfSaasSelected
import com.calverex.industry.tools.widget.dialog.DialogHelper
import com.calverex.industry.webcontainer.api.WebLogoutEventModel
import com.calverex.smart.ThingThemeUtil
import com.calverex.smart.account.api.AccountService
import com.calverex.smart.android.base.ThingSmartSdk
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.api.start.PipeLineManager
import com.calverex.smart.utils.ActivityStackUtil
import com.calverex.smart.utils.ToastUtil
import java.util.Timer
import java.util.TimerTask

class MainActivity : AbsActivity() {

    private lateinit var bottomNavigationView: MicroAppBottomNavigationView
    private lateinit var viewPager: ViewPager2
    private lateinit var maskLayout: FrameLayout
    /**
     * Holds the tab-change prompt, so it can be dismissed before it is replaced and when the
     * activity is destroyed.
     */
    private var dialog: Dialog? = null
    /**
     * Pending route set by routeFromIntent; onResume runs it once and then clears it.
     */
    private var router: MainRouter?= null
    private val viewModel:BottomMenuViewModel by viewModels{
        BottomMenuViewModelFactory()
    }
    /**
     * Looked up again on every access and may be null, so each caller uses a safe call.
     */
    private val accountService: AccountService?
        get() = MicroServiceManager.b().a<AccountService>(
            AccountService::class.java.name)
    /**
     * Set by SwitchOrganizationEvent and cleared by the next bottomTab emission, which is then
     * applied without a dialog.
     */
    private var organizationSwitched = false
    /**
     * Stays true for 2000 ms after the first back press, so a second press within that time exits.
     */
    private var exitPending = false

    @SuppressLint("MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration lets the bus deliver the onEvent overloads below; it is undone in
        // onDestroy.
        ThingSmartSdk.getEventBus().register(this)
        setContentView(R.layout.a)
        PipeLineManager.d()

        // Restores the index written under the same "statePosition" key in onSaveInstanceState, so
        // setCurrentItem picks it up once content loads.
        if (savedInstanceState != null) {
            val position = savedInstanceState.getInt("statePosition", 0)
            viewModel.setSelectedIndex(position)
        }

        lifecycle.addObserver(MainLifecycleObserver {
            viewModel.loadCache()
        })
        lifecycle.addObserver(MainInjectionLifecycleObserver())
        // 结束其他页面
        killOtherActivities(intent)
        // 路由跳转
        routeFromIntent(intent)
        disableHomeNavigation()
        hideToolbar()
        initImmersionBar()
        initView()
        initObserve()
        // Starts the load whose Loading, Success and Error states drive the resultState observer
        // set up just above.
        viewModel.requestAppUi()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses a prompt that is still open, so its window does not outlive the activity.
        if(dialog!=null && dialog!!.isShowing){
            dialog!!.dismiss()
        }
        ThingSmartSdk.getEventBus().unregister(this)
    }

    fun onEvent(model : WebLogoutEventModel?){
        // Any non-null logout event calls the account service's u0 with the application context
        // and the R.string.g text.
        if(model!=null){
            accountService?.u0(applicationContext, getString(R.string.g))
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // A null event is not consumed, and super is not called.
        if (event == null) return false
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            // Example: a press at 0 s shows the toast and arms the flag, a press at 1.5 s calls
            // ActivityStackUtil.h, and a press at 2.5 s only shows the toast again. The TimerTask
            // resets the flag on the timer's thread, not the main thread.
            if (!exitPending) {
                exitPending = true
                ToastUtil.e(this, this.getString(R.string.a) + " " + this.getString(R.string.c))
                Timer().schedule(object : TimerTask() {
                    override fun run() {
                        exitPending = false
                    }
                }, 2000)
            } else {
                ActivityStackUtil.h()
                L.i("MainActivity", "exitApplication")
            }
            // Consuming the back key keeps the default handler from finishing the activity.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // When the new intent yields a router, the method returns here, so setIntent and
        // killOtherActivities are skipped, and onResume then runs the route.
        if (routeFromIntent(intent)) return
        setIntent(intent)
        killOtherActivities(intent)
    }

    override fun onResume() {
        super.onResume()
        // Cleared after one run, so a later resume does not repeat the route.
        router?.execute(this)
        router = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        //记录界面现在默认页面
        outState.putInt("statePosition", viewModel.getCurrentIndex())
    }

    private fun routeFromIntent(intent: Intent?): Boolean {
        // Overwrites any pending router, even with null when the intent gives no route.
        router = MainRouter.fromIntent(intent)
        return router != null
    }

    private fun killOtherActivities(intent: Intent?) {
        if (intent == null) return
        try {
            // Only a String extra equal to "true" triggers this. A boolean extra reads as null
            // here.
            if(intent.getStringExtra("killOther")=="true") {
                ActivityStackUtil.k(this.localClassName)
            }
        } catch (th: Throwable) {
            L.e("MainActivity", "finishOthers", th)
        }
    }

    private fun initImmersionBar() {
        ImmersionBar.with(this)
            .statusBarColor(android.R.color.transparent)
            .navigationBarColor(android.R.color.white)
            .statusBarDarkFont(true, 0.2F)
            .init()
    }

    private fun initView() {
        viewPager = findViewById(R.id.e)
        bottomNavigationView = findViewById(R.id.a)
        maskLayout = findViewById(R.id.d)
        // With swiping off, pages change only through tab selection.
        viewPager.isUserInputEnabled = false
        bottomNavigationView.setTabSelectedListener(object : MicroAppBottomNavigationView.TabSelectedListener{
            override fun onTabSelected(position: Int) {
                // Passing false switches the page without the scroll animation. The view model
                // stores the index so it survives recreation.
                viewPager.setCurrentItem(position,false)
                viewModel.setSelectedIndex(position)
            }

            override fun onTabUnselected(position: Int) {

            }

        })

    }

    private fun initObserve(){
        viewModel.resultState.observe(this, Observer{
            resultState->
            when(resultState){
                is ResultState.Loading ->
                        //显示Loading
                        showLoadingMask()
                is ResultState.Success -> {
                    //显示列表数据
                    //隐藏进度条
                    showMainContent {
                        // Trims the device entries before setTabs and the adapter read the lists,
                        // so the tabs and pages stay in step.
                        removeDeviceTabIfNeeded(resultState.data)
                        bottomNavigationView.setTabs(
                            resultState.data.bottomNavigation.toMutableList(),
                            resultState.data.pageUi)
                        // tab 加载
                        val mainViewPageAdapter = MainViewPageAdapter(this, resultState.data)
                        viewPager.adapter = mainViewPageAdapter
                        // Reapplies the stored index after the new adapter replaces any old one.
                        bottomNavigationView.setCurrentItem(viewModel.getCurrentIndex())
                    }
                }
                is ResultState.Error -> {
                    //显示错误页面
                    showErrorMaskIfNeeded()

                }
            }
        })

        viewModel.bottomTab.observe(this, Observer { bottomTab->
            if(dialog!=null && dialog!!.isShowing){
                dialog!!.dismiss()
            }
                if (organizationSwitched) {
                    viewModel.updateTab(bottomTab)
                    organizationSwitched = false
                    return@Observer
                }
                // A null or valid oemSaas picks the R.string.i text plus a negative button that
                // only caches the tab. Otherwise the negative text is null and the content is
                // R.string.h. The positive button applies the tab. Back press and outside touches
                // cannot close the dialog.
                dialog = DialogHelper.DialogBuilder(this)
                    .setTitleRes(R.string.k)
                    .setContentRes(if(isOemSaasValid(bottomTab.oemSaas)) R.string.i else R.string.h)
                    .setNegativeText (if(isOemSaasValid(bottomTab.oemSaas)) this.getString(R.string.j) else null)
                    .setPositiveRes(R.string.f)
                    .setNegativeListener(object : DialogHelper.OnDialogClickListener<Any> {
                        override fun onClick(data: Any?): Boolean {
                            viewModel.cacheTab(bottomTab)
                            return true
                        }
                    })
                    .setPositiveListener(object : DialogHelper.OnDialogClickListener<Any> {
                        override fun onClick(data: Any?): Boolean {
                            viewModel.updateTab(bottomTab)
                            return true
                        }
                    })
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .build()
                    .createDialog()
        })

        // The b and a streams of EventOfSaasSelected lead to requestAppUi and reloadAppUi
        // respectively.
        ThingLiveBus.of(EventOfSaasSelected::class.java).b().observe(this) {
            viewModel.requestAppUi()
        }
        ThingLiveBus.of(EventOfSaasSelected::class.java).a().observe(this) {
            viewModel.reloadAppUi()
        }
    }

    private fun isOemSaasValid(oemSaas: OemSaasBean?): Boolean {
        // A missing oemSaas counts as valid.
        if (oemSaas == null) return true
        return oemSaas.valid
    }

    private fun removeDeviceTabIfNeeded(data: BottomTabBean) {
        // Acts only when the boolean resource R.bool.a is true. It removes the entries whose menu
        // or code equals "device" from both lists in place, changing the data object itself.
        if (!this@MainActivity.resources.getBoolean(R.bool.a)) return
        data.bottomNavigation.removeAll { it.menu == "device" }
        data.pageUi.removeAll { it.code == "device" }
    }

    private fun showMainContent(onNext: () -> Unit) {
        // Children in the mask, the loading animation or the error view, delay the switch by 1000
        // ms. An empty mask switches at once, and onNext runs after the views are shown in both
        // cases.
        if (maskLayout.childCount > 0) {
            maskLayout.postDelayed({
                bottomNavigationView.visibility = View.VISIBLE
                viewPager.visibility = View.VISIBLE
                maskLayout.visibility = View.GONE
                maskLayout.removeAllViews()
                onNext()
            }, 1000L)
        } else {
            bottomNavigationView.visibility = View.VISIBLE
            viewPager.visibility = View.VISIBLE
            maskLayout.visibility = View.GONE
            maskLayout.removeAllViews()
            onNext()
        }
    }

    private fun showLogoutDialog() {
        // The negative button only closes the dialog. The positive one calls u0 with an empty
        // string.
        DialogHelper.DialogBuilder(this)
            .setTitleRes(R.string.d)
            .setNegativeRes(R.string.e)
            .setPositiveRes(R.string.f)
            .setNegativeListener(object : DialogHelper.OnDialogClickListener<Any> {
                override fun onClick(data: Any?): Boolean {
                    return true
                }
            })
            .setPositiveListener(object : DialogHelper.OnDialogClickListener<Any> {
                override fun onClick(data: Any?): Boolean {
                    accountService?.u0(applicationContext, "")
                    return true
                }
            })
            .build()
            .createDialog()
    }

    private fun showErrorMaskIfNeeded() {
        // Uses the same 1000 ms delay as showMainContent when the mask already shows something.
        if (maskLayout.childCount > 0) {
            maskLayout.postDelayed({ showErrorMask() }, 1000L)
        } else {
            showErrorMask()
        }
    }

    private fun showErrorMask() {
        // Clears the loading animation or an earlier error view before the error layout is added.
        maskLayout.removeAllViews()
        val view = LayoutInflater.from(this).inflate(R.layout.c, null)
        val params =
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val btnRetry: Button = view.findViewById(R.id.b)
        val btnLogout: Button = view.findViewById(R.id.c)
        // Forces the logout button visible whatever the layout sets.
        btnLogout.visibility = View.VISIBLE
        // Retry restarts the same request, which goes back through Loading.
        btnRetry.setOnClickListener { viewModel.requestAppUi() }
        btnLogout.setOnClickListener { showLogoutDialog() }
        maskLayout.addView(view, params)
    }

    private fun showLoadingMask() {
        // INVISIBLE rather than GONE keeps the views' layout space while the mask covers them.
        bottomNavigationView.visibility = View.INVISIBLE
        viewPager.visibility = View.INVISIBLE
        maskLayout.visibility = View.VISIBLE
        maskLayout.removeAllViews()
        val animationView = LottieAnimationView(this)
        // The animation loops at double speed in a centered 104 dp square.
        animationView.loop(true)
        animationView.setSpeed(2f)
        animationView.setAnimation("industry_loading.json")
        animationView.playAnimation()
        val params =
            FrameLayout.LayoutParams(
                ThingThemeUtil.dp2px(this, 104f), ThingThemeUtil.dp2px(this, 104f))
        params.gravity = Gravity.CENTER
        maskLayout.addView(animationView, params)
    }

    fun onEvent(event: SwitchOrganizationEvent) {
        // The flag is set before the request, so the next bottomTab emission is applied without a
        // prompt.
        organizationSwitched = true
        viewModel.requestAppUi()
    }
}
