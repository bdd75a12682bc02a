/*
 * One permission code paired with its granted flag, stored into the cache by updatePermissions.
 */
package com.calverex.industry.permissions.api.bean

data class UserPermissionCard(
    val code: String,
    val value: Boolean
)
