/*
 * Base activity that wraps each subclass layout in a shared shell holding a toolbar, a custom
 * title view and an llContainer area. onCreate fixes the orientation, sets the shell and binds the
 * toolbar. A subclass's own setContentView call after super.onCreate then lands inside
 * llContainer. The back arrow calls onBackPressed, and titles go to tvToolbarTitle rather than the
 * action bar.
 */
package com.calverex.industry.base.activity

import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import com.calverex.industry.base.R
import com.calverex.industry.base.extension.isPad
import com.calverex.smart.dynamic.resource.DynamicResource

/**
 * 基础Activity类
 *
 */
open class AbsActivity : AppCompatActivity() {
    /**
     * Set in initView from onCreate, so the toolbar helpers below throw if called before that.
     */
    private lateinit var toolbar: Toolbar
    private lateinit var tvToolbarTitle: AppCompatTextView

    /**
     * 导航按钮点击
     */
    private val toolbarNavigationClickListener = { view: View ->
        onBackPressed()
    }

    private fun initToolbarNavigation() {
        supportActionBar?.apply {
            setHomeAsUpIndicator(R.drawable.industry_base_black_back_icon)
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }
        toolbar.setNavigationOnClickListener(toolbarNavigationClickListener)
    }

    private fun initView() {
        toolbar = findViewById(R.id.toolbar)
        tvToolbarTitle = findViewById(R.id.tvToolbarTitle)

        setSupportActionBar(toolbar)
        // The action bar's own title is blanked so only tvToolbarTitle shows text.
        supportActionBar?.setTitle("")
        // Runs after setSupportActionBar, because supportActionBar is null until then.
        initToolbarNavigation()
    }

    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(DynamicResource.wrapContext(newBase))
    }

    /**
     * 隐藏返回按钮
     */
    protected fun disableHomeNavigation() {
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(false)
            setHomeButtonEnabled(false)
        }
    }

    fun hideToolbar() {
        toolbar.visibility = View.GONE
    }

    /**
     * Returns the base context's resources, and that base context is the one attachBaseContext
     * passed through DynamicResource.wrapContext.
     */
    public override fun getResources(): Resources {
        baseContext.apply {
            return resources
        }
    }

    /**
     * 设置Toolbar背景
     */
    protected fun setToolbarBackground(id: Int) {
        toolbar.setBackgroundResource(id)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Sensor rotation is used only on a pad whose resources allow landscape, and every other
        // device stays portrait.
        requestedOrientation = if (isPad() && resources.getBoolean(R.bool.industry_base_pad_support_landscape))
            ActivityInfo.SCREEN_ORIENTATION_SENSOR
        else
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        super.onCreate(savedInstanceState)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        setContentView(R.layout.industry_base_activity_abs)
        initView()
    }

    override fun setContentView(layoutResID: Int) {
        if (layoutResID == R.layout.industry_base_activity_abs) {
            super.setContentView(layoutResID)
        } else {
            // The layout is inflated with no parent, so its root layout params are dropped and
            // MATCH_PARENT is applied instead. llContainer exists only after onCreate has set the
            // shell.
            val layoutInflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val itemView = layoutInflater.inflate(layoutResID, null)
            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
            findViewById<LinearLayout>(R.id.llContainer).addView(itemView, layoutParams)
        }
    }


    protected fun setTitle(title: String?) {
        tvToolbarTitle.text = title
    }

    override fun setTitle(titleId: Int) {
        tvToolbarTitle.setText(titleId)
    }

}
