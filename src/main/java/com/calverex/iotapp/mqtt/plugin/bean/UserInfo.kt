/*
 * Bundles a user's id, name, topic prefix and region endpoint, passable between Android components
 * and serializable.
 */
package com.calverex.iotapp.mqtt.plugin.bean

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import java.io.Serializable
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class UserInfo(
  var uid: String = "",
  var username: String = "",
  var deployRegionRes: DeployRegionRes = DeployRegionRes(),
  var userTopicPrefix: String = ""
) : Serializable, Parcelable
