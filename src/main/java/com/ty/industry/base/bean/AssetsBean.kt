/*
 * Holds a page of assets, a more-pages flag and the project name.
 */
package com.ty.industry.base.bean

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AssetsBean (
    var assets:List<AssetBean>,
    var hasMore:Boolean,
    var projectName: String
        )
