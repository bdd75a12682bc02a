/*
 * Turns callback-style AbsDataCallBack results into a coroutine resume carrying Resource.success
 * or Resource.error. The isActive check skips a finished continuation, because a second callback
 * would otherwise make resume throw.
 */
package com.calverex.smart.sassactivator.accesscontrol.base

import com.calverex.smart.sassactivator.accesscontrol.api.core.AbsDataCallBack
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

fun <T: Any> asDataCallBack(cont: CancellableContinuation<Resource<T?>>): AbsDataCallBack<T?> = object : AbsDataCallBack<T?>() {

        override fun onSuccess(data: T?) {
            if(cont.isActive) {
                cont.resume(Resource.success(data))
            }
        }

        override fun onFailure(code: String?, error: String?) {
            if(cont.isActive) {
                cont.resume(Resource.error(code, error))
            }
        }
    }
