/*
 * Plugin contract supplying a plain space service and a project-scoped one, both fetched through
 * PluginManager.
 */
package com.calverex.iotapp.space.api

import com.calverex.iotapp.space.api.v2.ISpaceServiceWithProject

interface ISpacePlugin {

    /**
     * 空间服务
     */
    val spaceService: ISpaceService

    /**
     * 多项目空间服务
     */
    val spaceServiceWithProject: ISpaceServiceWithProject

}
