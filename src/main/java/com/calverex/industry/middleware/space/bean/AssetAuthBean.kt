/*
 * Holds an asset id and a Boolean auth flag that defaults to true.
 */
package com.calverex.industry.middleware.space.bean

import androidx.annotation.Keep

@Keep
data class AssetAuthBean(
    var assetsId: String = "",
    var authType: Boolean = true
)
