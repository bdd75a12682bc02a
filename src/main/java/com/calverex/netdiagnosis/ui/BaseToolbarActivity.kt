/*
 * A base activity that builds its content view in code: a vertical LinearLayout whose first child
 * is a Toolbar, which is also set as the support action bar. Subclasses call super.onCreate and
 * then add their own views to container below the toolbar. Resources come from a context wrapped
 * by DynamicResource. NetDiagnosisConfig can supply the toolbar background, navigation icon, title
 * centring and height, and each has a theme fallback when it is not set. installToolbar must run
 * before setContentView so the toolbar is already in place when container becomes the content.
 */
package com.calverex.netdiagnosis.ui

import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.calverex.netdiagnosis.NetDiagnosisConfig
import com.calverex.netdiagnosis.R
import com.calverex.netdiagnosis.util.OSUtils
import com.calverex.netdiagnosis.util.tinted
import com.calverex.smart.dynamic.resource.DynamicResource
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.utils.CommonUtil

open class BaseToolbarActivity : AppCompatActivity() {
    /**
     * The context is wrapped before super, so the activity's base context is the DynamicResource
     * wrapper.
     */
    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(DynamicResource.wrapContext(newBase))
    }

    /**
     * Returns the base context's resources rather than the activity's own, so every resource
     * lookup in this class goes through the wrapper.
     */
    override fun getResources(): Resources {
        return baseContext.resources
    }

    /**
     * Lazy, so the view is created on first access in onCreate, after the base context is
     * attached, not during construction.
     */
    protected val container by lazy {
        LinearLayout(this@BaseToolbarActivity)
    }

    protected val toolbar by lazy {
        // The ContextThemeWrapper applies the given style to the toolbar and its inflated
        // children.
        val contextThemeWrapper = ContextThemeWrapper(this@BaseToolbarActivity, R.style.a)
        Toolbar(contextThemeWrapper)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        installToolbar()
        setContentView(container)
        // The status bar gets the same theme colour as the default toolbar background. The last
        // argument is whether that colour counts as light.
        CommonUtil.setStatusBarColor(
            this,
            ThingTheme.getColor(this, com.calverex.smart.theme.R.color.k),
            true,
            ThingTheme.isLightColor(ThingTheme.getColor(this, com.calverex.smart.theme.R.color.k))
        )
    }

    private fun initSystemBarColor() {
        setSystemBarColorAboveL(this, Color.WHITE, true)
        OSUtils.setStatusBarLightMode(window, true)
    }

    private fun installToolbar() {
        setSupportActionBar(toolbar)
        toolbar.id = R.id.w
        // A configured background drawable wins; when the getter returns null, the toolbar is
        // filled with the theme colour instead.
        if (NetDiagnosisConfig.getToolbarThemeBackground() != null) {
            toolbar.background = NetDiagnosisConfig.getToolbarThemeBackground()
        } else {
            toolbar.setBackgroundColor(
                ThingTheme.getColor(
                    this,
                    com.calverex.smart.theme.R.color.k
                )
            )
        }
        toolbar.popupTheme = R.style.b
        toolbar.setTitleTextAppearance(this, R.style.c)
        toolbar.elevation = resources.getDimensionPixelSize(com.calverex.dimencompat.R.dimen.a).toFloat()
        // A negative resource id means no icon is configured. In that case the bundled back arrow
        // is tinted with a theme colour, and a missing drawable leaves the icon null through ?.
        // and the configured icon is used untinted otherwise.
        if (NetDiagnosisConfig.getNavigationIconRes() < 0) {
            toolbar.navigationIcon =
                ContextCompat.getDrawable(this, R.drawable.net_diagnosis_ic_back)?.tinted(
                    ThingTheme.getColor(this, com.calverex.smart.theme.R.color.o)
                )
        } else {
            toolbar.navigationIcon =
                ContextCompat.getDrawable(this, NetDiagnosisConfig.getNavigationIconRes())
        }
        toolbar.setNavigationOnClickListener { onBackPressed() }

        // The title is a separate bold TextView added as a toolbar child. Its text size is read in
        // pixels from a dimension resource, so it is not scaled again.
        val titleTv = TextView(this)
        titleTv.setBackgroundColor(
            ThingTheme.getColor(
                this, android.R.color.transparent
            )
        )
        titleTv.setTextColor(
            ThingTheme.getColor(
                this, com.calverex.smart.theme.R.color.l
            )
        )
        titleTv.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            resources.getDimensionPixelSize(com.calverex.dimencompat.R.dimen.i)
                .toFloat()
        )
        titleTv.typeface = Typeface.DEFAULT_BOLD
        titleTv.gravity = Gravity.CENTER
        titleTv.setText(R.string.k)
        val toolbarLp = Toolbar.LayoutParams(
            Toolbar.LayoutParams.WRAP_CONTENT,
            Toolbar.LayoutParams.WRAP_CONTENT
        )
        // When the title is not centred, it only centres vertically, so it sits at the start next
        // to the navigation icon. CENTER also centres it horizontally within the toolbar.
        if (!NetDiagnosisConfig.getTitleCenter()) {
            toolbarLp.gravity = Gravity.CENTER_VERTICAL
        } else {
            toolbarLp.gravity = (Gravity.CENTER)
        }
        toolbar.addView(titleTv, toolbarLp)
        // The configured height is a dimension resource id. A value of -1 means unset and gives
        // WRAP_CONTENT, while any id of zero or more is resolved to pixels.
        val toolbarHeight = if (NetDiagnosisConfig.getToolbarHeight() >= 0) {
            resources.getDimensionPixelSize(NetDiagnosisConfig.getToolbarHeight())
        } else {
            ViewGroup.LayoutParams.WRAP_CONTENT
        }
        val lp = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            toolbarHeight
        )
        val rootLp = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // The container fills the window vertically, and the toolbar is added first, so views
        // added later stack beneath it.
        container.layoutParams = rootLp
        container.orientation = LinearLayout.VERTICAL
        container.addView(toolbar, lp)
    }

    @TargetApi(21)
    private fun setSystemBarColorAboveL(activity: Activity, color: Int, fitsSystemWindows: Boolean) {
        val window = activity.window
        //取消设置Window半透明的Flag
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        //添加Flag把状态栏设为可绘制模式
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        //设置状态栏颜色
        window.statusBarColor = color

        //设置系统状态栏处于可见状态
        val contentView = activity.findViewById<ViewGroup>(android.R.id.content)
        val childView = contentView.getChildAt(0)
        if (childView != null) {
            val systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE //防止系统栏隐藏时内容区域大小发生变化
            childView.systemUiVisibility = systemUiVisibility
            childView.fitsSystemWindows = fitsSystemWindows
            //注意不是设置ContentView的FitsSystemWindows, 而是ContentView的第一个子View
            //预留出系统 View 的空间.
        }
    }

    @TargetApi(19)
    private fun setTranslucentStatus(activity: Activity, on: Boolean) {
        val win = activity.window
        val winParams = win.attributes
        val bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
        if (on) {
            winParams.flags = winParams.flags or bits
        } else {
            winParams.flags = winParams.flags and bits.inv()
        }
        win.attributes = winParams
    }
}
