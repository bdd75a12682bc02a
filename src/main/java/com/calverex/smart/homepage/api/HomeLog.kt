/*
 * Two logging helpers, both passing tag and message straight to L.i.
 */
package com.calverex.smart.homepage.api

import com.calverex.smart.android.common.utils.L

fun log(tag: String, msg: String) = L.i(tag, msg)

fun homeBlockLog(tag: String, msg: String) = L.i(tag, msg)
