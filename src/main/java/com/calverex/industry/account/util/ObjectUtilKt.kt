@file:JvmName("ObjectUtilKt")

package com.calverex.industry.account.util

import com.ty.industry.account.model.ProjectInfo

/**
 * Null input gives null, empty gives an empty list; entries of other types are skipped. The old host goes to region, which the new bean
 * uses as the project's host, and the old region code to reginCode.
 */
fun convertProjectInfoList(old: List<*>?): MutableList<com.calverex.industry.account.bean.ProjectInfo>? {
    if (old == null) return null
    val targetList = mutableListOf<com.calverex.industry.account.bean.ProjectInfo>()
    old.filterIsInstance<ProjectInfo>().forEach {
        targetList.add(
            com.calverex.industry.account.bean.ProjectInfo(
                projectcode = it.projectId,
                name = it.name,
                region = it.projectHost,
                tenantCode = it.odmId,
                regionName = it.regionName,
                reginCode = it.region
            )
        )
    }
    return targetList
}
