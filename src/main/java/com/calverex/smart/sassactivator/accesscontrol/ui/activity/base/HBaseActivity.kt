/*
 * A base activity that fixes the setup order in onCreate. It registers with AppManager, then runs
 * preInit, sets the subclass layout, passes the intent extras to parseIntent, and calls initViews
 * and then initData, which creates the presenter. The status bar takes the theme colour unless a
 * subclass asks for a custom one. onDestroy removes the activity from AppManager and destroys the
 * presenter if one exists.
 */
package com.calverex.smart.sassactivator.accesscontrol.ui.activity.base

import android.os.Bundle
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.sassactivator.accesscontrol.manager.AppManager
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.utils.CommonUtil
import com.calverex.stencil.base.activity.BaseActivity

 abstract class HBaseActivity<T : BasePresenter?> : BaseActivity() {
    private var presenter: T? = null
    /**
     * Read once when the activity is constructed, so later theme changes do not reach
     * getStatusBarColor's default.
     */
    private val themeColor = ThingTheme.getB1()
    abstract fun getLayoutId(): Int

    /**
     * The default null means initData leaves no presenter, and onDestroy skips it.
     */
    open fun createPresenter(): T? {
        return null
    }

    open fun initData() {
        presenter = createPresenter()
    }

    /**
     * 子类可以进行一些预处理(前置)
     */
    open fun preInit() {}
    open fun parseIntent(bundle: Bundle?) {}
    open fun initViews() {
        initToolbar()
    }

    /**
     * Uses the runtime class, so each subclass reports its own simple name.
     */
    override fun getPageName(): String {
        return javaClass.simpleName
    }

    /**
     * 是否需要侵入式状态栏，默认是false
     *
     * @return true 侵入式状态栏
     * false 普通状态栏
     */
    open fun isCustomStatusBar(): Boolean {
        return false
    }

    /**
     * get status bar color
     *
     * @return status bar color
     */
    open fun getStatusBarColor(): Int {
        return themeColor
    }

    override fun initSystemBarColor() {
        if (isCustomStatusBar()) {
            //custom status color
            CommonUtil.k(this,
                getStatusBarColor(),
                true,
                ThingTheme.isLightColor(getStatusBarColor()))
        } else {
            super.initSystemBarColor()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AppManager.getInstance().addActivity(this)
        preInit()
        // The layout is set before parseIntent and initViews, so both can find views.
        setContentView(getLayoutId())
        parseIntent(intent.extras)
        initViews()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        AppManager.getInstance().removeActivity(this)
        if (null != presenter) {
            presenter!!.onDestroy()
        }
    }
}
