/*
 * Static facade that forwards project listing and project checks to the IProjectService of the
 * registered IProjectPlugin, passing each callback through unchanged.
 */
package com.calverex.iotapp.space.api

import com.calverex.iotapp.common.IndustryValueCallBack
import com.calverex.sdk.core.PluginManager
import kotlin.jvm.JvmStatic

class ProjectService {

    companion object {

        /**
         * The plugin is looked up on first use and the result is cached by lazy. The plugin must
         * therefore be registered before either method is first called.
         */
        private val projectServiceLazy = lazy {
            PluginManager.service<IProjectPlugin>(IProjectPlugin::class.java).projectService
        }

        private val projectService: IProjectService by projectServiceLazy

        /**
         * 获取项目列表
         *
         * @param[callBack]
         *  结果回调
         */
        @JvmStatic
        fun listProjects(callBack: IndustryValueCallBack<List<IProject>>) {
            projectService.listProjects(callBack)
        }

        /**
         * 检查项目
         *
         * @param[projectId]
         * 项目 ID
         * @param[callBack]
         * 结果回调
         */
        @JvmStatic
        fun checkProject(projectId: String, callBack: IndustryValueCallBack<Boolean>) {
            projectService.checkProject(projectId, callBack)
        }
    }

}
