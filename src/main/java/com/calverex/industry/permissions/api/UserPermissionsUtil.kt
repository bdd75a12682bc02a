/*
 * Holds one shared map from permission code to granted flag; updatePermissions replaces it, and
 * the isPermitted lookups read it, using the caller's default for codes not in the map.
 */
package com.calverex.industry.permissions.api

import com.calverex.industry.permissions.api.bean.UserPermissionCard
import com.calverex.industry.permissions.api.bean.UserPermissionsEnum
import java.util.concurrent.ConcurrentHashMap

object UserPermissionsUtil {

    private val permissionCache = ConcurrentHashMap<String, Boolean>()

    fun clearCache(){
        permissionCache.clear()
    }

    /**
     * 是否有相关权限
     */
    fun isPermitted(permission: UserPermissionsEnum, defaultValue:Boolean): Boolean = isPermittedByCode(permission.code,defaultValue)

    /**
     * 是否有相关权限
     */
    fun isPermittedByCode(code:String, defaultValue:Boolean):Boolean{
        // A stored false is returned as false; only codes absent from the map fall back to
        // defaultValue.
        return permissionCache[code] ?: defaultValue
    }

    fun updatePermissions(list:List<UserPermissionCard>){
        // An empty list keeps the previous permissions rather than clearing them.
        if (list.isEmpty()){
            return
        }
        clearCache()
        list.forEach {
            permissionCache[it.code] = it.value
        }
    }
}
