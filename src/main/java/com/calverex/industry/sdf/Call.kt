package com.calverex.industry.sdf

import com.calverex.industry.sdf.bean.SdfResponse

/** One SDF request, sent once: queued with a callback or run on the calling thread. */
interface Call {
    fun enqueue(callback: Callback)

    fun execute(): SdfResponse
}
