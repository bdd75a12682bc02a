package com.calverex.security.armed.widget.marquee

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** Shows one line of its data at a time and, while scrolling, moves to the next every few seconds. */
class VerticalScrollTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {
    private var lines: List<String> = emptyList()
    private var index = 0
    private var scrolling = false
    private val next = object : Runnable {
        override fun run() {
            if (lines.size > 1) show(index + 1)
            postDelayed(this, INTERVAL)
        }
    }

    fun setDataSource(data: List<String>?) {
        lines = data?.toList() ?: emptyList()
        show(if (index < lines.size) index else 0)
    }

    private fun show(i: Int) {
        index = if (lines.isEmpty()) 0 else i % lines.size
        text = lines.getOrNull(index) ?: ""
    }

    fun startScroll() {
        if (scrolling) return
        scrolling = true
        postDelayed(next, INTERVAL)
    }

    fun stopScroll() {
        scrolling = false
        removeCallbacks(next)
    }

    /** Back to the first line, still scrolling if it was. */
    fun resetScroll() = show(0)

    fun restartScroll() {
        stopScroll()
        show(0)
        startScroll()
    }

    override fun onDetachedFromWindow() {
        stopScroll()
        super.onDetachedFromWindow()
    }

    private companion object {
        const val INTERVAL = 3000L
    }
}
