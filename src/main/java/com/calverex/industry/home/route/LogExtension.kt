package com.calverex.industry.home.route

import com.calverex.smart.android.common.utils.L

/** Logs this text under the router's tag. */
internal fun String.log() = L.i("MainRouter", this)
