/*
 * Removes a device from the account and then clears the phone's Bluetooth pairing with it when one
 * applies. Construction looks up the device handle and may start an asynchronous query for its
 * Bluetooth bond state, caching the result in a field. startUnbind is the public entry: it checks
 * whether unbinding is allowed, then offers either removeDevice without a reset or resetFactory,
 * each behind a confirmation dialog. After either call succeeds, a shared three-way branch unbonds
 * by the cached bond-state MAC, or by the bean MAC if a bond exists, or skips unbonding. Every
 * path that completes ends in onDeviceRemoved and a code sent to the handler callback; the loading
 * and handler callbacks exist only when the four-argument constructor is used.
 */
package com.calverex.industry.device_detail.manager

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.Intent
import android.provider.Settings
import com.calverex.industry.base.toast.ToastUtil
import com.calverex.industry.base.util.createUnlinkDialog
import com.calverex.industry.device_detail.R as IndustryDeviceDetailR
import com.calverex.industry.device_detail.proxy.DeviceCoreProxy
import com.calverex.industry.device_detail.utils.DeviceRemoveTrackingUtils
import com.calverex.industry.tools.widget.dialog.DialogHelper
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.base.ThingSmartSdk
import com.calverex.smart.android.ble.api.BluetoothBondStateBean
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.device.utils.ThingBleUtil
import com.calverex.smart.businessinject.BusinessInjectManager
import com.calverex.smart.device.remove.api.callback.RemoveHandlerMessageCallback
import com.calverex.smart.device.remove.api.callback.RemoveLoadingStatusCallback
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.interior.api.IThingBlePlugin
import com.calverex.smart.panel.base.event.SelfRemove
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.api.IThingDevice
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.smart.utils.ProgressUtil

class IndustryDeviceRemoveManager(
    private var context: Context,
    private var deviceId: String
) {

    /**
     * Both callbacks stay null with the two-argument constructor, so showLoading, hideLoading and
     * notifyRemoveResult then do nothing.
     */
    private var loadingCallback: RemoveLoadingStatusCallback? = null
    private var handlerCallback: RemoveHandlerMessageCallback? = null

    /**
     * Filled only by the asynchronous success callback in initBluetoothState, so it may still be
     * null when a removal finishes; every reader falls back to the isBleBonded path in that case.
     */
    private var bluetoothBondStateBean: BluetoothBondStateBean? = null
    /**
     * Resolved once in init; if it is null, neither removeDevice nor resetFactory is ever called.
     */
    private var device: IThingDevice? = null

    constructor(
        context: Context,
        deviceId: String,
        loadingCallback: RemoveLoadingStatusCallback,
        handlerCallback: RemoveHandlerMessageCallback
    ) : this(context, deviceId) {
        // The init block belongs to the primary constructor and has already run here, so the
        // callbacks assigned below are still null during initBluetoothState.
        this.context = context
        this.deviceId = deviceId
        this.loadingCallback = loadingCallback
        this.handlerCallback = handlerCallback
    }

    init {
        device = DeviceCoreProxy.getThingDevice(deviceId)
        initBluetoothState()
    }

    private fun initBluetoothState() {
        // The query runs when capability bit 6 is set or a "hid_bind" bond already exists, and
        // only while nothing is cached. For example, a device with bit 6 unset and no bond is
        // never queried, and later removals take the isBleBonded or plain branch.
        if ((hasBleCapability(6) || isBleBonded()) && bluetoothBondStateBean == null) {
            DeviceCoreProxy.getBlePlugin()?.thingBleManager?.getBluetoothState(
                deviceId,
                object : IThingResultCallback<BluetoothBondStateBean> {
                    override fun onSuccess(result: BluetoothBondStateBean?) {
                        // A null result is logged and leaves the field null, so a later query can
                        // still fill it.
                        if (result != null) {
                            bluetoothBondStateBean = result
                        } else {
                            L.e("Device_remove","BluetoothBondStateBean is null or result.mac is null!!!!")
                        }
                    }

                    // Errors are only logged; the removal flow continues without a cached bond
                    // state.
                    override fun onError(errorCode: String, errorMessage: String) {
                        L.e(
                            "Device_remove",
                            "getBluetoothState failure : errorCode = $errorCode;errorMessage : $errorMessage"
                        )
                    }
                })
        }
    }

    /**
     * 设备是否支持 BLE 特性
     *
     * @param bitIndex 特性 bit 顺序
     * @return true 设备支持 BLE 特性，false 设备不支持 BLE 特性
     */
    private fun hasBleCapability(bitIndex: Int): Boolean {
        // Returns false when the device bean or its deviceBizPropBean is missing; otherwise the
        // bit test on bluetoothCapability is delegated to ThingBleUtil.
        return DeviceCoreProxy.getDeviceBean(deviceId)
            ?.deviceBizPropBean
            ?.let { ThingBleUtil.parseBleDeviceCapability(it.bluetoothCapability, bitIndex) } ?: false
    }

    private fun isDeviceSupportUnbind(): Boolean {
        // A missing bean counts as supported, so the choice dialog is still shown.
        val deviceBean: DeviceBean = BusinessInjectManager.c().b().getDeviceBean(deviceId)
            ?: return true

        // Online devices can always be unbound.
        if (deviceBean.isOnline) {
            return true
        }
        // Shared devices skip the bond check and reach the final true.
        if (!deviceBean.isShare) {
            try {
                // The device's own schemaMap is preferred; the product schema is the fallback.
                val dpCodeSchemaMap =
                    deviceBean.schemaMap ?: deviceBean.productBean.schemaInfo.dpCodeSchemaMap
                if (dpCodeSchemaMap != null && dpCodeSchemaMap["hid_bind"] != null) {
                    val mac = ThingBleUtil.convertMac(deviceBean.mac)

                    val blePlugin = PluginManager.service(IThingBlePlugin::class.java)
                    blePlugin?.run {
                        if (this.thingBleOperator.getBondState(mac) == BluetoothDevice.BOND_BONDED
                            || this.thingBleOperator.getBondState(mac) == BluetoothDevice.BOND_BONDING
                        ) {
                            // Online devices already returned above, so this yields false. This is
                            // the only false result: an offline, unshared device with a "hid_bind"
                            // schema entry that the phone reports as bonded or bonding.
                            return deviceBean.isOnline
                        }
                    }
                }
            } catch (e: Exception) {
                // Any exception, such as a null productBean or schemaInfo in the fallback lookup,
                // is logged and the method falls through to true.
                L.e("Device_remove", "isDeviceSupportUnbind:${e.message}")
            }
        }
        L.e("Device_remove", "final isDeviceSupportUnbind: return true")
        return true
    }

    /**
     * 检测是否具有BLE绑定关系
     *
     * @return true or false
     */
    private fun isBleBonded(): Boolean {
        // Same test as the bond branch of isDeviceSupportUnbind, but it reads the bean through
        // DeviceCoreProxy and ignores the online state; a missing bean yields false.
        DeviceCoreProxy.getDeviceBean(deviceId)?.run {
            if (this.isShare) {
                return false
            }
            try {
                val dpCodeSchemaMap =
                    this.schemaMap ?: this.productBean.schemaInfo.dpCodeSchemaMap
                // Without a "hid_bind" entry there is no bond worth removing, so no bond state is
                // queried.
                if (dpCodeSchemaMap == null || dpCodeSchemaMap["hid_bind"] == null) {
                    return false
                }

                val mac = ThingBleUtil.convertMac(this.mac)

                // A missing BLE plugin, or a bond state other than bonded or bonding, falls
                // through to false.
                DeviceCoreProxy.getBlePlugin()?.run {
                    if (this.thingBleOperator.getBondState(mac) == BluetoothDevice.BOND_BONDED
                        || this.thingBleOperator.getBondState(mac) == BluetoothDevice.BOND_BONDING
                    ) {
                        return true
                    }
                }

            } catch (e: Exception) {
                // Exceptions are logged and treated as not bonded.
                L.e("Device_remove", "isDeviceSupportUnbind:${e.message}")
            }
        }

        return false
    }

    /**
     * needShowPrompt is always the value of capability bit 3, read by the caller; it selects
     * between the two codes.
     */
    private fun notifyRemoveResult(needShowPrompt: Boolean) {
        if (needShowPrompt) {
            handlerCallback?.a(1019)
        } else {
            handlerCallback?.a(1013)
        }
    }

    /**
     * 设备解绑
     *
     * @param mac
     * @param bluetoothName
     */
    private fun removeBond(mac: String, bluetoothName: String) {
        // Read before the asynchronous removeBond, so the callbacks below use the capability as it
        // was when the call started.
        val needDelay = hasBleCapability(3)
        DeviceCoreProxy.getBlePlugin()?.run {
            thingBleOperator?.run {
                // The MAC goes through convertMac first; callers pass either the bond-state MAC or
                // the raw bean MAC. If the plugin or its operator is missing, no callback runs and
                // the device is not reported as removed.
                this.removeBond(
                    ThingBleUtil.convertMac(mac),
                    object : IResultCallback {
                        // The lint format check is suppressed for the formatted string that takes
                        // bluetoothName; from the isBleBonded path that name is "".
                        @SuppressLint("StringFormatInvalid")
                        override fun onError(code: String, error: String) {
                            L.e(
                                "Device_remove",
                                "removeBond failure : code = $code;error : $error"
                            )
                            ProgressUtil.d()
                            FamilyDialogUtils.l(context,context.getString(IndustryDeviceDetailR.string.c),
                                context.getString(IndustryDeviceDetailR.string.b, bluetoothName),
                                context.getString(IndustryDeviceDetailR.string.a),
                                context.getString(IndustryDeviceDetailR.string.d),object : BooleanConfirmAndCancelListener{
                                    // Cancel and confirm both finish the removal; confirm also
                                    // opens the system Bluetooth settings first, so the user can
                                    // unpair there by hand.
                                    override fun onCancel(data: Any): Boolean {
                                        val service = DeviceCoreProxy.getAbsDeviceService()
                                        service?.onDeviceRemoved(deviceId)
                                        notifyRemoveResult(needDelay)
                                        return true
                                    }

                                    override fun onConfirm(data: Any): Boolean {
                                        context.startActivity(Intent(Settings.ACTION_BLUETOOTH_SETTINGS))
                                        val service = DeviceCoreProxy.getAbsDeviceService()
                                        service?.onDeviceRemoved(deviceId)
                                        notifyRemoveResult(needDelay)
                                        return true
                                    }

                                })
                        }

                        // Same completion as the error dialog, without any prompt.
                        override fun onSuccess() {
                            ProgressUtil.d()
                            val service = DeviceCoreProxy.getAbsDeviceService()
                            service?.onDeviceRemoved(deviceId)
                            notifyRemoveResult(needDelay)
                        }
                    }
                )
            }
        }
    }

    /**
     * 通过 [BluetoothBondStateBean] 蓝牙 mac 地址 ，进行蓝牙解绑操作
     */
    private fun removeBondFromState() {
        // Returns silently when no bond state was cached, or when it has no MAC, so nothing is
        // reported in that case.
        val bluetoothBondStateBean = this.bluetoothBondStateBean ?: return
        bluetoothBondStateBean.mac?.run {
            // Uses the cached bean's own name, unlike the empty name passed from the isBleBonded
            // branch.
            ProgressUtil.h(context,null)
            removeBond(bluetoothBondStateBean.mac, bluetoothBondStateBean.bluetoothName)
        }
    }

    /**
     * 展示选择解绑还是移除
     */
    private fun showChoiceDialog(deviceBean: DeviceBean?) {
        // Entry 0 leads to removal without reset; any other position goes to resetAndRemoveDevice.
        val choices: Array<String?> = arrayOfNulls<String>(2)
        choices[0] = context.getString(IndustryDeviceDetailR.string.w)
        choices[1] = context.getString(IndustryDeviceDetailR.string.x)
        FamilyDialogUtils.d(
            context,
            "",
            "",
            choices,
            context.getString(IndustryDeviceDetailR.string.d),
            object : FamilyDialogUtils.SingleChooseListener {
                override fun a() {}
                override fun b(position: Int) {
                    if (position == 0) {
                        if (choices != null && choices.size == 1) {
                            showSingleUnBindDialog()
                        } else {
                            showUnBindDialog()
                        }
                    } else {
                        resetAndRemoveDevice()
                    }
                }
            })
    }

    /**
     * 解绑确认弹窗，确认后移除设备
     */
    private fun showSingleUnBindDialog() {
        // Confirming here tracks "removeCompletely" and then runs removeDeviceInternal, which does
        // not reset the device.
        val builder: DialogHelper.DialogBuilder = DialogHelper.DialogBuilder(context)
        builder.setTitleRes(IndustryDeviceDetailR.string.v)
            .setContentRes(IndustryDeviceDetailR.string.r)
            .setNegativeRes(IndustryDeviceDetailR.string.g)
            .setPositiveRes(IndustryDeviceDetailR.string.h)
            //取消
            .setNegativeListener(object : DialogHelper.OnDialogClickListener<Any> {
                override fun onClick(data: Any?): Boolean {
                    return true
                }
            })
            //确定
            .setPositiveListener(object : DialogHelper.OnDialogClickListener<Any> {
                override fun onClick(data: Any?): Boolean {
                    DeviceRemoveTrackingUtils.trackAction(deviceId, "removeCompletely")
                    removeDeviceInternal()
                    return true
                }
            })
        builder.build().createDialog()
    }

    /**
     * 解绑，不向设备发送重置指令
     */
    private fun showUnBindDialog() {
        // The confirm lambda records a tracking action and then removes without reset; the
        // dialog's other buttons are left to createUnlinkDialog.
        context.createUnlinkDialog(
            confirm = {
                DeviceRemoveTrackingUtils.trackAction(deviceId, "thing_14vvby6hqfcv401nctnpim96t2jjdrl9")
                removeDeviceInternal()
            }
        ).createDialog()
    }

    /**
     * 不支持解绑的弹窗
     */
    private fun showUnsupportedDialog() {
        // Shown only when isDeviceSupportUnbind returns false.
        FamilyDialogUtils.i(
            context,
            context.resources.getString(IndustryDeviceDetailR.string.y),
            context.resources.getString(IndustryDeviceDetailR.string.p)
        )
    }

    /**
     * 开始解绑
     */
    fun startUnbind() {
        // 设备是否支持解绑
        if (isDeviceSupportUnbind()) {
            // The bean argument is looked up fresh on each call.
            showChoiceDialog(DeviceCoreProxy.getDeviceBean(deviceId))
        } else {
            showUnsupportedDialog()
        }
    }

    /**
     * 解绑并删除设备
     */
    private fun removeDeviceInternal() {
        //埋点
        DeviceRemoveTrackingUtils.trackStep(deviceId, "0")
        // The SelfRemove event is posted before removeDevice starts, so subscribers get it even if
        // the removal later fails.
        ThingSmartSdk.getEventBus().post(SelfRemove())

        loadingCallback?.showLoading()

        // These three values are read before removeDevice runs, so the success branch uses the
        // state from before removal; mac is "" when the bean is missing.
        val needDelay = hasBleCapability(3)
        val bonded =  isBleBonded()
        val mac = DeviceCoreProxy.getDeviceBean(deviceId)?.mac ?: ""
        device?.let {
            it.removeDevice(
                object : IResultCallback {
                    // On failure only the loading state and a toast are shown; the handler
                    // callback gets no code.
                    override fun onError(code: String?, error: String?) {
                        loadingCallback?.hideLoading()
                        ToastUtil.showToast(error)
                    }

                    override fun onSuccess() {
                        loadingCallback?.hideLoading()
                        ToastUtil.showResToast(IndustryDeviceDetailR.string.o)
                        // Priority order: a cached bond-state MAC first, then a live bond found
                        // through the bean MAC, and otherwise direct completion. For example, a
                        // bonded device with no cached state calls removeBond(mac, "").
                        if (bluetoothBondStateBean?.mac != null) {
                            removeBondFromState()
                        } else if (bonded) {
                            removeBond(mac, "")
                        } else {
                            val service = DeviceCoreProxy.getAbsDeviceService()
                            service?.onDeviceRemoved(deviceId)
                            notifyRemoveResult(needDelay)
                        }
                    }
                })
        }
    }

    /**
     * 彻底删除设备
     */
    fun resetAndRemoveDevice() {
        // Step "1" is recorded as soon as the dialog opens, before the user confirms.
        DeviceRemoveTrackingUtils.trackStep(deviceId, "1")
        // Read when the dialog is built, not when the user confirms, so a bond change in between
        // is not seen.
        val needDelay = hasBleCapability(3)
        val bonded =  isBleBonded()
        val mac = DeviceCoreProxy.getDeviceBean(deviceId)?.mac ?: ""
        val builder: DialogHelper.DialogBuilder = DialogHelper.DialogBuilder(context)
        builder.setTitleRes(IndustryDeviceDetailR.string.v)
            .setContentRes(IndustryDeviceDetailR.string.r)
            .setNegativeRes(IndustryDeviceDetailR.string.g)
            .setPositiveRes(IndustryDeviceDetailR.string.h)
            //取消
            .setNegativeListener(object : DialogHelper.OnDialogClickListener<Any> {
                override fun onClick(data: Any?): Boolean {
                    return true
                }
            })
            //确定
            .setPositiveListener(object : DialogHelper.OnDialogClickListener<Any> {
                override fun onClick(data: Any?): Boolean {
                    DeviceRemoveTrackingUtils.trackAction(deviceId, "removeCompletely")
                    // As in removeDeviceInternal, the event is posted before the reset outcome is
                    // known.
                    ThingSmartSdk.getEventBus().post(SelfRemove())
                    ProgressUtil.g(context, IndustryDeviceDetailR.string.s)
                    device?.let {
                        // Reset failure shows a toast and stops without notifying the handler;
                        // success follows the same three-way branch as removeDeviceInternal.
                        it.resetFactory(
                            object : IResultCallback {
                                override fun onError(code: String, error: String) {
                                    ProgressUtil.d()
                                    ToastUtil.showToast(error)
                                }

                                override fun onSuccess() {
                                    ProgressUtil.d()
                                    if (bluetoothBondStateBean?.mac != null) {
                                        removeBondFromState()
                                    } else if (bonded) {
                                        removeBond(mac, "")
                                    } else {
                                        val service = DeviceCoreProxy.getAbsDeviceService()
                                        service?.onDeviceRemoved(deviceId)
                                        notifyRemoveResult(needDelay)
                                    }
                                }
                            }
                        )
                    }
                    return true
                }
            })
        builder.build().createDialog()
    }

    companion object
}
