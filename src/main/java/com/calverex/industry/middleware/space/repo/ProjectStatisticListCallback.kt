/*
 * Converts space-module device statistics for a project into middleware statistics.
 * StatisticsProjectLambda uses it to deliver its results, and errors are forwarded unchanged to
 * back.
 */
package com.calverex.industry.middleware.space.repo

import com.calverex.industry.middleware.space.bean.IMiddlewareSpaceStatistic
import com.calverex.industry.middleware.space.bean.MiddlewareSpaceStatistic
import com.calverex.iotapp.common.IndustryValueCallBack
import com.calverex.iotapp.space.api.IDeviceStatistic

class ProjectStatisticListCallback(private val back: IndustryValueCallBack<List<IMiddlewareSpaceStatistic>>) :
    IndustryValueCallBack<List<IDeviceStatistic>> {
    override fun onSuccess(value: List<IDeviceStatistic>) {
        // Each item is wrapped in a MiddlewareSpaceStatistic in the same order, so an empty input
        // yields an empty list rather than an error.
        val statistics = value.mapTo(ArrayList<IMiddlewareSpaceStatistic>()) {
            MiddlewareSpaceStatistic(it)
        }
        back.onSuccess(statistics)
    }

    override fun onError(code: Int, msg: String) {
        back.onError(code, msg)
    }
}
