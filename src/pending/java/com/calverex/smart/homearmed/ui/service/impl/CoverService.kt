/*
 * Turns callback-based camera cover querying into a suspend function. A non-empty device id list
 * is queried through ArmedBusiness, whose CoverCallback resumes the coroutine, while an empty list
 * resumes at once with a successful empty result.
 */
package com.calverex.smart.homearmed.ui.service.impl

import com.calverex.security.armed.business.ArmedBusiness
import com.calverex.smart.homearmed.base.bean.Resource
import com.calverex.smart.homearmed.camera.bean.CoverBean
import com.calverex.smart.homearmed.ui.service.ICameraService

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Camera cover service
 */
class CoverService: ICameraService {

    private val armedBusiness = ArmedBusiness()

    /**
     * Fetch cover data
     */
    override suspend fun getCameraCovers(gid: Long, devId: ArrayList<String>): Resource<ArrayList<CoverBean>> =
        suspendCoroutine { suspend ->
            if (devId.isNotEmpty()) {
                // CoverCallback must resume the continuation exactly once; never resuming leaves
                // the caller suspended, and a second resume throws.
                armedBusiness.queryCameraCovers(gid = gid, devId = devId, CoverCallback(suspend))
            } else {
                suspend.resume(Resource.success<ArrayList<CoverBean>>(arrayListOf()))
            }
        }
}
