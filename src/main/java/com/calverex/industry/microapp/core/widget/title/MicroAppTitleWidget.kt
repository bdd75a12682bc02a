/*
 * Inflates a plain title bar, reads an optional title and background colour from XML attributes,
 * and offers chainable setters that write to the found views and return the widget. The styled
 * attributes are read once in init, applied to the title view and bar background, and then
 * recycled, and the divider starts hidden. Later setter calls override these starting values, and
 * each setter does nothing if its view was not found.
 */
package com.calverex.industry.microapp.core.widget.title

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.appcompat.widget.Toolbar

import com.calverex.industry.microapp.R
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.theme.dynamic.resource.ThingThemeViewHelper

/**
 * 标题栏控件
 */
class MicroAppTitleWidget @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var titleBarLayout: FrameLayout?= null
    private var toolbar: Toolbar?= null
    private var leftContainer: LinearLayout?= null
    private var rightContainer: LinearLayout?= null
    private var titleView: TextView?= null
    private var divider: View?= null

    /**
     * These hold the attribute values only while init applies them.
     */
    private var titleText: String? = null
    private var backgroundColor: Int = 0

    init {
        LayoutInflater.from(context).inflate(R.layout.e, this)
        titleBarLayout = findViewById(com.calverex.smart.uicommoncomponents.R.id.x)
        toolbar = findViewById(com.calverex.smart.uicommoncomponents.R.id.Q)
        leftContainer = findViewById(com.calverex.smart.uicommoncomponents.R.id.t)
        rightContainer = findViewById(com.calverex.smart.uicommoncomponents.R.id.u)
        titleView = findViewById(com.calverex.smart.uicommoncomponents.R.id.P)
        divider = findViewById(com.calverex.smart.uicommoncomponents.R.id.T)

        // When the widget is built from code, attrs is null and the typed array yields only
        // defaults.
        val typedArray =
            context.obtainStyledAttributes(attrs, com.calverex.smart.uicommoncomponents.R.styleable.K0, defStyleAttr, 0)
        titleText = typedArray.getString(com.calverex.smart.uicommoncomponents.R.styleable.N0)

        // The typed array, the index and the theme colour from R.color.e are passed in, and the
        // returned value becomes the bar colour set below.
        backgroundColor = ThingThemeViewHelper.a(
            typedArray,
            com.calverex.smart.uicommoncomponents.R.styleable.M0,
            ThingTheme.getColor(context, R.color.e)
        )
        // Recycling must follow the last read, because the typed array goes back to a shared pool.
        typedArray.recycle()
        // A null or empty attribute leaves whatever text the layout already gives the title view.
        if (titleText != null && titleText!!.isNotEmpty()) {
            titleView?.text = titleText
        }
        setTitleBarColor(backgroundColor)
        setDividerVisible(false)
    }

    /**
     * 在标题栏右边增加View
     * @param view 要增加的View
     */
    fun addRightView(view: View): MicroAppTitleWidget {
        // Wrap-content sizing lets each added view keep its own measured size.
        view.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        rightContainer?.addView(view)
        return this
    }

    /**
     * 设置标题
     */
    fun setTitle(title: String): MicroAppTitleWidget {
        titleView?.text = title
        return this
    }

    /**
     * 设置背景颜色
     */
    fun setTitleBarColor(@ColorInt color: Int): MicroAppTitleWidget {
        // Only the bar layout is painted, so the toolbar and its containers show this colour only
        // where their own backgrounds allow it.
        titleBarLayout?.setBackgroundColor(color)
        return this
    }

    /**
     * 设置分割线
     */
    fun setDividerVisible(visible: Boolean): MicroAppTitleWidget {
        divider?.visibility = if (visible) View.VISIBLE else View.GONE
        return this
    }

}
