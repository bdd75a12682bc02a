/*
 * Project configuration read by a generated Moshi adapter; missing fields default to empty strings
 * and an empty domain list, so none is null.
 */
package com.calverex.industry.account.bean

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class ProjectConfigBean( val industryProjectName: String = "",
                              val industryProjectCode: String = "",
                              val industryProjectHost: String = "",
                              val industryProjectDomainConfig: List<DomainBean> = ArrayList())
