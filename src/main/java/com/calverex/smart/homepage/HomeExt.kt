/*
 * Package-internal helpers: a file-level holder for a FragmentActivity, a Context-to-Activity
 * lookup via resolveActivity and a string lookup via getResString.
 */
package com.calverex.smart.homepage

import android.app.Activity
import android.content.Context

import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity

import com.calverex.smart.common.ktx.getResString
import com.calverex.smart.common.ktx.resolveActivity

private var activity: FragmentActivity? = null

/**
 * Calling it on a null receiver clears the stored activity.
 */
internal fun FragmentActivity?.setActivity() {
    activity = this
}

internal fun Context.findActivity(): Activity? = resolveActivity()

internal fun resString(@StringRes res: Int): String = getResString(res)
