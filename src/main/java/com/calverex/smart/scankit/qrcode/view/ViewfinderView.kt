/*
 * Draws an animated scan line over the whole view: while scanning is on, each onDraw moves the
 * line's top down by scanStep pixels and draws the scan bitmap, tinted with the theme scan-line
 * color, into a band as wide as the view and 64 dp high. Every onDraw, whether scanning or not,
 * schedules another invalidate after 5 ms, so the view keeps redrawing itself. viewHeight is read
 * once through a posted runnable and again in drawScanLine while it is still 0. startScanning only
 * sets the flag, and the next scheduled redraw starts the animation.
 */
package com.calverex.smart.scankit.qrcode.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View

import com.calverex.smart.android.common.utils.ThingCommonUtil
import com.calverex.smart.theme.R

class ViewfinderView constructor(context: Context?, attrs: AttributeSet? = null) :
    View(
        context, attrs
    ) {

    // 扫描线当前位置
    private var scanLinePosition = 0
    /**
     * Pixels the line's top moves on each drawn frame.
     */
    private val scanStep = 12

    private var scanning = false

    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val scanBitmap: Bitmap =
        BitmapFactory.decodeResource(resources, com.calverex.smart.scankit.qrcode.R.drawable.scan)

    private var viewHeight = 0

    // 扫描线的绘制区域
    private val frameRect = Rect()

    init {
        // post defers reading height until the queued runnable runs on the UI thread, after
        // construction, when height may already be measured; drawScanLine falls back to height if
        // this still gives 0.
        post { updateViewHeight(this) }
    }

    companion object {
        private fun updateViewHeight(viewf: ViewfinderView) {
            viewf.viewHeight = viewf.height
        }
    }

    private fun updateFrameRect(left: Int, top: Int, right: Int, bottom: Int) {
        // Kotlin's indexed-set operator turns this into Rect.set(left, top, right, bottom).
        frameRect[left, top, right] = bottom
    }

    // 绘制扫描线
    private fun drawScanLine(canvas: Canvas, frame: Rect) {
        if (viewHeight == 0) viewHeight = this@ViewfinderView.height // 动态获取当前 ViewfinderView 的高度

        val scanLineHeight =ThingCommonUtil.dip2px(context,64f)

        // Keeps the top from going above one line height above the view, the position the wrap
        // below resets to.
        if (scanLinePosition <= 0 - scanLineHeight) scanLinePosition = 0 - scanLineHeight

        // When the line's top reaches this view's bottom edge minus one line height, it jumps back
        // above the top. Example: a 192 px line and height 1920 wrap at 1728.
        if (scanLinePosition >= viewHeight - scanLineHeight)
            scanLinePosition = 0 - scanLineHeight
        else scanLinePosition += scanStep

        updateFrameRect(
            frame.left,
            scanLinePosition,
            frame.right,
            scanLinePosition + scanLineHeight
        )

        // SRC_IN keeps the bitmap's alpha shape but replaces its pixels with the tint color.
        val porduffColorFilter = PorterDuffColorFilter(
            context.resources.getColor(R.color.scan_line_color),
            PorterDuff.Mode.SRC_IN
        )//改变扫描线颜色
        // 设置图片滤镜
        paint.colorFilter = porduffColorFilter
        // A null source rect draws the whole bitmap scaled into frameRect, so the image is
        // stretched to the view width and the line height.
        canvas.drawBitmap(scanBitmap, null, frameRect, paint)
    }

    /**
     * 开始扫描动画
     */
    fun startScanning() {
        scanning = true
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        // Local rect covering the full view bounds; it shadows the frameRect field that
        // drawScanLine fills.
        val frameRect = Rect(
            0,
            0,
            width,
            height
        )
        if (scanning) {
            drawScanLine(canvas, frameRect)
        }

        // The redraw area extends 6 px past each view edge.
        val delay: Long = 5

        // post invalidate
        postInvalidateDelayed(
            delay,
            frameRect.left - 6, frameRect.top - 6,
            frameRect.right + 6, frameRect.bottom + 6
        )
    }
}
