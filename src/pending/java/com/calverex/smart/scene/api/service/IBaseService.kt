/*
 * Declares an asynchronous query whose scenes for a relationId arrive through an optional result
 * callback.
 */
package com.calverex.smart.scene.api.service

import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.model.NormalScene

interface IBaseService {
    /**
     * 查询指定 relationId 下的场景列表
     */
    fun queryScenesByRelationId(
        relationId: Long,
        callback: IResultCallback<MutableList<NormalScene>>?
    )
}
