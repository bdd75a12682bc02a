/*
 * Activates one Bluetooth device that has been found by scanning, using a device UUID and an
 * optional MAC address. start() checks the builder's values and stores the home ID. It then starts
 * a scan with its own timer and, as a separate step, an activation countdown on a single-thread
 * scheduler. The first scan result that matches is converted to a ScanDeviceBean. A device that
 * reports as bound goes through a repeat-bind check before BLE activation begins. The fields uuid,
 * homeId, scanTimer and scheduler are shared with stop(), which stops the scan, the activator,
 * both timers and the scheduler.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.calverex.sdk.ble.core.bean.BLEScanDevBean
import com.calverex.sdk.ble.core.scan.BleSingleScanner
import com.calverex.sdk.ble.core.scan.BlueScanResponse
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.listener.IThingDeviceActiveListener
import com.calverex.smart.android.ble.api.BleConfigType
import com.calverex.smart.android.ble.api.ConfigErrorBean
import com.calverex.smart.android.ble.api.LeScanSetting
import com.calverex.smart.android.ble.api.ScanDeviceBean
import com.calverex.smart.android.ble.api.ScanType
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.sdk.api.IBleActivatorListener
import com.calverex.smart.sdk.bean.BleActivatorBean
import com.calverex.smart.sdk.bean.DeviceBean
import java.util.Locale
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/**
 * 蓝牙单连激活设备
 */
class SingleBleDeviceActiveUseCase : BaseDeviceActiveUseCase() {

    /**
     * Used as the log tag for the countdown's timeout message.
     */
    private val tag : String = "QRCodeSingleBleDeviceActiveUseCase"

    //设置 BLE 设备扫描超时的毫秒数。
    private var timeoutMillis : Long = 120000L

    /**
     * Drives both the scan timer and the scan's millisecond timeout, which start() derives from
     * it: 15 gives 15000 ms.
     */
    private var timeoutSeconds = 15L

    //蓝牙设备uuid
    private var uuid : String? = null

    //当前家庭ID
    private var homeId : Long = 0L

    /**
     * Runs the repeat-bind check used both when a bound device is found and when the scan times
     * out.
     */
    private var bindChecker: BindChecker = BindChecker()

    // 当前扫描超时计时器
    private var scanTimer: ScanTimeoutTimer? = null

    // 激活超时倒计时
    private val scheduler: ScheduledExecutorService = Executors.newScheduledThreadPool(1)


    private fun startCountdown(
        timeout: Long,
        listener: IThingDeviceActiveListener
    ) {
        // Captured and decremented by the scheduled task, so only the scheduler's single thread
        // changes it after scheduling.
        var remainingSeconds = timeout
        scheduler.scheduleAtFixedRate({
            // The decrement is postfix, so the comparison sees the old value. With timeout 3 the
            // ticks at 0 s, 1 s and 2 s leave 2, 1 and 0, and the tick at 3 s fires.
            if (remainingSeconds-- <= 0) {
                // Shutting down stops any further ticks. This executor cannot be scheduled again
                // afterwards.
                scheduler.shutdown()
                // The error is delivered on the main thread rather than on the scheduler thread.
                runOnMainThread {
                    L.i(tag, "time out")
                    listener.c(
                        buildErrorBean(
                            "", "time out",
                            ThingDeviceActiveModeEnum.BT_QRCODE, uuid
                        )
                    )
                }
            }
        }, 0, 1000, TimeUnit.MILLISECONDS)
    }

    /**
     * 蓝牙激活
     */
    private fun startBleActivator(dev: ScanDeviceBean,listener: IThingDeviceActiveListener) {
        // The scanned bean is also passed to the constructor, and the home ID plus the key
        // identity fields are then set on it explicitly.
        val activatorBean = BleActivatorBean(dev)
        activatorBean.homeId = homeId
        activatorBean.address = dev.address
        activatorBean.deviceType = dev.deviceType
        activatorBean.uuid = dev.uuid
        activatorBean.productId = dev.productId
        ThingActivatorDeviceCoreKit.getActivator().newBleActivator().startActivator(activatorBean, object : IBleActivatorListener {
            override fun onSuccess(deviceBean: DeviceBean) {
                logInfo("startActivator onSuccess: deviceBean = " + deviceBean.name)
                val id = deviceBean.devId
                // The device ID is passed to listener.a before onActiveSuccess receives the full
                // DeviceBean.
                listener.a(id)
                listener.onActiveSuccess(deviceBean)
            }
            override fun onFailure(errorCode: Int, errorMsg: String?, curConfigInfo: Any?) {
                logError("startActivator onFailure: code = $errorCode  msg = $errorMsg ")
                // A ConfigErrorBean that parseConfigError can turn into a result is passed to
                // listener.d, and the generic error below is then skipped.
                if(curConfigInfo is ConfigErrorBean) {
                    parseConfigError(curConfigInfo, dev.uuid, ThingDeviceActiveModeEnum.SINGLE_BLE)?.let {
                        listener.d(it)
                        return
                    }
                }
                // This is the fallback for every other failure. It uses the numeric code as a
                // string and the uuid stored by start().
                listener.c(buildErrorBean(errorCode.toString(), errorMsg, ThingDeviceActiveModeEnum.SINGLE_BLE, uuid))
            }
        })
    }

    /**
     * 单连设备的蓝牙扫描
     */
    private fun startLeScan(
        deviceUuid: String,
        deviceMac: String?,
        listener: IThingDeviceActiveListener,
        timeoutMillis: Long,
        timeoutCallback: () -> Unit
    ) {
        // Stored in scanTimer so that stop() can halt it. The scan itself gets its own timeout
        // through leScanSetting.
        val scanTimeTickHelper = ScanTimeoutTimer(timeoutSeconds, timeoutCallback).apply {
            scanTimer = this
            start()
        }
        // Only the first matching result is handled. Later results, even matching ones, are
        // ignored.
        var deviceFound = false
        logInfo("startLeScan")
        // Both SINGLE_QR and SINGLE scan types are requested. The timeout comes from the
        // parameter, which shadows the field of the same name.
        val leScanSetting = LeScanSetting.Builder()
            .setTimeout(timeoutMillis)
            .addScanType(ScanType.SINGLE_QR)
            .addScanType(ScanType.SINGLE)
            .build()
        BleSingleScanner.getInstance()
            .startScanWith(
                leScanSetting,
                object : BlueScanResponse {
                    override fun onResult(curBean: BLEScanDevBean?) {
                        logInfo("startLeScan : onResult:${curBean?.deviceName},${curBean?.devUuId},${curBean?.mac}")
                        // A result matches on an exact UUID, or on its MAC uppercased with
                        // Locale.ROOT being equal to deviceMac.
                        curBean?.let {
                            //通过 uuid或者mac地址查找设备
                            if (!deviceFound && (curBean.devUuId == deviceUuid
                                || curBean.mac.uppercase(Locale.ROOT) == deviceMac)
                            ) {
                                deviceFound = true
                                listener.b(curBean.devUuId)
                                // The scan timer is stopped once a device is found, so
                                // timeoutCallback should not report a timeout for it.
                                scanTimeTickHelper.stop()
                                val dev = toScanDeviceBean(curBean)
                                logInfo("find device,isBind:${curBean.isBind}")
                                // A device reporting isBind goes through the repeat check first.
                                // An unbound device is activated straight away.
                                if(curBean.isBind) {
                                    checkRepeatThenActivate(homeId, deviceUuid, listener, checkRepeatThenActivate@ { isRepeat ->
                                        logInfo("isRepeat:$isRepeat")
                                        // When isRepeat is true, nothing more happens here.
                                        if(isRepeat) {
                                            return@checkRepeatThenActivate
                                        }
                                        startBleActivator(dev, listener)
                                        return@checkRepeatThenActivate
                                    })
                                } else {
                                    startBleActivator(dev, listener)
                                    return
                                }
                            }
                        }
                    }

                    override fun onScanStart() {
                    }

                    override fun onScanStop(msg: String?) {
                    }
                })
    }

    private fun runOnMainThread(action: () -> Unit) {
        // Runs the action inline on the main thread; from any other thread it is posted to the
        // main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action()
        } else {
            Handler(Looper.getMainLooper()).post { action() }
        }
    }

    fun checkRepeatThenActivate(
        gId: Long,
        uuid: String,
        listener: IThingDeviceActiveListener?,
        callback: (Boolean) -> Unit
    ) {
        // The callback, listener and this use case are wrapped in a RepeatCheckCallback for
        // bindChecker.
        bindChecker.checkBind(gId, uuid, RepeatCheckCallback(callback, listener, this))
    }

    private fun toScanDeviceBean(curBean: BLEScanDevBean): ScanDeviceBean {
        val dev = ScanDeviceBean()
        dev.id  = curBean.devUuId
        // The name is left empty, and the ID and uuid both take devUuId.
        dev.name = ""
        dev.providerName = BleConfigType.PROVIDER_SINGLE_BLE.type
        val category = curBean.category
        // configType is chosen from category and, for category 200, from deviceType. For example,
        // 200 with 305 gives CONFIG_TYPE_WIFI_P3_PLUS_BLE_FIRST. Any other category leaves
        // configType unassigned.
        when (category) {
            100 -> dev.configType = BleConfigType.CONFIG_TYPE_SINGLE.type
            200 -> {
                val devType = curBean.deviceType
                when (devType) {
                    303, 413 -> dev.configType = BleConfigType.CONFIG_TYPE_CAT1.type
                    305 -> dev.configType = BleConfigType.CONFIG_TYPE_WIFI_P3_PLUS_BLE_FIRST.type
                    405 -> dev.configType = BleConfigType.CONFIG_TYPE_WIFI_P4_PLUS_BLE_FIRST.type
                    else -> dev.configType = BleConfigType.CONFIG_TYPE_WIFI.type
                }
            }
            300 -> dev.configType = BleConfigType.CONFIG_TYPE_ZIG_BEE.type
            400 -> dev.configType = BleConfigType.CONFIG_TYPE_BEACON.type
            500 -> dev.configType = BleConfigType.CONFIG_TYPE_BEACON_MESH.type
        }

        dev.deviceType = curBean.deviceType
        dev.address = curBean.address
        dev.uuid = curBean.devUuId
        dev.mac = curBean.mac
        dev.rssi = curBean.rssi
        // The product IDs are copied unless the device is both shared and bound.
        if (!curBean.isShare || !curBean.isBind) {
            dev.productId = curBean.productId
            dev.pidRaw = curBean.productIdRaw
        }
        dev.flag = curBean.flag
        dev.setIsbind(curBean.isBind)
        dev.raw = curBean.scanRecord
        dev.setShare(curBean.isShare)
        dev.setRoam(curBean.isRoam)
        return dev
    }

    override fun start(builder: ThingDeviceActiveBuilder) {
        this.uuid = builder.D()
        // The field is overwritten with 15 s × 1000 = 15000 ms before the scan starts.
        timeoutMillis = (timeoutSeconds * 1000)
        // An empty UUID or a non-positive builder.t() is reported as INVALID_PARAMETER, and
        // nothing is scanned.
        if(TextUtils.isEmpty(this.uuid) || builder.t() <= 0 ) {
            builder.n().c(
                buildErrorBean(
                    ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode, "",
                    ThingDeviceActiveModeEnum.SINGLE_BLE
                )
            )
            return
        }
        this.homeId = builder.t()
        startLeScan(
            deviceUuid = builder.D(),
            deviceMac = builder.o(),
            listener = builder.n(),
            timeoutMillis = timeoutMillis,
            timeoutCallback = {
                logInfo("isRepeat:$builder")
                runOnMainThread {
                    // On a scan timeout the repeat check runs on the main thread. The BLE timeout
                    // error is sent only when it returns false.
                    checkRepeatThenActivate(builder.t(), builder.D(), builder.n()) { isRepeat ->
                        if(isRepeat) {
                            return@checkRepeatThenActivate
                        }
                        builder.n().c(
                            buildErrorBean(
                                ThingDeviceActiveErrorCode.ACTIVE_FAILURE_BLE_TIMEOUT.errorCode,
                                ThingDeviceActiveErrorCode.ACTIVE_FAILURE_BLE_TIMEOUT.errorMsg,
                                ThingDeviceActiveModeEnum.SINGLE_BLE
                            )
                        )
                    }
                }
            }
        )
        // The countdown length comes from builder.B() and runs separately from the 15 s scan
        // timer.
        startCountdown(builder.B(), builder.n())
    }

    override fun stop() {
        logInfo("stop")
        // The scan and the activator are stopped only when start() has stored a non-empty uuid.
        if(!TextUtils.isEmpty(uuid) ) {
            ThingActivatorDeviceCoreKit.getBleOperator().stopLeScan()
            ThingActivatorDeviceCoreKit.getActivator().newBleActivator().stopActivator(uuid)
        }
        scanTimer?.stop()
        // Shutting down the scheduler cancels any countdown that has not yet fired. The scheduler
        // cannot be reused after this call.
        scheduler.shutdown()
        release()
    }
}
