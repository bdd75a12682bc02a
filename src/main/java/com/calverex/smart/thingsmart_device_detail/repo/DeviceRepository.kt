/*
 * Implements the device-detail repository by suspending each query until a callback on the device
 * info service resumes the coroutine. Each call builds a fresh callback that wraps the coroutine's
 * continuation. Constructing the repository also looks up the offline reminder service by
 * interface name and casts it, so a null or mismatched lookup makes construction throw.
 */
package com.calverex.smart.thingsmart_device_detail.repo

import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.device.offlinereminder.usecase.api.service.AbsDevOfflineReminderService
import com.calverex.smart.thingsmart_device_detail.api.DeviceInfoService
import com.calverex.smart.thingsmart_device_detail.api.IDeviceInfoService
import com.calverex.smart.thingsmart_device_detail.repository.IDeviceRepository
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 负责设备详情数据仓库实现
 */
internal class DeviceRepository : IDeviceRepository {

    /**
     * Each repository owns its own service instance, and onDestroy forwards to it.
     */
    private val deviceInfoService: IDeviceInfoService = DeviceInfoService()

    //离线告警服务
    private val offlineReminderService = MicroServiceManager.getInstance()
        .findServiceByInterface(AbsDevOfflineReminderService::class.java.name) as AbsDevOfflineReminderService


    override suspend fun queryGatewayEnable(gwId: String): Boolean {
        // Suspends until QueryGatewayEnableCallback resumes the wrapped continuation with the flag
        // or with an exception.
        return suspendCancellableCoroutine { continuation ->
            val callback = QueryGatewayEnableCallback(CancellableContinuationExtImpl(continuation))
            deviceInfoService.queryGatewayEnable(gwId, callback)
        }
    }

    override suspend fun getMigrationDeviceState(gwId: String): Map<String, Any?> {
        // The callback receives the continuation through its constructor, so it cannot fire before
        // it is initialized.
        return suspendCancellableCoroutine {
            val callback = GetMigrationDeviceStateCallback(CancellableContinuationExtImpl(it))
            deviceInfoService.getMigrationDeviceState(gwId, callback)
        }
    }

    override fun onDestroy() {
        deviceInfoService.onDestroy()
    }
}
