/*
 * Wraps the callback-based product device list request in a suspending call.
 * fetchProductDeviceList suspends in a cancellable coroutine and hands DataManager a callback
 * built from the continuation by asDataCallBack. It then waits until that callback resumes the
 * continuation with a Resource.
 */
package com.calverex.smart.sassactivator.accesscontrol.data

import com.calverex.smart.sassactivator.accesscontrol.api.bean.VisibleEntranceProductBean
import com.calverex.smart.sassactivator.accesscontrol.api.core.AbsDataCallBack
import com.calverex.smart.sassactivator.accesscontrol.base.Resource
import com.calverex.smart.sassactivator.accesscontrol.base.asDataCallBack
import com.calverex.smart.sassactivator.accesscontrol.manager.DataManager
import kotlinx.coroutines.suspendCancellableCoroutine

class VisibleEntranceRepository {

    suspend fun fetchProductDeviceList(categoryCode: String): Resource<List<VisibleEntranceProductBean?>?> =
        suspendCancellableCoroutine { continuation ->
            val callback: AbsDataCallBack<ArrayList<VisibleEntranceProductBean?>> =
                asDataCallBack(continuation)
            // DataManager sends the remote request only when its data instance is set and returns
            // non-null. If the instance is null, nothing here resumes the continuation.
            DataManager.getProductDeviceList(categoryCode, callback)
        }

}
