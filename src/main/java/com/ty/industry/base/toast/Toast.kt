/*
 * Shows a long toast with a custom TextView near the bottom of the screen, from a string resource
 * or plain text. The view is inflated on the calling thread, and the toast is built and shown on
 * the main thread.
 */
package com.ty.industry.base.toast

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import com.ty.industry.base.R

fun Context.showToast(@StringRes resId: Int) {
    showToast(getString(resId))
}

fun Context.showToast(text: String?) {
    // Null or empty text shows nothing, so an empty resource string is skipped as well.
    if (text.isNullOrEmpty()) {
        return
    }
    val tvToast = LayoutInflater.from(this).inflate(R.layout.industry_base_toast, null) as TextView
    tvToast.text = text
    // show toast
    Handler(Looper.getMainLooper()).post {
        val toast = Toast(applicationContext)
        toast.setGravity(Gravity.BOTTOM, 0, 180)
        toast.duration = Toast.LENGTH_LONG
        toast.view = tvToast
        toast.show()
    }
}
