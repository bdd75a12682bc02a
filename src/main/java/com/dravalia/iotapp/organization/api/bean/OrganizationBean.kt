/*
 * Organization record delivered by queryOrganizations, read from JSON through a Moshi-generated
 * adapter and passable as Parcelable or Serializable; absent JSON keys take the defaults.
 */
package com.dravalia.iotapp.organization.api.bean

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import java.io.Serializable

/**
 * Only expiryTime, defaultLogin and currentLogged are mutable after parsing.
 */
@Parcelize
@JsonClass(generateAdapter = true)
@Keep
data class OrganizationBean(
    val enterpriseCode: String = "",
    val enterpriseName: String = "",
    val enterpriseType: String = "",
    var expiryTime: Long = 0L,
    val expiry: Boolean = false,
    /**
     * 是否登录组织
     */
    var defaultLogin: Boolean = true,
    /**
     * 当前登录过的组织
     */
    var currentLogged: Boolean = true,
    /**
     * 组织账户类型
     */
    val accountType: Int = 1,
    val roles: List<OrganizationRoleBean> = emptyList()
) : Serializable, Parcelable
