package com.calverex.smart.sassactivator.accesscontrol.api.core

import com.calverex.smart.android.network.http.BusinessResponse

/**
 * The answer of one access-control request. Callers override one name of each pair: a success reaches
 * onSuccessWithResponse through onSuccess, an error reaches onFailure and onFail through onError.
 */
abstract class AbsDataCallBack<in T> {
    open fun onSuccess(data: T?) = onSuccessWithResponse(data, null)

    open fun onSuccessWithResponse(data: T?, response: BusinessResponse?) {}

    open fun onError(code: String?, error: String?) = onFailure(code, error)

    open fun onFailure(code: String?, error: String?) = onFail(code, error)

    open fun onFail(code: String?, error: String?) {}
}
