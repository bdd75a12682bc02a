/*
 * Immutable pair of Double latitude and longitude; @Keep stops code shrinking from removing or
 * renaming it.
 */
package com.privivel.map.h5.base.bean

import androidx.annotation.Keep

@Keep
data class LocationBean(
    val lat: Double,
    val lng: Double,
)
