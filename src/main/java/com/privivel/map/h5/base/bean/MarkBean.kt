/*
 * Marks a Float lat/lng point with a url; the id defaults to an empty string.
 */
package com.privivel.map.h5.base.bean

import androidx.annotation.Keep

@Keep
data class MarkBean(
    var id: String = "",
    var lat: Float,
    var lng: Float,
    var url: String
)
