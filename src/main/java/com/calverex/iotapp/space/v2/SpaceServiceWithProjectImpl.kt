package com.calverex.iotapp.space.v2

import com.calverex.iotapp.common.IndustryCallBack
import com.calverex.iotapp.common.IndustryValueCallBack
import com.calverex.iotapp.common.tools.toIntOrUnknown
import com.calverex.iotapp.network.api.IndustryNetworkManager
import com.calverex.iotapp.network.request.BizRequest
import com.calverex.iotapp.network.response.ResultListener
import com.calverex.iotapp.space.SpaceManagerImpl
import com.calverex.iotapp.space.api.IDeviceStatistic
import com.calverex.iotapp.space.api.ISpace
import com.calverex.iotapp.space.api.ISpaceDeviceListResult
import com.calverex.iotapp.space.api.ISpaceManager
import com.calverex.iotapp.space.api.v2.ISpaceServiceWithProject
import com.calverex.iotapp.space.bean.DeviceStatisticsImpl
import com.calverex.iotapp.space.bean.IndustryDeviceStatistics
import com.calverex.iotapp.space.bean.IndustrySpace
import com.calverex.iotapp.space.bean.IndustrySpaceDeviceList
import com.calverex.iotapp.space.bean.IndustrySpaceListBean
import com.calverex.iotapp.space.bean.SpaceDeviceListResultImpl
import com.calverex.iotapp.space.bean.SpaceImpl

/**
 * Stateless singleton. Each overload without a project id forwards null as projectId to its
 * project-aware counterpart, so each endpoint's request is built in one place only.
 */
object SpaceServiceWithProjectImpl : ISpaceServiceWithProject {
    /**
     * Get the subspaces of a parent space, without a project id.
     * @param parentSpaceId Parent space id.
     * @param callback The callback returns a list of subspaces.
     */
    override fun getChildSpaces(
        parentSpaceId: String,
        callback: IndustryValueCallBack<List<ISpace>>
    ) {
        getChildSpaces(parentSpaceId, null, callback)
    }

    /**
     * Get the subspaces of a parent space.
     * @param parentSpaceId Parent space id.
     * @param callback The callback returns a list of subspaces.
     */
    override fun getChildSpaces(
        parentSpaceId: String,
        projectId: String?,
        callback: IndustryValueCallBack<List<ISpace>>
    ) {
        // project_id goes into the map even when null. Only getDeviceStatistics and
        // getSpaceDevicePage leave null keys out before sending.
        IndustryNetworkManager.createRequest(
            BizRequest(
                "GET",
                "/v2.0/cloud/sdf/app/space",
                mapOf(
                    "parent_id" to parentSpaceId,
                    "project_id" to projectId
                )
            )
        ).requestAsync(
            IndustrySpaceListBean::class.java,
            object : ResultListener<IndustrySpaceListBean> {
                override fun onSuccess(bizResult: IndustrySpaceListBean) {
                    // Each server entry is wrapped in SpaceImpl. The list keeps the order of
                    // bizResult.spaces.
                    callback.onSuccess(bizResult.spaces.map { SpaceImpl(it) })
                }

                override fun onFailure(errorCode: String, errorMsg: String) {
                    // The error code is converted with toIntOrUnknown, as in create, rename and
                    // delete, so non-numeric text still reaches the callback.
                    callback.onError(errorCode.toIntOrUnknown(), errorMsg)
                }
            })
    }

    override fun create(
        name: String,
        parentSpaceId: String?,
        callback: IndustryCallBack
    ) {
        createSpace(name, parentSpaceId, null, callback)
    }

    /**
     * Get space information.
     * @param spaceId
     * @param callback The callback returns a space.
     * @see [ISpace]
     */
    override fun getSpace(
        spaceId: String,
        callback: IndustryValueCallBack<ISpace>
    ) {
        getSpace(spaceId, null, callback)
    }

    /**
     * Get space information.
     * @param spaceId
     * @param projectId
     * @param callback The callback returns a space.
     * @see [ISpace]
     */
    override fun getSpace(
        spaceId: String,
        projectId: String?,
        callback: IndustryValueCallBack<ISpace>
    ) {
        IndustryNetworkManager.createRequest(
            BizRequest(
                "GET",
                "/v2.0/cloud/sdf/app/space/$spaceId",
                mapOf("project_id" to projectId)
            )
        ).requestAsync(
            IndustrySpace::class.java,
            object : ResultListener<IndustrySpace> {
                override fun onSuccess(bizResult: IndustrySpace) {
                    callback.onSuccess(SpaceImpl(bizResult))
                }

                override fun onFailure(errorCode: String, errorMsg: String) {
                    callback.onError(errorCode.toIntOrUnknown(), errorMsg)
                }
            }
        )
    }

    /**
     * The response body is read as a String and dropped, so callers get no value back, only
     * success or failure.
     */
    override fun createSpace(
        name: String,
        parentSpaceId: String?,
        projectId: String?,
        callback: IndustryCallBack
    ) {
        IndustryNetworkManager.createRequest(
            BizRequest(
                "POST",
                "/v2.0/cloud/sdf/app/space",
                mapOf(
                    "name" to name,
                    "parent_id" to parentSpaceId.orEmpty(),
                    "project_id" to projectId

                ),
                null
            )
        ).requestAsync(
            String::class.java,
            object : ResultListener<String> {
                override fun onSuccess(bizResult: String) {
                    callback.onSuccess()
                }

                override fun onFailure(errorCode: String, errorMsg: String) {
                    callback.onError(errorCode.toIntOrUnknown(), errorMsg)
                }
            }
        )
    }

    /**
     * Space related management methods
     * @param spaceId
     * @return Space management operation interface.
     * @see [ISpaceManager]
     */
    override fun getSpaceManager(spaceId: String): ISpaceManager {
        // This builds a new manager on every call and makes no request. Nothing is cached here.
        return SpaceManagerImpl(spaceId)
    }


    /**
     * Update space name.
     * @param spaceId
     * @param name The new spatial name.
     */
    override fun update(spaceId: String, name: String, callback: IndustryCallBack) {
        renameSpace(spaceId, name, null, callback)
    }

    override fun renameSpace(
        spaceId: String,
        name: String,
        projectId: String?,
        callback: IndustryCallBack
    ) {
        IndustryNetworkManager.createRequest(
            BizRequest(
                "PUT",
                "/v2.0/cloud/sdf/app/space/$spaceId",
                mapOf(
                    "name" to name,
                    "project_id" to projectId.orEmpty(),
                ),
                null
            )
        ).requestAsync(
            Boolean::class.java,
            object : ResultListener<Boolean> {
                // Any decoded Boolean counts as success, false included, and the value is not
                // passed on.
                override fun onSuccess(bizResult: Boolean) {
                    callback.onSuccess()
                }

                override fun onFailure(errorCode: String, errorMsg: String) {
                    callback.onError(errorCode.toIntOrUnknown(), errorMsg)
                }
            }
        )
    }

    /**
     * Space under device statistics.
     * @param spaceId Left out of the query when null.
     * @param callback Statistics returned.
     */
    override fun statistics(
        spaceId: String?,
        callback: IndustryValueCallBack<List<IDeviceStatistic>>
    ) {
        getDeviceStatistics(spaceId, null, callback)
    }

    /**
     * Space under device statistics.
     * @param spaceId Left out of the query when null.
     * @param projectId Left out of the query when null.
     * @param callback Statistics returned.
     */
    override fun getDeviceStatistics(
        spaceId: String?,
        projectId: String?,
        callback: IndustryValueCallBack<List<IDeviceStatistic>>
    ) {
        // linkedMapOf keeps insertion order, so query keys go out in the order added. A null
        // argument leaves its key out entirely. This map is the fourth BizRequest argument, with
        // null as the third, whereas the calls above pass their map third.
        val param = linkedMapOf<String, String>()
        spaceId?.let { param.put("space_id", it) }
        projectId?.let { param.put("project_id", it) }
        IndustryNetworkManager.createRequest(
            BizRequest(
                "GET",
                "/v2.0/cloud/sdf/app/device/statistics",
                null,
                param
            )
        ).requestList(
            IndustryDeviceStatistics::class.java,
            object : ResultListener<List<IndustryDeviceStatistics>> {
                override fun onSuccess(bizResult: List<IndustryDeviceStatistics>) {
                    callback.onSuccess(bizResult.map { DeviceStatisticsImpl(it) })
                }

                override fun onFailure(errorCode: String, errorMsg: String) {
                    callback.onError(errorCode.toIntOrUnknown(), errorMsg)
                }
            }
        )
    }

    /**
     * Delete a space.
     * @param spaceId
     * @param callback
     * @see [IndustryCallBack]
     */
    override fun remove(spaceId: String, callback: IndustryCallBack) {
        deleteSpace(spaceId, null, callback)
    }

    override fun deleteSpace(spaceId: String, projectId:
    String?, callback: IndustryCallBack) {
        // Deletion is a PUT to the /remove sub-path, not an HTTP DELETE.
        IndustryNetworkManager.createRequest(
            BizRequest(
                "PUT",
                "/v2.0/cloud/sdf/app/space/$spaceId/remove",
                mapOf("project_id" to projectId)
            )
        ).requestAsync(
            Boolean::class.java,
            object : ResultListener<Boolean> {
                // Fires for any decoded Boolean, false included, and the value is not passed on.
                override fun onSuccess(bizResult: Boolean) {
                    callback.onSuccess()
                }

                override fun onFailure(errorCode: String, errorMsg: String) {
                    callback.onError(errorCode.toIntOrUnknown(), errorMsg)
                }
            }
        )
    }

    /**
     * Device paging query of a space.
     * @param spaceId
     * @param statisticType
     * @param lastRowKey Paging ID.
     * @param pageSize Paging size.
     */
    override fun devices(
        spaceId: String?,
        deviceName: String?,
        statisticType: String?,
        lastRowKey: String?,
        pageSize: Int?,
        callback: IndustryValueCallBack<ISpaceDeviceListResult>
    ) {
        getSpaceDevicePage(spaceId, deviceName, statisticType, lastRowKey, pageSize, null, callback)
    }

    /**
     * Device paging query of a space.
     * @param spaceId
     * @param statisticType
     * @param lastRowKey Paging ID.
     * @param pageSize Paging size.
     * @param projectId
     */
    override fun getSpaceDevicePage(
        spaceId: String?,
        deviceName: String?,
        statisticType: String?,
        lastRowKey: String?,
        pageSize: Int?,
        projectId: String?,
        callback: IndustryValueCallBack<ISpaceDeviceListResult>
    ) {
        // Only non-null filters become query keys, in the order below. Passing every filter as
        // null sends an empty parameter map.
        val param = linkedMapOf<String, String>()
        spaceId?.let { param.put("space_id", it) }
        deviceName?.let { param.put("device_name", it) }
        statisticType?.let { param.put("statistic_type", it) }
        lastRowKey?.let { param.put("last_row_key", it) }
        // pageSize goes out as its decimal string, so 20 becomes "20". lastRowKey is the paging ID
        // passed through unchanged.
        pageSize?.let { param.put("page_size", pageSize.toString()) }
        projectId?.let { param.put("project_id", it) }
        IndustryNetworkManager.createRequest(
            BizRequest(
                "GET",
                "/v2.0/cloud/sdf/app/device",
                null,
                param
            )
        ).requestAsync(
            IndustrySpaceDeviceList::class.java,
            object : ResultListener<IndustrySpaceDeviceList> {
                override fun onSuccess(bizResult: IndustrySpaceDeviceList) {
                    callback.onSuccess(SpaceDeviceListResultImpl(bizResult))
                }

                override fun onFailure(errorCode: String, errorMsg: String) {
                    callback.onError(errorCode.toIntOrUnknown(), errorMsg)
                }
            }
        )
    }

}
