package com.calverex.iotapp.common

import com.calverex.iotapp.common.error.Error

/** Reports a layer-side [Error] to a caller's callback, with or without a value. */
class IndustryInnerCallBack<T> private constructor(
    private val callBack: IndustryCallBack?,
    private val valueCallBack: IndustryValueCallBack<T>?
) {
    constructor(callBack: IndustryCallBack) : this(callBack, null)

    constructor(valueCallBack: IndustryValueCallBack<T>) : this(null, valueCallBack)

    fun onError(error: Error) {
        callBack?.onError(error.code(), error.desc())
        valueCallBack?.onError(error.code(), error.desc())
    }
}
