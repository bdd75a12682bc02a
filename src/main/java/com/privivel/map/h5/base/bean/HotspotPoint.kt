/*
 * Holds a rectangle's four Float edges, plus a width and height that are stored rather than
 * computed from the edges.
 */
package com.privivel.map.h5.base.bean

import androidx.annotation.Keep

@Keep
data class HotspotPoint(
    var left: Float,
    var top: Float,
    var right: Float,
    var bottom: Float,
    var width: Float,
    var height: Float
)
