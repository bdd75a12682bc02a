/*
 * Holds one node of a space or asset tree in a single shape. Each constructor fills it by copying
 * the matching fields from an asset, a space or a MiddlewareSpaceBean. All fields are mutable and
 * start empty or zero until a constructor copies into them.
 */
package com.calverex.industry.middleware.space.bean

import com.calverex.iotapp.asset.api.IAsset
import com.calverex.iotapp.space.api.ISpace

class MiddlewareSpaceImpl : IMiddlewareSpace
{
    override var id: String = ""

    override var name: String = ""

    override var parentId: String = ""

    override var permission: String = ""

    override var currentSubNum: Int = 0

    override var currentDeviceNum: Int = 0

    override var path: String = ""

    override var userDefinedPath: String = ""

    constructor(asset: IAsset)
    {
        id = asset.assetId
        name = asset.assetName
        parentId = asset.parentAssetId
        permission = asset.permission
        currentSubNum = asset.currentSubAssetNum
        currentDeviceNum = asset.currentAssetDeviceNum
        path = asset.path
        userDefinedPath = asset.userDefinedPath
    }

    constructor(space: ISpace)
    {
        id = space.spaceId
        name = space.spaceName
        parentId = space.parentSpaceId
        permission = space.permission
        currentSubNum = space.currentSubSpaceNum
        currentDeviceNum = space.currentSpaceDeviceNum
        path = space.path
        userDefinedPath = space.userDefinedPath
    }

    // path and userDefinedPath are not set here and stay empty. The sub and device counts come
    // from subSpaceNum and deviceNum.
    constructor(bean:MiddlewareSpaceBean)
    {
        id = bean.id
        name = bean.name
        parentId = bean.parentId
        permission = bean.permission
        currentSubNum = bean.subSpaceNum
        currentDeviceNum = bean.deviceNum
    }

    // Replaces only parentId. The id and every other field keep their values.
    override fun setAssetId(parentId: String)
    {
        this.parentId = parentId
    }
}
