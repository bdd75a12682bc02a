package com.calverex.industry.sdf.bean

/** The outcome of an SdfUtils request. */
interface SdfResultListener {
    fun onSuccess(response: SdfResponse)

    fun onFailure(response: SdfResponse)
}
