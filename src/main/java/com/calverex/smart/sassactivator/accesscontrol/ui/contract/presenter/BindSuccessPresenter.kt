/*
 * Shows the result of a device-binding run and lets the user assign the bound devices to rooms.
 * showBindResult merges successful devices and activation failures into one list for the view and
 * records device ids in devIds. It also starts a mesh client when a bound device belongs to a
 * Bluetooth or SIG mesh not yet marked online. updateDeviceRoom keeps devRoomMap and each room's
 * relation list in step as rooms are checked or unchecked. updateDevicesToRoom then sends every
 * mapping to the backend and reports once all replies have arrived. Both paths share one cached
 * room list, so the view always receives the same RoomBaseBean objects, edited in place.
 */
package com.calverex.smart.sassactivator.accesscontrol.ui.contract.presenter

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.ui.kit.bean.DevConfigFacadeBean
import com.calverex.smart.activator.ui.kit.utils.SDKOperateManager
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.api.MicroContext
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.sassactivator.accesscontrol.R
import com.calverex.smart.sassactivator.accesscontrol.data.DeviceBaseBean
import com.calverex.smart.sassactivator.accesscontrol.data.RoomBaseBean
import com.calverex.smart.sassactivator.accesscontrol.ui.contract.BindSuccessContract
import com.calverex.smart.sassactivator.accesscontrol.utils.BindDeviceManager
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.api.bluemesh.IMeshDevListener
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.SigMeshBean
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.smart.utils.ToastUtil
import com.calverex.stencil.global.model.ISuccessCallback
import java.util.concurrent.ConcurrentHashMap

class BindSuccessPresenter(mContext: Context, view: BindSuccessContract.View) :
    BasePresenter(), BindSuccessContract.Present {

    private val context: Context
    private val view: BindSuccessContract.View

    /**
     * Filled lazily by getRoomList. updateDeviceRoom edits the relation lists inside these beans
     * in place, so reloading the list would lose those edits.
     */
    private lateinit var roomList: MutableList<RoomBaseBean>

    /**
     * Collects device ids across every showBindResult call, with no duplicates. Only successful
     * devices are added, never ids from the failure list.
     */
    private val devIds = arrayListOf<String>()

    //key:devId,value:roomId
    private val devRoomMap = hashMapOf<String, Long>()

    /**
     * Filled only by showFailureDialog when at least one room update has failed. Exposed as the
     * live list through getFailedDevIds.
     */
    private var failedDevIds = arrayListOf<String>()

    /**
     * Counts replies in the current updateDevicesToRoom run. It is reset at the start of each run
     * and compared with devRoomMap.size to find the last reply.
     */
    private var callbackCount = 0

    /**
     * Set to true by the Bluetooth mesh status listener. While it is true, checkMeshDeviceExist
     * skips querying and starting that client again.
     */
    private var blueMeshOnline = false

    /**
     * The SIG mesh counterpart of blueMeshOnline, set only from the SIG mesh status listener.
     */
    private var sigMeshOnline = false

    // GUEST 角色不支持强绑定（后台返回 GUEST_NOT_SUPPORT_STRONG_BIND）
    private var guestStrongBindUnsupported = false

    init {
        context = mContext
        this.view = view
    }

    /**
     * 获取房间列表（缓存）
     */
    private fun getRoomList(): MutableList<RoomBaseBean> {
        // loadRooms runs at most once per presenter. An empty result is cached as well, so a
        // failed or disabled fetch is not retried later.
        if (!::roomList.isInitialized) {
            roomList = loadRooms()
        }
        return roomList
    }

    /**
     * 从后台拉取房间列表，并转换为 RoomBaseBean 列表
     */
    private fun loadRooms(): MutableList<RoomBaseBean> {
        return try {
            // 资源开关关闭时直接返回空列表
            if (!MicroContext.b().resources.getBoolean(R.bool.a)) {
                mutableListOf()
            } else {
                // A null result from the SDK lookup also yields an empty list, the same as when
                // the flag is off or a call throws.
                SDKOperateManager.t(SDKOperateManager.s())?.map { bean ->
                    RoomBaseBean().apply {
                        setId(bean.id)
                        setName(bean.name)
                    }
                }?.toMutableList() ?: mutableListOf()
            }
        } catch (e: Exception) {
            // SDK 调用异常时返回空列表
            mutableListOf()
        }
    }

    /**
     * Builds the view's rows, successes first and then failures. succeedDevs keys each row by
     * device id, so a repeated id, or a failure whose id already appeared as a success, adds no
     * second row. Entries with an empty id get no row. Example: devices [A, A] and failures [A, B]
     * give rows A and B, where B carries the error message and error code.
     */
    private fun collectDevConfigs(
        deviceBeanList: List<DeviceBean>,
        failList: List<ThingDeviceActiveLimitBean>
    ): ArrayList<DevConfigFacadeBean> {
        val devConfigFacadeBeans = arrayListOf<DevConfigFacadeBean>()
        val succeedDevs = ConcurrentHashMap<String, DevConfigFacadeBean>()

        deviceBeanList.forEach { deviceBean ->
            if (!TextUtils.isEmpty(deviceBean.devId) &&
                !succeedDevs.containsKey(deviceBean.devId)
            ) {
                val devConfigFacadeBean = DevConfigFacadeBean()
                devConfigFacadeBean.devId = deviceBean.devId
                devConfigFacadeBean.iconUrl = deviceBean.iconUrl
                devConfigFacadeBean.name = deviceBean.name
                devConfigFacadeBean.devUUID = deviceBean.uuid
                devConfigFacadeBeans.add(devConfigFacadeBean)
                succeedDevs[deviceBean.devId] = devConfigFacadeBean
            }
            // This runs for every device, including one skipped above for an empty id. The
            // contains check keeps devIds unique across calls.
            if (!devIds.contains(deviceBean.devId)) {
                devIds.add(deviceBean.devId)
            }
        }

        failList.forEach { failBean ->
            if (!TextUtils.isEmpty(failBean.id) &&
                !succeedDevs.containsKey(failBean.id)
            ) {
                val devConfigFacadeBean = DevConfigFacadeBean()
                devConfigFacadeBean.name = failBean.name
                devConfigFacadeBean.failStatus = failBean.errorMsg
                devConfigFacadeBean.iconUrl = failBean.iconUrl
                devConfigFacadeBean.devId = failBean.id
                devConfigFacadeBean.errorCode = failBean.errorCode
                devConfigFacadeBean.devUUID = failBean.uuid
                devConfigFacadeBeans.add(devConfigFacadeBean)
                // Registering the failure id here means a repeated failure entry for the same
                // device is dropped.
                succeedDevs[failBean.id] = devConfigFacadeBean
                // 记录访客不支持强绑定的情况
                if (TextUtils.equals(failBean.errorCode, "GUEST_NOT_SUPPORT_STRONG_BIND")) {
                    // The flag only ever turns on. Nothing in this class clears it, so it stays
                    // set for the presenter's lifetime.
                    guestStrongBindUnsupported = true
                }
            }
        }
        return devConfigFacadeBeans
    }

    /**
     * On success the caller's callback receives the new name before the success toast appears. On
     * error only a toast with the error text is shown, and the callback is not invoked.
     */
    override fun renameDevice2(devId: String, titleName: String, callback: ISuccessCallback) {
        val newDeviceInstance = ThingActivatorDeviceCoreKit.newDeviceInstance(devId)
        newDeviceInstance.renameDevice(titleName, object : IResultCallback {
            override fun onError(code: String, error: String) {
                ToastUtil.c(context, context.getString(R.string.j) + " $error")
            }

            override fun onSuccess() {
                callback.onSuccess(titleName)
                ToastUtil.c(context, context.getString(R.string.o))
            }
        })
    }

    /**
     * Rooms are loaded before rows are built, and the view gets both in one call. The mesh check
     * then runs only over the successful device list.
     */
    override fun showBindResult(
        deviceList: List<DeviceBean>,
        failureList: List<ThingDeviceActiveLimitBean>
    ) {
        val roomBaseBeans = getRoomList()
        val devConfigFacadeBeans = collectDevConfigs(deviceList, failureList)

        view.showDevConfigList(roomBaseBeans, devConfigFacadeBeans)
        checkMeshDeviceExist(deviceList)
    }

    /**
     * Looks up each device in the local data cache, ignoring ids the cache does not return. A
     * device is tested for Bluetooth mesh first, so one reporting both flags marks only the
     * Bluetooth side.
     */
    private fun checkMeshDeviceExist(deviceBeanList: List<DeviceBean>) {
        var sigMeshDevExist = false
        var bluMeshDevExist = false
        deviceBeanList.forEach {
            ThingActivatorDeviceCoreKit.getDataInstance().getDev(it.devId)?.let { devBean ->
                if (devBean.isBlueMesh) {
                    bluMeshDevExist = true
                } else if (devBean.isSigMesh) {
                    sigMeshDevExist = true
                }
            }
        }

        // Each branch queries the mesh info, starts the matching client and listens for status
        // changes. Errors are ignored and the online flag stays false, so a later showBindResult
        // tries again.
        if (!sigMeshOnline && sigMeshDevExist) {
            // query sig mesh bean
            SDKOperateManager.y(
                SDKOperateManager.s(),
                object : IThingResultCallback<SigMeshBean> {
                    override fun onError(errorCode: String?, errorMessage: String?) {

                    }

                    override fun onSuccess(result: SigMeshBean?) {
                        result?.let {
                            ThingActivatorDeviceCoreKit.getSigMeshClient().startClient(it)
                            ThingActivatorDeviceCoreKit.newSigMeshDeviceInstance(it.meshId)
                                .registerMeshDevListener(object : IMeshDevListener {
                                    override fun onDpUpdate(
                                        devId: String?,
                                        dpStr: String?,
                                        isFromDev: Boolean
                                    ) {
                                    }

                                    override fun onNetworkStatusChanged(
                                        meshId: String?,
                                        status: Boolean
                                    ) {
                                    }

                                    override fun onRawDataUpdate(bytes: ByteArray?) {
                                    }

                                    override fun onRemoved(meshId: String?) {
                                    }

                                    override fun onStatusChanged(
                                        onlines: MutableList<String>?,
                                        offlines: MutableList<String>?,
                                        fromGwId: String?
                                    ) {
                                        // Only a non-empty online list changes the flag. Offline
                                        // reports never set it back to false.
                                        if (onlines?.isNotEmpty() == true) {
                                            setSigMeshOnline(true)
                                        }
                                    }

                                    override fun onDevInfoUpdate(meshId: String?) {
                                    }
                                })
                        }
                    }
                }
            )
        }

        // This branch also asks for a SigMeshBean, but hands it to the Bluetooth mesh client and a
        // Bluetooth mesh device instance.
        if (!blueMeshOnline && bluMeshDevExist) {
            //query blu mesh bean
            SDKOperateManager.y(
                SDKOperateManager.s(),
                object : IThingResultCallback<SigMeshBean> {
                    override fun onError(errorCode: String?, errorMessage: String?) {

                    }

                    override fun onSuccess(result: SigMeshBean?) {
                        result?.let {
                            ThingActivatorDeviceCoreKit.getBlueMeshClient().startClient(it)
                            ThingActivatorDeviceCoreKit.newBlueMeshDeviceInstance(it.meshId)
                                .registerMeshDevListener(object : IMeshDevListener {
                                    override fun onDpUpdate(
                                        devId: String?,
                                        dpStr: String?,
                                        isFromDev: Boolean
                                    ) {
                                    }

                                    override fun onNetworkStatusChanged(
                                        meshId: String?,
                                        status: Boolean
                                    ) {
                                    }

                                    override fun onRawDataUpdate(bytes: ByteArray?) {
                                    }

                                    override fun onRemoved(meshId: String?) {
                                    }

                                    override fun onStatusChanged(
                                        onlines: MutableList<String>?,
                                        offlines: MutableList<String>?,
                                        fromGwId: String?
                                    ) {
                                        if (onlines?.isNotEmpty() == true) {
                                            setBlueMeshOnline(true)
                                        }
                                    }

                                    override fun onDevInfoUpdate(meshId: String?) {
                                    }
                                })
                        }
                    }
                }
            )
        }
    }

    /**
     * Keeps a device in at most one room. Checking a room records the device in devRoomMap and in
     * that room's list, and removes it from every other room's list. Unchecking drops it from the
     * map and from all room lists. Example: with devRoomMap {d1→5}, checking d1 in room 7 gives
     * {d1→7}; room 7 then lists d1 and room 5 no longer does.
     */
    override fun updateDeviceRoom(bean: DeviceBaseBean) {
        val roomId = bean.getRoomId()
        val devId = bean.getDevId()
        val attach = bean.isChecked()
        if (attach) {
            devRoomMap[devId] = roomId
        } else {
            if (devRoomMap.containsKey(devId)) {
                devRoomMap.remove(devId)
            }
        }

        val roomBaseBeanList = getRoomList()
        roomBaseBeanList.forEach { e ->
            val relateDevIds = e.getRelationDevIds()
            if (e.getId() == roomId) {
                relateDevIds?.let {
                    if (attach) {
                        if (!it.contains(devId)) {
                            relateDevIds.add(devId)
                        }
                    } else {
                        if (it.contains(devId)) {
                            relateDevIds.remove(devId)
                        }
                    }
                } ?: kotlin.run {
                    // 关联设备列表为空时新建列表
                    if (attach) {
                        val list = ArrayList<String>()
                        list.add(devId)
                        e.setRelationDevIds(list)
                    }
                }
            } else {
                relateDevIds?.let {
                    if (it.contains(devId)) {
                        it.remove(devId)
                    }
                }
            }
        }
        view.showRooms(roomBaseBeanList)
    }

    fun finishBinding() {
        if (devIds.size == 1 && failedDevIds.isNotEmpty() && failedDevIds.isNotEmpty()) {
            failedDevIds.contains(devIds[0])
        }
        // Ends the flow through the shared BindDeviceManager instance.
        BindDeviceManager.getInstance().finish()
    }

    /**
     * Sends one request per entry in devRoomMap. The one-element array gives every callback the
     * same failure counter. Whichever reply brings callbackCount up to devRoomMap.size hides the
     * loading state and reports the total. Example: three mappings with one error end in
     * showFailureDialog(1, id of the last reply).
     */
    override fun updateDevicesToRoom() {
        val failedCount = intArrayOf(0)
        callbackCount = 0
        view.showLoading(true)

        devRoomMap.forEach { (devId, roomId) ->
            SDKOperateManager.c(roomId, devId, object : IResultCallback {
                override fun onError(code: String, error: String) {
                    failedCount[0]++
                    callbackCount += 1
                    // Error replies count toward completion too, so the final report still comes
                    // when requests fail.
                    if (callbackCount == devRoomMap.size) {
                        showFailureDialog(failedCount[0], devId)
                    }
                }

                override fun onSuccess() {
                    callbackCount += 1
                    if (callbackCount == devRoomMap.size) {
                        showFailureDialog(failedCount[0], devId)
                    }
                }
            })
        }
    }

    /**
     * With no failures the view is told of success at once. Otherwise the given device id is
     * recorded and a dialog shows the failure count. Only confirming calls onBindSuccess; the
     * other button does nothing. The cast requires the context to be an Activity, otherwise it
     * throws ClassCastException.
     */
    private fun showFailureDialog(failedCount: Int, devId: String) {
        view.showLoading(false)
        if (failedCount == 0) {
            view.onBindSuccess()
        } else {
            failedDevIds.add(devId)
            val failedFormat = context.getString(R.string.t)
            val content = String.format(failedFormat, failedCount)
            FamilyDialogUtils.z(
                context as Activity,
                context.getString(R.string.y),
                content,
                object : FamilyDialogUtils.ConfirmAndCancelListener {
                    override fun a() {

                    }

                    override fun onConfirmClick() {
                        view.onBindSuccess()
                    }
                }
            )
        }
    }

    /**
     * True when no device currently has a room chosen, so updateDevicesToRoom would send nothing.
     */
    override fun isDevRoomMapEmpty(): Boolean {
        return devRoomMap.isEmpty()
    }

    /**
     * Returns the live list rather than a copy, so the caller's changes reach this presenter.
     */
    fun getFailedDevIds(): ArrayList<String> {
        return failedDevIds
    }

    fun setBlueMeshOnline(blueMeshOnline: Boolean) {
        this.blueMeshOnline = blueMeshOnline
    }

    fun setSigMeshOnline(sigMeshOnline: Boolean) {
        this.sigMeshOnline = sigMeshOnline
    }

    fun isBlueMeshOnline(): Boolean {
        return this.blueMeshOnline
    }

    fun isSigMeshOnline(): Boolean {
        return this.sigMeshOnline
    }

    /**
     * Set during collectDevConfigs when any failure has the code GUEST_NOT_SUPPORT_STRONG_BIND.
     */
    fun isGuestStrongBindUnsupported(): Boolean {
        return this.guestStrongBindUnsupported
    }

    /**
     * Also returns the live list, which collectDevConfigs keeps appending to on later calls.
     */
    override fun getDevIds(): ArrayList<String> {
        return devIds
    }
}
