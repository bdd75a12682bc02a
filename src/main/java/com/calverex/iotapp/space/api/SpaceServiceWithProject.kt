package com.calverex.iotapp.space.api

import com.calverex.iotapp.common.IndustryCallBack
import com.calverex.iotapp.common.IndustryValueCallBack
import com.calverex.iotapp.space.api.v2.ISpaceServiceWithProject
import com.calverex.sdk.core.PluginManager
import kotlin.jvm.JvmStatic

/**
 * Static, Java-callable facade. Calls without a project ID go to ISpaceService, and the
 * WithProject variants go to ISpaceServiceWithProject. Every call is a safe call, so when a
 * service is unavailable the request is silently skipped and the callback is never invoked.
 */
class SpaceServiceWithProject {

    companion object {

        /**
         * Each service has its own lazy holder, so the plugin is looked up separately for each
         * one, once, on first use of that service.
         */
        private val spaceServiceWithProjectLazy = lazy {
            PluginManager.service<ISpacePlugin>(ISpacePlugin::class.java)?.spaceServiceWithProject
        }

        private val spaceServiceLazy = lazy {
            PluginManager.service<ISpacePlugin>(ISpacePlugin::class.java)?.spaceService
        }

        /**
         * Nullable because the plugin lookup is chained with a safe call; null here turns every
         * method using it into a no-op.
         */
        private val spaceService: ISpaceService? by spaceServiceLazy

        private val spaceServiceWithProject: ISpaceServiceWithProject? by spaceServiceWithProjectLazy

        /**
         * 创建空间
         *
         * @param[name]
         * 空间名称
         * @param[parentSpaceId]
         * 父级空间 ID
         * @param[callback]
         * 结果回调
         */
        @JvmStatic
        fun createSpace(name: String, parentSpaceId: String?, callback: IndustryCallBack) {
            spaceService?.create(name, parentSpaceId, callback)
        }

        /**
         * 创建空间
         *
         * @param[name]
         * 空间名称
         * @param[parentSpaceId]
         * 父级空间 ID
         * @param[callback]
         * 结果回调
         * @param[projectId]
         * 项目 ID
         */
        @JvmStatic
        fun createSpaceWithProject(name: String, parentSpaceId: String?, projectId: String?, callback: IndustryCallBack) {
            spaceServiceWithProject?.createSpace(name, parentSpaceId, projectId, callback)
        }

        /**
         * 获取空间内设备
         *
         * @param[spaceId]
         * 空间 ID
         * @param[statisticsType]
         * 统计类型
         * @param[pageSize]
         * 分页大小
         * @param[lastRowKey]
         * 下一页的关键字
         * @param[callback]
         * 结果回调
         */
        @JvmStatic
        fun getDevices(spaceId: String?, statisticsType: String?, pageSize: Int, lastRowKey: String?, callback: IndustryValueCallBack<ISpaceDeviceListResult>) {
            // Passes null as the device name, so only the statistic type filters. The wrapper
            // takes pageSize before lastRowKey, but devices expects lastRowKey first; keep that
            // swap when editing.
            spaceService?.devices(spaceId, null, statisticsType, lastRowKey, pageSize, callback)
        }

        /**
         * 获取空间内设备
         *
         * @param[spaceId]
         * 空间 ID
         * @param[statisticsType]
         * 统计类型
         * @param[pageSize]
         * 分页大小
         * @param[lastRowKey]
         * 下一页的关键字
         * @param[callback]
         * 结果回调
         * @param[projectId]
         * 项目 ID
         */
        @JvmStatic
        fun getDevicesWithProject(spaceId: String?, statisticsType: String?, pageSize: Int, lastRowKey: String?, projectId: String?, callback: IndustryValueCallBack<ISpaceDeviceListResult>) {
            // Same filter rule and argument swap as getDevices, with projectId passed just before
            // the callback.
            spaceServiceWithProject?.getSpaceDevicePage(spaceId, null, statisticsType, lastRowKey, pageSize, projectId, callback)
        }

        /**
         * 查找所有子空间
         *
         * @param[parentSpaceId]
         * 父空间 ID
         * @param[callback]
         * 结果回调
         */
        @JvmStatic
        fun getChildSpaces(parentSpaceId: String, callback: IndustryValueCallBack<List<ISpace>>) {
            spaceService?.getChildSpaces(parentSpaceId, callback)
        }

        /**
         * 查找所有子空间
         *
         * @param[parentSpaceId]
         * 父空间 ID
         * @param[callback]
         * 结果回调
         * @param[projectId]
         * 项目 ID
         */
        @JvmStatic
        fun getChildSpacesWithProject(parentSpaceId: String, projectId: String?, callback: IndustryValueCallBack<List<ISpace>>) {
            spaceServiceWithProject?.getChildSpaces(parentSpaceId, projectId, callback)
        }

        /**
         * 获取空间内设备
         *
         * @param[spaceId]
         * 空间 ID
         * @param[deviceName]
         * 设备名
         * @param[pageSize]
         * 分页大小
         * @param[lastRowKey]
         * 下一页的关键字
         * @param[callback]
         * 结果回调
         */
        @JvmStatic
        fun getDevicesByName(spaceId: String? ,deviceName: String, pageSize: Int, lastRowKey: String?, callback: IndustryValueCallBack<ISpaceDeviceListResult>) {
            // Statistic type is passed as null, so this filters by name only; these wrappers never
            // combine the name and type filters.
            spaceService?.devices(spaceId, deviceName, null, lastRowKey, pageSize, callback)
        }

        /**
         * 获取空间内设备
         *
         * @param[spaceId]
         * 空间 ID
         * @param[deviceName]
         * 设备名
         * @param[pageSize]
         * 分页大小
         * @param[lastRowKey]
         * 下一页的关键字
         * @param[callback]
         * 结果回调
         * @param[projectId]
         * 项目 ID
         */
        @JvmStatic
        fun getDevicesByNameWithProject(spaceId: String? ,deviceName: String, pageSize: Int, lastRowKey: String?, projectId: String?, callback: IndustryValueCallBack<ISpaceDeviceListResult>) {
            // Same as getDevicesByName, but routed through the project-aware service with
            // projectId added.
            spaceServiceWithProject?.getSpaceDevicePage(spaceId, deviceName, null, lastRowKey, pageSize, projectId, callback)
        }

        /**
         * 更新空间信息
         *
         * @param[spaceId]
         * 空间 ID
         * @param[name]
         * 空间名称
         * @param[callback]
         * 结果回调
         */
        @JvmStatic
        fun updateSpace(spaceId: String, name: String, callback: IndustryCallBack) {
            spaceService?.update(spaceId, name, callback)
        }

        /**
         * 重命名空间
         *
         * @param[spaceId]
         * spaceId 空间 ID
         * @param[name]
         * 空间名称
         * @param[callback]
         * 结果回调
         * @param[projectId]
         * 项目 ID
         */
        @JvmStatic
        fun updateSpaceWithProject(spaceId: String, name: String, projectId: String?, callback: IndustryCallBack) {
            // The project-aware service calls this renameSpace, while updateSpace maps to update.
            spaceServiceWithProject?.renameSpace(spaceId, name, projectId, callback)
        }

        /**
         * 删除空间
         *
         * @param[spaceId]
         * 空间 ID
         * @param[callback]
         * 结果回调
         */
        @JvmStatic
        fun removeSpace(spaceId: String, callback: IndustryCallBack) {
            spaceService?.remove(spaceId, callback)
        }

        /**
         * 删除空间
         *
         * @param[spaceId]
         * 空间 ID
         * @param[callback]
         * 结果回调
         * @param[projectId]
         * 项目 ID
         */
        @JvmStatic
        fun removeSpaceWithProject(spaceId: String, projectId: String?, callback: IndustryCallBack) {
            // The project-aware service calls this deleteSpace, while removeSpace maps to remove.
            spaceServiceWithProject?.deleteSpace(spaceId, projectId, callback)
        }

        /**
         * 查找空间信息
         *
         * @param[spaceId]
         * spaceId
         * @param[callback]
         * 结果回调
         */
        @JvmStatic
        fun getSpace(spaceId: String, callback: IndustryValueCallBack<ISpace>) {
            spaceService?.getSpace(spaceId, callback)
        }

        /**
         * 查找空间信息
         *
         * @param[spaceId]
         * 空间 ID
         * @param[callback]
         * 结果回调
         * @param[projectId]
         * 项目 ID
         */
        @JvmStatic
        fun getSpaceWithProject(spaceId: String, projectId: String?, callback: IndustryValueCallBack<ISpace>) {
            spaceServiceWithProject?.getSpace(spaceId, projectId, callback)
        }

        /**
         * 获取空间相关 ISpaceManager
         *
         * @param[spaceId]
         * 空间 ID
         * @return
         * ISpaceManager
         */
        @JvmStatic
        fun getSpaceManager(spaceId: String): ISpaceManager? {
            // Uses the project-aware service yet takes no project ID. Returns null when that
            // service is unavailable, so callers must check before use.
            return spaceServiceWithProject?.getSpaceManager(spaceId)
        }

        /**
         * 获取空间内设备统计
         *
         * @param[spaceId]
         * 空间 ID
         * @param[callback]
         * 结果回调
         */
        @JvmStatic
        fun getStatistics(spaceId: String?, callback: IndustryValueCallBack<List<IDeviceStatistic>>) {
            spaceService?.statistics(spaceId, callback)
        }

        /**
         * 获取空间内设备统计
         *
         * @param[spaceId]
         * 空间 ID
         * @param[callback]
         * 结果回调
         * @param[projectId]
         * 项目 ID
         */
        @JvmStatic
        fun getStatisticsWithProject(spaceId: String?, projectId: String?, callback: IndustryValueCallBack<List<IDeviceStatistic>>) {
            // Maps to getDeviceStatistics; spaceId may be null, as in getStatistics.
            spaceServiceWithProject?.getDeviceStatistics(spaceId, projectId, callback)
        }
    }
}
