/*
 * Wraps a list of AllDeviceBean with three scalar fields. Moshi generates its JSON adapter,
 * Parcelize generates its Parcelable code, and each property has a default.
 */
package com.calverex.industry.middleware.space.bean

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import java.io.Serializable

@JsonClass(generateAdapter = true)
@Parcelize
public data class AllDeviceListBean(
  public var list: List<AllDeviceBean> = ArrayList(),
  public var lastRowKey: String = "",
  public var hasMore: Boolean = false,
  public var total: Int = 0,
) : Serializable, Parcelable
