/*
 * Gives access to the scene base service through one read-only property.
 */
package com.calverex.smart.scene.api

import com.calverex.smart.scene.api.service.IBaseService

interface ISceneService {
    val baseService: IBaseService
}
