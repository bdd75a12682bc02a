/*
 * Base activity that wraps every subclass layout in a shared frame holding a toolbar with a back
 * arrow. onCreate installs the base layout first, so later setContentView calls from a subclass
 * inflate into that frame's llContainer instead of replacing it. The toolbar and title view are
 * bound right after that, so the toolbar helpers work only once onCreate has run.
 */
package com.ty.industry.base.activity

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import com.ty.industry.base.R

/**
 * 基类Activity
 */
open class AbsActivity: AppCompatActivity() {

    private lateinit var toolbar: Toolbar
    private lateinit var tvToolbarTitle: AppCompatTextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val decor = window.decorView
            // Assigning the flag this way gives the status bar dark icons and clears any other
            // system UI flags on the decor view.
            decor.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }

        setContentView(R.layout.industry_base_activity_base)
        initView()
    }

    override fun setContentView(layoutResID: Int) {
        if (layoutResID == R.layout.industry_base_activity_base) {
            super.setContentView(layoutResID)
        } else {
            // Other layouts are placed inside the base layout's container
            val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // The view is inflated with no parent, so the root layout params from its XML are
            // dropped and replaced by the match-parent params below.
            val v = inflater.inflate(layoutResID, null)
            val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // This needs the base layout already set; a subclass that calls setContentView before
            // super.onCreate finds no container.
            findViewById<LinearLayout>(R.id.llContainer).addView(v, params)
        }
    }

    fun hideToolbar() {
        toolbar.visibility = View.GONE
    }

    fun showToolbar() {
        toolbar.visibility = View.VISIBLE
    }

    protected fun setTitle(title: String?) {
        tvToolbarTitle.text = title
    }

    override fun setTitle(@StringRes resId: Int) {
        tvToolbarTitle.setText(resId)
    }

    protected fun hideBackArrow() {
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        supportActionBar?.setDisplayShowHomeEnabled(false)
    }

    protected fun setToolbarBackground(@DrawableRes resId: Int) {
        toolbar.setBackgroundResource(resId)
    }

    private fun initView() {
        toolbar = findViewById(R.id.toolbar)
        tvToolbarTitle = findViewById(R.id.tvToolbarTitle)
        setSupportActionBar(toolbar)
        // Empties the action bar's own title so that only tvToolbarTitle, set through setTitle,
        // shows text.
        supportActionBar?.title = ""
        setBackArrow()
    }

    private fun setBackArrow() {
        supportActionBar?.setHomeAsUpIndicator(R.drawable.industry_base_black_back_icon)
        supportActionBar?.setDisplayHomeAsUpEnabled(true) // show back button
        supportActionBar?.setDisplayShowHomeEnabled(true)
        toolbar.setNavigationOnClickListener {
            // Navigation clicks go to the normal back handling, so the arrow behaves like the
            // system back key.
            onBackPressed()
        }
    }

    @SuppressLint("DiscouragedApi", "InternalInsetResource")
    protected fun getStatusBarHeight(): Int {
        var result = 0
        val resourceId = resources?.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId != null && resourceId > 0) {
            // Returns 0 when the platform does not define the dimension.
            result = resources?.getDimensionPixelSize(resourceId) ?: 0
        }
        return result
    }
}
