/*
 * Helpers that copy plain text to the clipboard and apply a shadow to a view using the module's
 * color and dimension resources.
 */
package com.calverex.industry.base.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import com.calverex.industry.base.R
import com.calverex.smart.uispecs.component.ShadowDrawable

object IndUtils {

    fun copyToClipboard(context: Context?, label: String, value: String) {
        // With a null context the clipboard is null and nothing is copied; the ClipData is still
        // built.
        val clipboard = context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        val clip = ClipData.newPlainText(label, value)
        clipboard?.setPrimaryClip(clip)
    }

    fun applyShadow(view: View) {
        val context = view.context
        // The colors are read with ContextCompat and the dimensions as pixel offsets, which
        // truncate toward zero. R.dimen.b is passed in two positions.
        ShadowDrawable.a(
            view,
            ContextCompat.getColor(context, R.color.b),
            context.resources.getDimensionPixelOffset(R.dimen.c),
            ContextCompat.getColor(context, R.color.a),
            context.resources.getDimensionPixelOffset(R.dimen.b),
            context.resources.getDimensionPixelOffset(R.dimen.a),
            context.resources.getDimensionPixelOffset(R.dimen.b)
        )
    }
}
