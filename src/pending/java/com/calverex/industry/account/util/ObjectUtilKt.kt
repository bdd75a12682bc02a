@file:JvmName("ObjectUtilKt")

package com.calverex.industry.account.util

import com.ty.industry.account.model.ProjectInfo

/**
 * Null input gives null, empty gives an empty list. The unnamed arguments follow the bean
 * constructor's parameter order, so that order must stay region, regionName, odmId.
 */
fun convertProjectInfoList(old: List<ProjectInfo>?):List<com.calverex.industry.account.bean.ProjectInfo>? {
    if (old == null) return null
    val targetList = mutableListOf<com.calverex.industry.account.bean.ProjectInfo>()
    old.forEach {
        targetList.add(
            com.calverex.industry.account.bean.ProjectInfo(
                projectId = it.projectId,
                projectName = it.name,
                projectHost = it.projectHost,
                it.region,
                it.regionName,
                it.odmId
            )
        )
    }
    return targetList
}
