/*
 * Holds the MQTTS endpoint for a deploy region, passable between Android components and
 * serializable through Moshi.
 */
package com.calverex.iotapp.mqtt.plugin.bean

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import java.io.Serializable
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class DeployRegionRes(
  var mobileMqttsUrl: String = "",
  var mqttsPort: Int = 0
) : Serializable, Parcelable
