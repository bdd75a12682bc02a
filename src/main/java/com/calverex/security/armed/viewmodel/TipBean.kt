package com.calverex.security.armed.viewmodel

import android.view.Gravity

/** A message pinned above the security page; a positive delay removes it by itself. */
data class TipBean(
    val type: Int,
    val content: CharSequence,
    val hideClose: Boolean = false,
    val textGravity: Int = Gravity.START,
    val delayMillis: Long = 0L,
)
