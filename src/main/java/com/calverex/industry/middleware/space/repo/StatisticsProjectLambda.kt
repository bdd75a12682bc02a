/*
 * Holds a spaceId and a callback until a project ID arrives. invoke then requests that space's
 * statistics within the project, and ProjectStatisticListCallback converts the results before they
 * reach back.
 */
package com.calverex.industry.middleware.space.repo

import com.calverex.industry.middleware.space.bean.IMiddlewareSpaceStatistic
import com.calverex.iotapp.common.IndustryValueCallBack
import com.calverex.iotapp.space.api.SpaceServiceWithProject

internal class StatisticsProjectLambda(private val spaceId: String, private val back: IndustryValueCallBack<List<IMiddlewareSpaceStatistic>>) : (String) -> Unit {
    override fun invoke(projectId: String) {
        SpaceServiceWithProject.getStatisticsWithProject(spaceId, projectId, ProjectStatisticListCallback(back))
    }
}
