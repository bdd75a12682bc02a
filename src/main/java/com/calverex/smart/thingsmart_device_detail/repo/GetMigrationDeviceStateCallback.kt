/*
 * Used by DeviceRepository.getMigrationDeviceState: it resumes that suspended call with the state
 * map, or fails it with an exception that holds only errorMessage, so errorCode is dropped.
 */
package com.calverex.smart.thingsmart_device_detail.repo

import com.calverex.smart.thingsmart_device_detail.api.IResultCallback

internal class GetMigrationDeviceStateCallback(private val continuation: CancellableContinuationExt<Map<String, Any?>>) : IResultCallback<Map<String, Any?>> {
    override fun onSuccess(result: Map<String, Any?>) {
        continuation.resume(result)
    }

    override fun onError(errorCode: String?, errorMessage: String?) {
        continuation.resumeWithException(Exception(errorMessage))
    }

}
