/*
 * Sends every SIG mesh list request for the constructor's homeId and ignores the homeId the caller
 * passes.
 */
package com.ty.industry.base.rewrite

import com.tuya.sdk.bluetooth.o00ooo0O
import com.tuya.smart.sdk.api.bluemesh.IRequestSigMeshListCallback

class RewriteSigMeshManager(private val homeId: Long) : o00ooo0O() {

    override fun requestSigMeshList(
        homeId: Long,
        callback: IRequestSigMeshListCallback?
    ) {
        super.requestSigMeshList(this.homeId, callback)
    }
}
