/*
 * Process-wide toast helper: init stores a context, showToast posts a long bottom toast to the
 * main thread, and lockToast and unlockToast turn new toasts off for a while. A call made while
 * the lock is set is dropped, not queued.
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

/**
 * init must run before showToast; it keeps the given context, from which each toast inflates
 * its own view.
 */
object ToastUtil {

    private var tvToast: TextView? = null
    private var applicationContext: Context? = null

    /**
     * 1 means locked. lockToast sets it, and unlockToast or the delayed reset clears it. Volatile
     * so the reset made on the main thread is seen by callers on other threads.
     */
    @Volatile
    private var isLock = 0

    fun init(context: Context) {
        tvToast = LayoutInflater.from(context).inflate(R.layout.industry_base_toast, null) as TextView
        applicationContext = context
    }

    /**
     * @param resId string resource
     */
    fun showToast(@StringRes resId: Int) {
        // Before init the context is null, the string becomes null and nothing is shown.
        showToast(applicationContext?.getString(resId))
    }

    fun showToast(text: String?) {
        if (!text.isNullOrEmpty() && isLock != 1) {
            // show toast
            Handler(Looper.getMainLooper()).post {
                // The context is read only when the post runs, so a toast posted before init is
                // discarded here.
                val context = applicationContext ?: return@post
                val tv = LayoutInflater.from(context).inflate(R.layout.industry_base_toast, null) as TextView
                tv.text = text
                val toast = Toast(applicationContext)
                toast.setGravity(Gravity.BOTTOM, 0, 180)
                toast.duration = Toast.LENGTH_LONG
                toast.view = tv
                toast.show()
            }
        }
    }

    /**
     * @param delayMillis lock toast duration in millis
     */
    @Synchronized
    fun lockToast(delayMillis: Long = 500L) {
        var duration = delayMillis
        if (duration <= 0) {
            // Example: lockToast(0) or lockToast(-3) locks for 500 ms.
            duration = 500L
        }
        isLock = 1
        Handler(Looper.getMainLooper()).postDelayed({
            isLock = 0
        }, duration)
    }

    @Synchronized
    fun unlockToast() {
        isLock = 0
    }
}
