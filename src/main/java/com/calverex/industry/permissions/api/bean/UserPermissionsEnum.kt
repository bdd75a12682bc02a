/*
 * Permission codes used as keys into UserPermissionsUtil's cache; a lookup finds a flag only when
 * its code string matches a UserPermissionCard code exactly, including case.
 */
package com.calverex.industry.permissions.api.bean

enum class UserPermissionsEnum(val code: String) {

    /**
     * 绑定配网
     */
    DEVICE_ACTIVATOR(code = "device_activator"),

    /**
     * 解绑
     */
    DEVICE_UNBIND(code = "device_unbind"),

    /**
     * 升级
     */
    DEVICE_OTA(code = "device_ota"),

    /**
     * 网关替换
     */
    GATEWAY_REPLACE(code = "gateway_replace"),

    /**
     * 资产管理
     */
    ASSET_MANAGE(code = "asset_manage"),

    /**
     * 资产列表
     */
    ASSET_LIST(code = "ASSET_LIST")

}
