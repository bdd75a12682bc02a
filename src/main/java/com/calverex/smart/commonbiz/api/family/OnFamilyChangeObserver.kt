/*
 * Single-method callback given a family's gid and a name that may be null.
 */
package com.calverex.smart.commonbiz.api.family

fun interface OnFamilyChangeObserver {
    fun onFamilyChanged(gid: Long, name: String?)
}
