/*
 * Draws one rounded bar per real banner page, widening and recoloring the bar that matches the
 * pager's current item modulo the real count. setup stores the count and pager and triggers a
 * redraw on every page selection, while onMeasure sizes the view to fit all bars. Colors and sizes
 * are read from theme resources once, at construction.
 */
package com.calverex.industry.microapp.core.widget.banner

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.calverex.industry.microapp.R
import com.calverex.smart.theme.ThingTheme

class MicroAppBannerIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    View(context, attrs, defStyleAttr) {
    private var viewPager: ViewPager2? = null
    private var count = 0
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var selectedWidth:Float
    private var normalWidth:Float
    // 高度值
    private var dotHeight:Float
    // 元素间隔值
    private var dotSpacing:Float
    private var selectedColor:Int
    private var normalColor:Int
    init {
        val theme = ThingTheme
        selectedColor = theme.getColor(context, R.color.f)
        normalColor = theme.getColor(context, R.color.c)
        paint.style = Paint.Style.FILL
        selectedWidth = theme.getDimen(context, R.dimen.a)
        normalWidth = theme.getDimen(context, R.dimen.b)
        // normalWidth, dotHeight and dotSpacing read the same dimension resource, so all three
        // start equal.
        dotHeight = theme.getDimen(context, R.dimen.b)
        dotSpacing = theme.getDimen(context, R.dimen.b)
    }

    fun setup(viewPager: ViewPager2?, realCount: Int) {
        this.count = realCount
        this.viewPager = viewPager
        viewPager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                this@MicroAppBannerIndicator.invalidate() // 触发重绘
            }
        })
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // A count of zero draws nothing, since the loop below does not run.
        if (viewPager == null || viewPager!!.adapter == null || count < 0) return
        var xOffset:Float = 0f
        for (i in 0 until count) {
            // The pager reports an endless position, so it is wrapped onto the real pages, e.g.
            // current item 10 with 4 pages selects bar 2.
            val isSelected = i == (viewPager?.currentItem?.rem(count) ?: 0)
            paint.color = if (isSelected) selectedColor else normalColor
            // The selected bar is wider, and every bar uses half its height as corner radius,
            // which gives it fully round ends.
            val width = if (isSelected) selectedWidth  else normalWidth
            // 绘制角位长圆点
            canvas.drawRoundRect(
                xOffset,
                0f,
                xOffset + width,
                dotHeight,
                dotHeight / 2,
                dotHeight / 2,
                paint
            )
            xOffset += width + dotSpacing
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // With one page or none, the default View measurement is used.
        if (count > 1) {
            // One selected bar plus count - 1 normal bars, each followed by a gap; e.g. 4 pages
            // with normal width 6, spacing 6 and selected width 16 give 12 * 3 + 16 = 52. Adding 1
            // before truncating keeps the height at least dotHeight.
            val width = ((normalWidth + dotSpacing) * (count - 1) + selectedWidth).toInt()
            val height = (dotHeight + 1).toInt()
            setMeasuredDimension(width, height)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
