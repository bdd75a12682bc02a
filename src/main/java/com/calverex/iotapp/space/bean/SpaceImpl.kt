/*
 * Presents an IndustrySpace through the ISpace interface. Getters read the wrapped space each time
 * they are called, and the setters write into that same object, so updates show through this
 * wrapper and any other reference to it.
 */
package com.calverex.iotapp.space.bean

import com.calverex.iotapp.space.api.ISpace

class SpaceImpl(private val industrySpace: IndustrySpace): ISpace {
    
    override fun getSpaceId(): String {
        return industrySpace.spaceId
    }

    override fun getSpaceName(): String {
        return industrySpace.spaceName
    }

    override fun getParentSpaceId(): String {
        // This is the raw parentId of the wrapped space, returned unchanged.
        return industrySpace.parentId
    }

    override fun getCurrentSubSpaceNum(): Int {
        return industrySpace.currentSubSpaceNum
    }

    override fun getCurrentSpaceDeviceNum(): Int {
        return industrySpace.currentSpaceDeviceNum
    }

    override fun getPermission(): String {
        return industrySpace.permission
    }

    override fun getUserDefinedPath(): String {
        return industrySpace.userDefinedPath
    }

    override fun getPath(): String {
        return industrySpace.path
    }

    /**
     * The count is stored as given, with no range check, so later calls to
     * getCurrentSpaceDeviceNum return exactly this value.
     */
    fun setCurrentSpaceDeviceNum(num: Int) {
        industrySpace.currentSpaceDeviceNum = num
    }

    fun setCurrentSubSpaceNum(num: Int) {
        industrySpace.currentSubSpaceNum = num
    }

    fun setPermission(permission: String) {
        industrySpace.permission = permission
    }

    fun setSpaceName(name: String) {
        industrySpace.spaceName = name
    }
}
