package com.calverex.smart.commonbiz.api.family

/**
 * Told the current family's home id and name.
 */
fun interface OnCurrentFamilyGetter {
    fun onCurrentFamilyInfoGet(newHomeId: Long, newHomeName: String?)
}
