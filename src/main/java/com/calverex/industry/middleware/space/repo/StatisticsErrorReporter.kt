/*
 * Lets a statistics callback be passed wherever an (Int, String) -> Unit error handler is
 * expected. Calling invoke or reportError sends the code and message to back.onError.
 */
package com.calverex.industry.middleware.space.repo

import com.calverex.industry.middleware.space.bean.IMiddlewareSpaceStatistic
import com.calverex.iotapp.common.IndustryValueCallBack

internal class StatisticsErrorReporter(private val back: IndustryValueCallBack<List<IMiddlewareSpaceStatistic>>) : (Int, String) -> Unit {

    fun reportError(code: Int, msg: String) {
        back.onError(code, msg)
    }

    override fun invoke(code: Int, msg: String) {
        reportError(code, msg)
    }
}
