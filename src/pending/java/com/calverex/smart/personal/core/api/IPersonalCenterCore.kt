/*
 * Declares an asynchronous online-customer query and a synchronous customer-service URL lookup
 * that may return null.
 */
package com.calverex.smart.personal.core.api

import com.calverex.smart.android.network.Business
import com.calverex.smart.personal.core.bean.OnlineCustomerBean

interface IPersonalCenterCore {
    fun queryOnlineCustomer(listener: Business.ResultListener<OnlineCustomerBean>?)
    fun getCustomerServiceUrl(tenantCode: String?): String?
}
