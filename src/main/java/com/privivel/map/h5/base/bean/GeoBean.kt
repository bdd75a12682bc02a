/*
 * Holds an id, a Float lat/lng point, a radius and a type, and all of them are required.
 */
package com.privivel.map.h5.base.bean

import androidx.annotation.Keep

@Keep
data class GeoBean(
    var id: String,
    var lat: Float,
    var lng: Float,
    var radius: Int,
    var type: String
)
