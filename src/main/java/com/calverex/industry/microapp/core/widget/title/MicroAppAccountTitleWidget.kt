/*
 * Inflates an account-style title bar and keeps references to its status strip, navigation row,
 * toolbar containers, title, subtitle, icon and account area. Chainable setters each write to one
 * or more of those views and return the widget. Construction paints the status strip and
 * navigation row with the theme colour and hides the divider, and later setter calls override
 * both. A tap on the account area goes to whichever listener was last passed to
 * setAccountClickListener.
 */
package com.calverex.industry.microapp.core.widget.title

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout

import com.calverex.industry.microapp.R
import com.calverex.smart.theme.ThingTheme

class MicroAppAccountTitleWidget @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Every view field is nullable and each setter uses a safe call, so a view missing from the
     * inflated layout makes that setter do nothing.
     */
    private var navigationLayout: LinearLayout?= null

    private var statusBarView: FrameLayout?= null
    private var toolbar: Toolbar?= null
    private var leftContainer: LinearLayout?= null
    private var rightContainer: LinearLayout?= null
    private var titleView: TextView?= null
    private var divider: View?= null

    /**
     * setTitle and setSubtitle write to these views rather than to titleView.
     */
    private var subtitleText: TextView?= null
    private var titleText: TextView?= null
    private var iconView: ImageView?= null

    private var accountLayout: ConstraintLayout?= null

    init {
        // Passing this as root attaches the layout's views to the widget, so this must run before
        // the findViewById calls below.
        LayoutInflater.from(context).inflate(R.layout.f, this)
        navigationLayout = findViewById(R.id.o)
        statusBarView = findViewById(com.calverex.smart.uicommoncomponents.R.id.x)
        toolbar = findViewById(com.calverex.smart.uicommoncomponents.R.id.Q)
        leftContainer = findViewById(com.calverex.smart.uicommoncomponents.R.id.t)
        rightContainer = findViewById(com.calverex.smart.uicommoncomponents.R.id.u)
        titleView = findViewById(com.calverex.smart.uicommoncomponents.R.id.P)
        divider = findViewById(com.calverex.smart.uicommoncomponents.R.id.T)

        subtitleText = findViewById(R.id.s)
        titleText = findViewById(R.id.r)
        iconView = findViewById(R.id.p)

        accountLayout = findViewById(R.id.q)

        setTopBarColor(ThingTheme.getColor(context, R.color.e))
        setDividerVisible(false)

        // The lambda reads the field when a click happens, so a listener set after construction is
        // still used.
        accountLayout?.setOnClickListener {
            accountClickListener?.invoke()
        }

    }

    /**
     * 在标题栏右边增加View
     */
    fun addRightView(view: View): MicroAppAccountTitleWidget {
        // Converts 24dp to pixels for a square slot, e.g. at density 3.0 this gives 72f and then
        // 72 px; the 12dp margin below becomes 36 px, and toInt truncates any fraction.
        val height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, resources.displayMetrics)
        val params = FrameLayout.LayoutParams(
            height.toInt(),
            height.toInt()
        )
        params.rightMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, resources.displayMetrics).toInt()
        view.layoutParams = params
        rightContainer?.addView(view)
        return this
    }

    /**
     * This is declared after init, so its null initializer runs after the init block. That order
     * is harmless because init stores only a lambda that reads the field later.
     */
    private var accountClickListener: (()->Unit) ?= null
    fun setAccountClickListener(accountClick: ()->Unit): MicroAppAccountTitleWidget {
        this.accountClickListener = accountClick
        return this
    }

    /**
     * 设置图标
     */
    fun setIcon(@DrawableRes icon: Int): MicroAppAccountTitleWidget {
        iconView?.setImageResource(icon)
        return this
    }

    /**
     * 设置标题
     */
    fun setTitle(title: String): MicroAppAccountTitleWidget {
        titleText?.text = title
        return this
    }

    /**
     * 设置标题
     */
    fun setSubtitle(@StringRes title: Int): MicroAppAccountTitleWidget {
        subtitleText?.setText(title)
        return this
    }

    /**
     * 设置状态栏背景颜色
     */
    fun setTopBarColor(@ColorInt color: Int): MicroAppAccountTitleWidget {
        // Both views get the same colour so the status strip and the navigation row read as one
        // bar.
        statusBarView?.setBackgroundColor(color)
        navigationLayout?.setBackgroundColor(color)
        return this
    }

    /**
     * 设置分割线
     */
    fun setDividerVisible(visible: Boolean): MicroAppAccountTitleWidget {
        // GONE rather than INVISIBLE, so a hidden divider takes up no layout space.
        divider?.visibility = if (visible) View.VISIBLE else View.GONE
        return this
    }

}
