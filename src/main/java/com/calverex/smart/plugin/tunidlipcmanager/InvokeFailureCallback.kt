/*
 * Handles the failure of an IPC view operation. It reports error code -1001 to the view when
 * releaseWhenFailed is set and -1009 otherwise, then posts a cameraPreviewFailure native event
 * whose errorCode is the raw error as text, or null when none was given. Finally it fails the
 * channel callback with INTERNAL_ERROR and a "try <description> fail" message.
 */
package com.calverex.smart.plugin.tunidlipcmanager

import com.calverex.android.universal.base.ITUNIChannelCallback
import com.calverex.android.universal.base.TUNIResultUtil
import com.calverex.android.universal.base.ThingPluginResult
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError
import com.calverex.smart.plugin.tunidifflayermanager.core.utils.postNativeEvent

class InvokeFailureCallback internal constructor(
    private val description: String,
    private val ipcView: DiffLayerIPCView,
    private val releaseWhenFailed: Boolean,
    private val callback: ITUNIChannelCallback<ThingPluginResult<Any>>
) : Function1<Any?, Unit> {

    override fun invoke(errorMsg: Any?) {
        val message = "try $description fail"
        ipcView.onError(
            if (releaseWhenFailed) {
                -1001
            } else {
                -1009
            }, message
        )
        ipcView.postNativeEvent(ipcView.ctx, "cameraPreviewFailure",
            mapOf("errorCode" to errorMsg?.toString()))
        TUNIResultUtil.failure(
            callback,
            TUNIPluginError.INTERNAL_ERROR,
            message
        )
    }
}
