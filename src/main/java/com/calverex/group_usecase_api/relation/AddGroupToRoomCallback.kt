/*
 * Logs the outcome of adding a group to a room, then runs the given callback in both cases, so the
 * caller continues whether the call succeeded or failed.
 */
package com.calverex.group_usecase_api.relation

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.sdk.api.IResultCallback

class AddGroupToRoomCallback(
    var callback: () -> Unit,
    var groupId: Long,
    var roomId: Long
) : IResultCallback {
    override fun onError(errorCode: String, errorMsg: String) {
        L.e("addGroupToRoom ", "onError $errorCode, $errorMsg")
        callback.invoke()
    }

    override fun onSuccess() {
        L.i("addGroupToRoom ", "onSuccess $groupId, $roomId")
        callback.invoke()
    }
}
