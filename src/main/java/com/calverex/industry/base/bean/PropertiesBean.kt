/*
 * Data holder for privacy, notification state and project code, mapped through Moshi.
 */
package com.calverex.industry.base.bean

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class PropertiesBean(
    var userDataPrivacy: Int,
    var messageNotificationState: Int,
    var projectCode: String? = "",
)
