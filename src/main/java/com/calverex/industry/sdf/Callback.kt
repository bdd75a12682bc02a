package com.calverex.industry.sdf

import com.calverex.industry.sdf.bean.SdfResponse

/** The outcome of a queued [Call], delivered on the main thread. */
interface Callback {
    fun onSuccess(call: Call, response: SdfResponse)

    fun onFailure(call: Call, response: SdfResponse)
}
