/*
 * Holds a project's code, name, region, tenant and request hosts; it can be passed through Moshi,
 * Parcelable or Java Serializable.
 */
package com.calverex.industry.account.bean

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import java.io.Serializable
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class ProjectInfo(
    var projectcode: String = "",
    var name: String = "",
    var region: String = "",
    //租户编码
    var tenantCode: String = "",
    //sdf请求域名
    var sdf_host: String = "",
    //atop 、 bff请求域名
    var atop_host: String = "",
    //区域名称
    var regionName: String = name,
    //区域码
    var reginCode: String = ""
) : Serializable, Parcelable {

    fun isNotEmpty(): Boolean {
        return projectcode.isNotEmpty() && name.isNotEmpty() && region.isNotEmpty()
    }
}
