/*
 * Subclasses o00ooo0O so that requestSigMeshList always queries the constructor's homeId and
 * ignores the caller's id.
 */
package com.ty.industry.rewrite

import com.tuya.sdk.bluetooth.o00ooo0O
import com.tuya.smart.sdk.api.bluemesh.IRequestSigMeshListCallback

class RewriteSigMeshManager(private val homeId: Long) : o00ooo0O() {
	override fun requestSigMeshList(id: Long, callback: IRequestSigMeshListCallback?) {
		super.requestSigMeshList(homeId, callback)
	}
}
