/*
 * Holds a user's deployment region, roles, uid, topic prefix and name, each defaulting to an empty
 * value, for Moshi JSON mapping and for passing between Android components as a Parcelable.
 */
package com.calverex.iotapp.user.api.bean

import com.calverex.industry.account.bean.RoleBean
import com.calverex.iotapp.mqtt.plugin.bean.DeployRegionRes
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class UserInfoBean(
    var deployRegionRes: DeployRegionRes = DeployRegionRes(),
    var roleList: MutableList<RoleBean> = arrayListOf(),
    var uid: String = "",
    var userTopicPrefix: String = "",
    var username: String = ""
) : Parcelable
