/*
 * Wraps a result callback for a mesh group publish. It logs only the outcome, carries no ids, and
 * forwards the result unchanged.
 */
package com.calverex.smart.scene.lib.util

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.sdk.api.IResultCallback

class MeshGroupPublishDpsCallback : IResultCallback {

    /**
     * When this is null, the outcome is logged and then dropped.
     */
    var callback: IResultCallback? = null

    override fun onError(code: String?, error: String?) {
        L.e("meshGroupDevice publish", "code:$code error:$error")
        callback?.onError(code, error)
    }

    override fun onSuccess() {
        L.i("meshGroupDevice publish", "success")
        callback?.onSuccess()
    }

}
