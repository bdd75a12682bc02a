/*
 * Base repository that gives subclasses the current saas id as a user id, or -1 when none is set.
 */
package com.calverex.industry.microapp.repository

import com.calverex.industry.saas.api.util.SaasUtil

open class MicroAppBaseRepository {

    protected fun getUserId(): Long {
        var userId: Long = -1
        SaasUtil.getSaasId()?.apply {
            userId = this
        }
        return userId
    }
}
