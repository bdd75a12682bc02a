/*
 * Upgrade reply fields; every field is nullable and parsed by UpDateInfoJsonAdapter.
 */
package com.calverex.industry.account.upload.bean

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpDateInfo(
    var upgradeLevel: String?,
    var message: String?,
    var title: String?,
    var url: String?,
    var version: String?
)
