/*
 * Holds an update notice whose five fields are all nullable strings, read and written through the
 * Moshi adapter generated for it.
 */
package com.ty.industry.account.upload.bean

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpDateInfo(
    var upgrade_level: String?,
    var message: String?,
    var title: String?,
    var url: String?,
    var version: String?
)
