package com.calverex.industry.base.extension

import com.calverex.smart.api.MicroContext

/** True on a tablet: the smallest screen width is 600dp or more. */
fun isPad(): Boolean = (MicroContext.getApplication()?.resources?.configuration?.smallestScreenWidthDp ?: 0) >= 600

fun String?.isPhoneNumber(): Boolean = this != null && Regex("^\\+?[0-9][0-9-]{5,19}$").matches(this)
