/*
 * Turns an OTA check callback into a coroutine result: the continuation must be set first, the
 * status enum (possibly null) resumes it, and errors fail it.
 */
package com.calverex.smart.thingsmart_device_detail.repo

import com.calverex.smart.android.device.bean.UpgradeInfoBean
import com.calverex.smart.panel.ota.api.IOTACheckResult
import com.calverex.smart.panel.ota.enums.OTACheckStatusEnum

internal class CheckOtaUpdateStatusCallback : IOTACheckResult {

    lateinit var continuation: CancellableContinuationExt<OTACheckStatusEnum?>

    override fun onCheckResult(upgradeInfoBeanList: MutableList<UpgradeInfoBean>?, otaCheckStatusEnum: OTACheckStatusEnum?) {
        // The upgrade info list is not passed on; only the status enum reaches the caller.
        continuation.resume(otaCheckStatusEnum)
    }

    override fun onError(errorCode: String?, errorMsg: String?) {
        // The errorCode is dropped, and only errorMsg becomes the exception message.
        continuation.resumeWithException(Exception(errorMsg))
    }
}
