/*
 * Hosts the main screen: it asks the view model for the app UI configuration and builds the bottom
 * navigation and page set from the result. The bottomTabBean stream drives the screen. Loading
 * fills flMask with an animation and hides the pager and bar. Success rebuilds the menu and
 * installs a ViewPager2 adapter whose pages line up with the menu items. Error shows a view with
 * reload and switch-account buttons. Whether flMask still has children decides if the switch waits
 * one second. A separate appUiDiff stream asks the user, through a non-cancelable dialog, to apply
 * a UI configuration change now or later.
 */
package com.ty.industry.main

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.calverex.industry.webcontainer.api.WebLogoutEventModel
import com.tuya.smart.sdk.TuyaSdk
import com.tuya.smart.utils.DensityUtil
import com.ty.industry.R
import com.ty.industry.account.activity.MineFragment
import com.ty.industry.account.upload.UpDateUtil
import com.ty.industry.account.util.logout
import com.ty.industry.base.activity.AbsActivity
import com.ty.industry.device.view.DeviceFragment
import com.ty.industry.microapp.data.BottomMenu
import com.ty.industry.microapp.data.BottomTabBean
import com.ty.industry.microapp.data.ResultState
import com.ty.industry.microapp.ui.fragment.HomeFragment
import com.ty.industry.microapp.viewmodels.BottomMenuViewModel
import com.ty.industry.microapp.viewmodels.BottomMenuViewModelFactory
import com.ty.industry.tools.widget.dialog.DialogHelper

/**
 * The activity is registered on the Tuya SDK event bus for its whole lifetime, from onCreate to
 * onDestroy, so it can take web logout events.
 */
class MainActivity : AbsActivity() {

    private lateinit var vpMain: ViewPager2
    private lateinit var bnvMain: BottomNavigationView
    private lateinit var flMask: FrameLayout

    /**
     * The view model is created lazily through the factory and scoped to this activity, so it
     * outlives configuration changes while observers are re-attached in each onCreate.
     */
    private val viewModel: BottomMenuViewModel by viewModels { BottomMenuViewModelFactory() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        TuyaSdk.getEventBus().register(this)
        setContentView(R.layout.activity_main)
        hideBackArrow()
        hideToolbar()
        // initView must run before initObserve, because the observer callbacks read the lateinit
        // fields vpMain, bnvMain and flMask.
        initView()
        initObserve()
        viewModel.requestAppUI()

        //版本更新检测
        UpDateUtil.update(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onCreate, so the bus drops its reference to this
        // activity once it is destroyed.
        TuyaSdk.getEventBus().unregister(this)
    }

    // 场景1：外部网页事件
    fun onEvent(model: WebLogoutEventModel?) {
        // Kotlin 中使用 ?.let{} 进行非空检查和处理
        model?.let {
            // 获取安全的 applicationContext
            // applicationContext 是 AppCompatActivity (这里是 MainActivity) 的一个属性，
            // 它返回的是你的整个应用程序（Application）的 Context 对象，而不是当前的 Activity
            applicationContext?.let { context ->
                // getString 根据一个字符串资源的 ID，去你的应用的 res/values/strings.xml 文件里，找到对应的文本，并把它返回给你
                val message = getString(R.string.industry_offsite_login)
                // A null model is ignored; otherwise the user is logged out with the off-site
                // login message.
                logout(context, message)
            }
        }
    }

    /**
     * 初始化视图
     */
    private fun initView() {
        vpMain = findViewById(R.id.vpMain)
        bnvMain = findViewById(R.id.bnvMain)
        flMask = findViewById(R.id.flMask)
        // Pages change only through the bottom bar, whose listener picks the page index.
        vpMain.isUserInputEnabled = false //禁止用户滑动
        // With a null tint list, each menu icon drawable shows its own colors instead of the bar's
        // tint.
        bnvMain.itemIconTintList = null //bnvMain 是底部导航控件，设置后不在 tint 颜色
    }

    /**
     * 初始化订阅
     */
    private fun initObserve() {
        //底部导航栏配置
        viewModel.bottomTabBean.observe(this) { result ->
            if (result is ResultState.Loading) {
                addLoadingView() //加载timor效果
            } else if (result is ResultState.Success) {
                // The menu build runs inside showContent, so it waits one second when the loading
                // view is still in flMask. Codes without a config from getBottomMenu are skipped.
                // For example, menus ["home","x","mine"] with x unknown gives two items at indices
                // 0 and 1.
                showContent {
                    //delay操作
                    //Menu接口:菜单，用于按层次结构保留一系列 MenuItems。 可以像平面菜单一样使用它，也可以使用子菜单来构建更复杂的菜单。
                    val menu: Menu = bnvMain.menu
                    //清空bnvMain菜单
                    menu.clear()
                    //遍历bnvMain 菜单
                    //bottomNavigation.menus 里面存的是 menuCode，比如 “device”
                    result.data.bottomNavigation.menus.forEach {
                        //根据菜单名拿到配置数据
                        val bottomMenu: BottomMenu? = viewModel.getBottomMenu(it)
                        //如果当前菜单合法
                        bottomMenu?.let { it ->
                            menu.add(
                                Menu.NONE, //此菜单项的组ID。组可用于对项目进行批处理，例如 有关可见性、启用/禁用性和排除顺序的信息。 如果没有此项目的组，请使用NONE。
                                it.menuId, //此项目的唯一项 ID。 如果没有唯一的 ID，请使用NONE。
                                Menu.NONE, //应在此MenuItem的菜单类别值中描述的类别和排序（高位）和重要性（低位）的值。
                                it.menuTitle //此项的文本。
                            )
                            //菜单选项
                            menu.findItem(it.menuId).setIcon(it.menuIcon)
                            //bnvMain.getChildAt(0)：获取底部导航栏的第一个子控件，这里是导航栏的内部容器（通常是 BottomNavigationMenuView）。
                            //.findViewById<BottomNavigationItemView>(it.menuId)：在这个容器里按 menuId 找到对应的选项项控件。你给每个菜单项传的 menuId 是唯一的，所以这里可以精准定位到某一项。
                            //.setOnLongClickListener { true }：给长按事件设置监听器，直接返回 true，表示“长按时不弹出提示”。
                            bnvMain.getChildAt(0).findViewById<BottomNavigationItemView>(
                                it.menuId
                            ).setOnLongClickListener { true } //toast消除
                        }
                    }
                    //Tab布局页面,ViewPage2适配器
                    vpMain.adapter = MainViewPageAdapter(this, result.data)
                    // The selected item's id is mapped back to its index in the menu, and that
                    // index is used as the pager position. This works because the adapter filters
                    // the same menu list with the same getBottomMenu rule, keeping the same order.
                    // setCurrentItem with false jumps without a scroll animation, and returning
                    // true marks the item as selected.
                    bnvMain.setOnNavigationItemSelectedListener {
                        val itemCount = bnvMain.menu.size()
                        for (index in 0 until itemCount) {
                            val item = bnvMain.menu.getItem(index)  //item代表一个选项按钮（你在代码里看到的 findItem(...).setIcon(...) 那个）。
                            if (item.itemId == it.itemId) {
                                vpMain.setCurrentItem(index, false)
                                break
                            }
                        }
                        true
                    }
                }
            } else if (result is ResultState.Error) {
                // Error handling also waits one second when the loading view is still showing.
                showError()
            }
        }

        //更新差异
        viewModel.appUiDiff.observe(this) { bean ->
            val appUiDiffDialog = DialogHelper.DialogBuilder(this)
                .title(R.string.industry_uiconfig_update_title)
                .content(R.string.industry_uiconfig_update_msg)
                .negative(R.string.industry_uiconfig_update_next_time)
                .positive(R.string.industry_confirm)
                .onNegativeClickListener {
                    // The dialog's only outcomes are these two calls, and both hand the same diff
                    // bean back to the view model.
                    viewModel.updateAppUINextTime(bean)
                    true
                }
                .onPositiveClickListener {
                    viewModel.updateAppUINow(bean)
                    true
                }
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .build()
            // With cancelable and canceledOnTouchOutside both false, neither back nor an outside
            // tap closes the dialog, so the user has to choose one of the buttons.
            appUiDiffDialog.show()
        }
    }

    /**
     * 显示内容区域
     */
    private fun showContent(onNext: () -> Unit) {
        // A child in flMask means the loading or error view is still on screen. In that case the
        // content appears only after 1000 ms. Otherwise, when the result arrived with nothing in
        // the mask, it appears at once.
        if (flMask.childCount > 0) {
            flMask.postDelayed({ //方式启动页
                bnvMain.visibility = View.VISIBLE
                vpMain.visibility = View.VISIBLE
                flMask.visibility = View.GONE
                // Removing the mask's children stops showing the loading animation, so a later
                // showContent or showError takes the immediate branch.
                flMask.removeAllViews()
                onNext.invoke()
            }, 1000)
        } else { //一进入当前页 UI配置接口数据已经拿到结果了
            bnvMain.visibility = View.VISIBLE
            vpMain.visibility = View.VISIBLE
            flMask.visibility = View.GONE
            flMask.removeAllViews()
            onNext.invoke()
        }
    }

    /**
     * 显示错误
     */
    private fun showError() {
        // Only the error view is added here, so the bar and pager stay hidden as addLoadingView
        // left them.
        if (flMask.childCount > 0) { //方式启动页
            flMask.postDelayed({
                addErrorView()
            }, 1000)
        } else {
            addErrorView() //一进入当前页 UI配置接口数据已经报错了
        }
    }

    /**
     * 显示加载效果
     */
    private fun addLoadingView() { //加载显示timor效果
        // INVISIBLE keeps the bar and pager in the layout while the mask covers the screen.
        bnvMain.visibility = View.INVISIBLE
        vpMain.visibility = View.INVISIBLE
        flMask.visibility = View.VISIBLE
        val loadingView = LottieAnimationView(this)
        loadingView.loop(true)
        loadingView.speed = 2f
        // The animation is loaded from the app assets and loops at double speed. It sits centered
        // in a 104 dp square, converted to pixels for this screen's density.
        loadingView.setAnimation("industry_loading.json")
        loadingView.playAnimation()
        val layoutParams = FrameLayout.LayoutParams(
            DensityUtil.dip2px(this, 104f),
            DensityUtil.dip2px(this, 104f)
        )
        layoutParams.gravity = Gravity.CENTER
        flMask.addView(loadingView, layoutParams)
    }

    /**
     * 添加错误视图
     */
    private fun addErrorView() {
        // Clears the loading view first, so the error view is the mask's only child.
        flMask.removeAllViews()
        val errorView =
            LayoutInflater.from(this).inflate(R.layout.industry_home_app_ui_error_layout, null)
        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        val btnReload = errorView.findViewById<Button>(R.id.btnReload)
        val btnSwitchAccount = errorView.findViewById<Button>(R.id.btnSwitchAccount)
        btnSwitchAccount.visibility = View.VISIBLE
        // Reload swaps the error view for the loading view and repeats the request, sending the
        // observer back through the Loading path.
        btnReload.setOnClickListener {
            flMask.removeAllViews()
            addLoadingView()
            viewModel.requestAppUI()
        }
        btnSwitchAccount.setOnClickListener {
            showLogoutDialog()
        }
        flMask.addView(errorView, layoutParams)
    }

    /**
     * An inner class, so it can reach the activity's viewModel to resolve menu codes.
     */
    inner class MainViewPageAdapter(
        activity: AppCompatActivity,
        private val bottomTabBean: BottomTabBean
    ) : FragmentStateAdapter(activity) {

        /**
         * Uses the same filter as the menu build, so position n here is the page for the nth
         * bottom menu item.
         */
        private val pageMenus = bottomTabBean.bottomNavigation.menus.filter {
            viewModel.getBottomMenu(it) != null
        }

        override fun getItemCount(): Int {
            // The page count is the number of menu items added, i.e. menu codes that have a config.
            return pageMenus.size
        }

        override fun createFragment(position: Int): Fragment {
            //取出“底部导航的第position个菜单代码”，得到菜单标识
            val menuCode = pageMenus[position]
            //找到对应的菜单配置：根据菜单标识拿到这个菜单的完整配置信息，里面包含菜单ID、标题、图标等。
            val bottomMenu: BottomMenu? = viewModel.getBottomMenu(menuCode)
            bottomMenu?.let { it ->
                val pageUI = bottomTabBean.pageUi.singleOrNull {
                    it.code == bottomMenu.menuName
                }
                // The fragment type is chosen by the configured menuId. iDevices needs no config,
                // and iMe and any other id both get a MineFragment.
                return when (it.menuId) {
                    R.id.iHome -> {
                        //HomeFragment.newInstance这是HomeFragment中的伴生对象（companion object）里定义的一个工厂方法，传入了三个参数（UI配置信息, oemSaas, topBarRes）
                        HomeFragment.newInstance(
                            if (bottomTabBean.pageUi.isEmpty()) null else pageUI,
                            bottomTabBean.oemSaas,
                            bottomTabBean.topBarRes
                        )
                    }
                    R.id.iDevices -> {
                        DeviceFragment()
                    }
                    R.id.iMe -> {
                        // The first argument is true only when the menu codes include "device".
                        // The second is the matching page config's url, or null.
                        MineFragment.newInstance(
                            bottomTabBean.bottomNavigation.menus.contains("device"),
                            pageUI?.url
                        )
                    }
                    else -> {
                        MineFragment.newInstance(
                            bottomTabBean.bottomNavigation.menus.contains("device"),
                            pageUI?.url
                        )
                    }
                }
            } ?: let {
                // Reached only if getBottomMenu returns null for a code that passed the filter. A
                // plain MineFragment is then returned so the pager still gets a page.
                return MineFragment()
            }
        }
    }

    /**
     * Asks for confirmation before logging out from the error view. Cancel only returns true and
     * does nothing else.
     */
    private fun showLogoutDialog() {
        val logoutCheckDialog = DialogHelper.DialogBuilder(this)
            .title(R.string.industry_account_logout_check_msg)
            .negative(R.string.industry_cancel)
            .positive(R.string.industry_confirm)
            .onNegativeClickListener {
                true
            }
            .onPositiveClickListener {
                // Unlike onEvent, this logout passes no message.
                logout(this)
                true
            }
            .build()
        logoutCheckDialog.show()
    }
}
