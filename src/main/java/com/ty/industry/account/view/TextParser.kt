/*
 * Builds one styled TextView text from segments appended in order, where each segment can have its
 * own colour, size and click listener. Each append call converts the dp size to pixels and queues
 * a TextBean. parse then joins all queued texts and walks the queue again with a running offset,
 * so every segment's spans cover exactly its own characters. The queue is never cleared, so a
 * later parse renders every segment appended so far, including earlier ones.
 */
package com.ty.industry.account.view

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.BackgroundColorSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.View
import android.widget.TextView

class TextParser {

    /**
     * Segments in the order they were appended; parse relies on this order to compute each
     * segment's offsets.
     */
    private val textList: ArrayList<TextBean> by lazy { ArrayList<TextBean>() }

    fun append(context: Context?, text: String, size: Int, color: Int): TextParser {
        // Converts dp to pixels and truncates, so 13 dp at density 1.5 gives 19.5, stored as 19.
        val textSize =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size.toFloat(), context?.resources?.displayMetrics).toInt()
        val textBean = TextBean(null, text, textSize, color)
        textList.add(textBean)
        return this
    }

    fun append(context: Context?,text: String, size: Int, color: Int, onClickListener: View.OnClickListener): TextParser {
        val textSize =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size.toFloat(), context?.resources?.displayMetrics).toInt()
        val textBean = TextBean(onClickListener, text, textSize, color)
        textList.add(textBean)
        return this
    }

    fun parse(textView: TextView?) {
        val stringBuilder = java.lang.StringBuilder()
        for (textBean in textList) {
            stringBuilder.append(textBean.text)
        }
        val spannableStringBuilder = SpannableStringBuilder(stringBuilder)
        // Offset where the current segment begins; for segments "Agree to " and "Terms", the
        // second covers 9 to 14.
        var start = 0
        for (textBean in textList) {
            // click
            if (textBean.onClickListener != null) {
                // Only segments given a listener become clickable, and the span's range matches
                // that segment's characters.
                spannableStringBuilder.setSpan(
                    MyClickableSpan(textBean.onClickListener),
                    start, start + textBean.text.length,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                )
            }
            // color
            spannableStringBuilder.setSpan(
                ForegroundColorSpan(textBean.color),
                start, start + textBean.text.length,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
            // background
            spannableStringBuilder.setSpan(
                BackgroundColorSpan(0),
                start, start + textBean.text.length,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
            // size
            spannableStringBuilder.setSpan(
                AbsoluteSizeSpan(textBean.size),
                start, start + textBean.text.length,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
            // Advancing by the segment's length keeps the next segment's spans aligned with the
            // joined text.
            start += textBean.text.length
        }
        // The ClickableSpan taps only reach the listener with LinkMovementMethod set; it is set
        // even when no segment is clickable.
        textView?.movementMethod = LinkMovementMethod.getInstance()
        textView?.text = spannableStringBuilder
    }
}

/**
 * Holds one segment; size is already in pixels, and onClickListener is null for plain text.
 */
private class TextBean(val onClickListener: View.OnClickListener?, val text: String, val size: Int, val color: Int)

/**
 * Draws no link colour or underline of its own; the colour comes from the segment's span.
 */
private class MyClickableSpan(private val onClickListener: View.OnClickListener?) : ClickableSpan() {
    override fun updateDrawState(ds: TextPaint) {
    }

    /**
     * Passes on the view that was tapped, which is the TextView showing the text.
     */
    override fun onClick(widget: View) {
        onClickListener?.onClick(widget)
    }
}
