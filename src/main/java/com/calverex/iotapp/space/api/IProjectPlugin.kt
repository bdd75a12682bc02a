/*
 * Plugin contract that supplies the project service ProjectService looks up.
 */
package com.calverex.iotapp.space.api

interface IProjectPlugin {
    /**
     * 项目服务
     */
    val projectService: IProjectService
}
