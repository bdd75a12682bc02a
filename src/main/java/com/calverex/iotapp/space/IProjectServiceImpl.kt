/*
 * Lists the user's projects and asks the backend to switch to a chosen project, turning the
 * network layer's ResultListener replies into IndustryValueCallBack calls. Each method builds a
 * BizRequest, hands it to IndustryNetworkManager and forwards the reply to the caller. Failure
 * codes arrive as strings and pass through toIntOrUnknown before reaching the caller. No state is
 * kept between calls.
 */
package com.calverex.iotapp.space

import com.calverex.iotapp.common.IndustryValueCallBack
import com.calverex.iotapp.common.tools.toIntOrUnknown
import com.calverex.iotapp.network.api.IndustryNetworkManager
import com.calverex.iotapp.network.request.BizRequest
import com.calverex.iotapp.network.response.ResultListener
import com.calverex.iotapp.space.api.IProject
import com.calverex.iotapp.space.api.IProjectService
import com.calverex.iotapp.space.bean.IndustryProject

internal object IProjectServiceImpl : IProjectService {

    /**
     * Sends a GET with no parameters, and requestList parses the reply as a list of
     * IndustryProject beans.
     */
    override fun listProjects(callBack: IndustryValueCallBack<List<IProject>>) {
        IndustryNetworkManager.createRequest(BizRequest(
            method = "GET",
            path = "/v1.0/cloud/sdf/app/projects",
            params = null
        )).requestList(IndustryProject::class.java, object : ResultListener<List<IndustryProject>> {
            override fun onSuccess(bizResult: List<IndustryProject>) {
                // Each bean is wrapped in ProjectImpl so callers see only IProject; an empty reply
                // gives an empty list.
                callBack.onSuccess(bizResult.map { ProjectImpl(it) })
            }

            override fun onFailure(errorCode: String, errorMsg: String) {
                callBack.onError(errorCode.toIntOrUnknown(), errorMsg)
            }
        })
    }

    /**
     * Sends the project id as "project_id" in a POST body and passes the Boolean reply through
     * unchanged.
     */
    override fun checkProject(projectId: String, callBack: IndustryValueCallBack<Boolean>) {
        IndustryNetworkManager.createRequest(
            BizRequest(
                method = "POST",
                path = "/v1.0/cloud/sdf/app/projects/switcher",
                body = mapOf("project_id" to projectId)
            )
        ).requestAsync(Boolean::class.java, object : ResultListener<Boolean> {
            override fun onSuccess(bizResult: Boolean) {
                callBack.onSuccess(bizResult)
            }

            override fun onFailure(errorCode: String, errorMsg: String) {
                callBack.onError(errorCode.toIntOrUnknown(), errorMsg)
            }
        })
    }
}
