/*
 * Wraps a result callback for a common group publish. It logs the group id with the outcome, then
 * forwards that outcome unchanged.
 */
package com.calverex.smart.scene.lib.util

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.sdk.api.IResultCallback

class GroupPublishDpsCallback : IResultCallback {

    /**
     * Starts at 0, so logs show groupId: 0 until a real id is set.
     */
    var groupId : Long = 0
    var callback: IResultCallback? = null

    override fun onError(code: String?, error: String?) {
        L.e("commonGroupDevice publish", "groupId: $groupId, code:$code error:$error")
        callback?.onError(code, error)
    }

    override fun onSuccess() {
        L.i("commonGroupDevice publish", "groupId: $groupId, success")
        callback?.onSuccess()
    }

}
