/*
 * Runs once a project id is supplied, requesting one page of devices for the stored space and
 * asset ids filtered by keyword, and returns the result wrapped in
 * MiddlewareSpaceDeviceListResultImpl.
 */
package com.calverex.industry.middleware.space.repo

import com.calverex.industry.middleware.space.bean.IMiddlewareSpaceDeviceListResult
import com.calverex.industry.middleware.space.bean.MiddlewareSpaceDeviceListResultImpl
import com.calverex.iotapp.common.IndustryValueCallBack
import com.calverex.iotapp.space.api.ISpaceDeviceListResult
import com.calverex.iotapp.space.api.SpaceServiceWithProject

internal class DevicesProjectLambda(private val spaceId: String,
    private val assetId: String,
    private val pageNo: Int,
    private val keyword: String,
    private val back: IndustryValueCallBack<IMiddlewareSpaceDeviceListResult>) : (String) -> Unit {
    /**
     * The project id is passed as the fifth argument after spaceId, assetId, pageNo and keyword,
     * so reordering the constructor values changes which request is made; each invocation fetches
     * again.
     */
    override fun invoke(projectId: String) {
        SpaceServiceWithProject.getDevicesWithProject(spaceId, assetId, pageNo, keyword, projectId, object : IndustryValueCallBack<ISpaceDeviceListResult> {
            override fun onSuccess(value: ISpaceDeviceListResult) {
                back.onSuccess(MiddlewareSpaceDeviceListResultImpl(value))
            }

            // Errors keep their code and message and go straight to back.
            override fun onError(code: Int, msg: String) {
                back.onError(code, msg)
            }
        })
    }
}
