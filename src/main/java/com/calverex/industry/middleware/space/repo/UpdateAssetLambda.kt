/*
 * Waits for a project ID, then asks SpaceServiceWithProject to update asset assetId with assetName
 * inside that project. The outcome is reported through ProjectUpdateAssetCallback to the two
 * optional callbacks.
 */
package com.calverex.industry.middleware.space.repo

import com.calverex.iotapp.space.api.SpaceServiceWithProject

internal class UpdateAssetLambda(private val assetId: String, private val assetName: String,private val failSuccessCallback: ((errorCode: String, errorMsg: String) -> Unit)?,
                        private val successCallback: ((isSuccess: Boolean) -> Unit)?) : (String) -> Unit {
    override fun invoke(projectId: String) {
        SpaceServiceWithProject.updateSpaceWithProject(assetId, assetName, projectId, ProjectUpdateAssetCallback(failSuccessCallback, successCallback))
    }
}
