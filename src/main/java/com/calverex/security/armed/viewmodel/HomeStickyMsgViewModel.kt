/*
 * Keeps a list of pinned tips, newest at index 0, and posts only its head to one LiveData. Every
 * change that alters the list re-posts the head, and the page observes tipData. The armed-failed
 * tip replaces any earlier one of its type.
 */
package com.calverex.security.armed.viewmodel

import android.app.Application
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.calverex.sdk.security.enums.ModeType
import com.calverex.security.armed.R

/** The pinned messages of the security page, newest first; the page shows the first one. */
class HomeStickyMsgViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Index 0 is the tip shown, and each tip added goes to the front.
     */
    private val tips = ArrayList<TipBean>()
    private val tip = MutableLiveData<TipBean?>()

    fun tipData(): LiveData<TipBean?> = tip

    private fun post() {
        // This posts null when the list is empty, which leaves no tip to show.
        tip.value = tips.firstOrNull()
    }

    /** Tells how many devices did not follow the mode; tapping the text calls [onClick]. */
    fun showArmedFailedTip(failed: Int, mode: ModeType, onClick: () -> Unit) {
        val text = getApplication<Application>().getString(
            if (mode == ModeType.MODE_DISARMED) R.string.hs_disarm_failed_tip else R.string.hs_arm_failed_tip, failed
        )
        val content = SpannableString(text)
        content.setSpan(object : ClickableSpan() {
            // The whole text is one clickable span that calls the given lambda.
            override fun onClick(widget: View) = onClick()
        }, 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // This keeps at most one armed-failed tip, so repeated failures replace it instead of
        // stacking.
        tips.removeAll { it.type == TYPE_ARMED_FAILED }
        tips.add(0, TipBean(TYPE_ARMED_FAILED, content))
        post()
    }

    fun dismissTip(type: Int) {
        // Nothing is posted when no tip of that type was present.
        if (tips.removeAll { it.type == type }) post()
    }

    fun closeTip() {
        // Only the shown tip is removed, and the next one, if any, is posted.
        if (tips.isNotEmpty()) tips.removeAt(0)
        post()
    }

    fun removeTip(tipBean: TipBean) {
        // TipBean is a data class, so a tip with equal fields matches here.
        if (tips.remove(tipBean)) post()
    }

    fun destroy() {
        // The LiveData is not updated, so it keeps the last tip until reload posts the head of the
        // now-empty list.
        tips.clear()
    }

    fun reload() = post()

    companion object {
        const val TYPE_ARMED_FAILED = 1
    }
}
