/*
 * Intercepts calls on an ITyActiveManager through a Java dynamic proxy handler so that MESH_GW
 * activation runs in a local use case instead of the wrapped manager. A startActive call with a
 * MESH_GW builder creates RewriteMeshGwDeviceActiveUseCase and keeps it in meshGwUseCase. A
 * stopActive call stops and clears that use case and then still reaches the wrapped manager. The
 * use case first resolves a Bluetooth mesh, creating one for the home when the SDK lists none,
 * then starts a Wi-Fi mesh activator and passes each bound device and the final outcome to the
 * builder's listener.
 */
package com.ty.industry.base.rewrite

import android.text.TextUtils
import com.tuya.smart.activator.core.api.ITyActiveManager
import com.tuya.smart.activator.core.api.builder.TyDeviceActiveBuilder
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveErrorCode
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveModeEnum
import com.tuya.smart.activator.core.api.listener.ITyMeshDeviceActiveListener
import com.tuya.smart.activator.core.usecase.BaseActiveUseCase
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshActivatorListener
import com.tuya.smart.android.blemesh.builder.TuyaBlueMeshActivatorBuilder
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.sdk.api.bluemesh.ITuyaBlueMeshActivator
import com.tuya.smart.sdk.bean.BlueMeshBean
import com.tuya.smart.sdk.bean.DeviceBean
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

/**
 * Works only when installed through Proxy.newProxyInstance, and each handler tracks at most one
 * mesh gateway use case at a time.
 */
class ProxyActiveManager(private val iTyActiveManager: ITyActiveManager) :
    InvocationHandler {
    /**
     * Set only by a MESH_GW startActive and cleared by stopActive; a second MESH_GW start
     * overwrites the reference.
     */
    private var meshGwUseCase: RewriteMeshGwDeviceActiveUseCase? = null

    override fun invoke(proxy: Any?, method: Method?, args: Array<out Any>?): Any? {
        // startActive is dispatched here and returns null; other calls go to the wrapped manager.
        if (method?.name.equals("startActive")) {
            // If args is null the safe call yields null, so neither branch runs and startActive
            // returns null without doing anything.
            val builder = args?.get(0) as TyDeviceActiveBuilder?
            if (TyDeviceActiveModeEnum.MESH_GW == builder?.activeModel) {
                meshGwUseCase = RewriteMeshGwDeviceActiveUseCase().also { it.start(builder) }
            } else if (builder != null) {
                iTyActiveManager.startActive(builder)
            }
            return null
        }
        // There is no return here: after the mesh use case is stopped, control falls through so
        // the wrapped manager's stopActive also runs.
        if (method?.name.equals("stopActive")) {
            meshGwUseCase?.stop()
            meshGwUseCase = null
        }
        // A null args array becomes an empty one, so zero-argument methods are still forwarded
        // correctly.
        return method?.invoke(iTyActiveManager, *(args ?: emptyArray<Any>()))
    }


    /**
     * The activator is created only after the mesh lookup succeeds, so stop has no effect until
     * that point.
     */
    class RewriteMeshGwDeviceActiveUseCase : BaseActiveUseCase() {
        val TAG = "RewriteMeshGwDeviceActiveUseCase"
        var mTyBlueMeshActivator: ITuyaBlueMeshActivator? = null//涂鸦蓝牙mesh配网
        override fun start(builder: TyDeviceActiveBuilder) {
            // A null or empty SSID ends activation at once with INVALID_PARAMETER, before any mesh
            // lookup or creation.
            if (TextUtils.isEmpty(builder.ssid)) {
                builder.listener.onActiveError(
                    checkErrorBean(
                        TyDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                        "",
                        TyDeviceActiveModeEnum.MESH_GW
                    )
                )
                return
            }
            //没有就返回创建，创建成功返回
            getFirstMesh(builder.homeId, object : ITuyaResultCallback<BlueMeshBean?> {
                // A failed mesh lookup or creation is reported as INVALID_PARAMETER, and the SDK's
                // own error code and message are dropped.
                override fun onError(errorCode: String?, errorMessage: String?) {
                    builder.listener.onActiveError(
                        checkErrorBean(
                            TyDeviceActiveErrorCode.INVALID_PARAMETER.errorCode, "", TyDeviceActiveModeEnum.MESH_GW
                        )
                    )
                }

                override fun onSuccess(result: BlueMeshBean?) {
                    if (result == null) {
                        builder.listener.onActiveError(
                            checkErrorBean(
                                TyDeviceActiveErrorCode.INVALID_PARAMETER.errorCode, "", TyDeviceActiveModeEnum.MESH_GW
                            )
                        )
                        return
                    }
                    // Collects the devices bound during this run so onFinish can tell whether any
                    // succeeded.
                    val addDevice: ArrayList<DeviceBean> = ArrayList()
                    // The builder's SSID, password and searched mesh beans are passed through
                    // unchanged, along with the resolved mesh, the home id and the fixed version
                    // string.
                    val activatorBuilder = TuyaBlueMeshActivatorBuilder()
                        .setWifiSsid(builder.ssid)
                        .setWifiPassword(builder.password)
                        .setSearchDeviceBeans(builder.meshSearchBeans)
                        .setVersion("2.2")
                        .setBlueMeshBean(result)
                        .setHomeId(builder.homeId)
                        .setTuyaBlueMeshActivatorListener(object : ITuyaBlueMeshActivatorListener {
                            override fun onSuccess(mac: String, devBean: DeviceBean) {
                                addDevice.add(devBean)
                                builder.listener.onActiveSuccess(devBean)
                            }

                            override fun onFinish() {
                                // For example, three searched devices that all fail leave this
                                // list empty, so error 1006 is sent first and onFinish follows it.
                                // The listener must implement ITyMeshDeviceActiveListener,
                                // otherwise the cast throws ClassCastException.
                                if (addDevice.size == 0) {
                                    builder.listener.onActiveError(
                                        checkErrorBean(
                                            "1006",
                                            "there is no device bind success", TyDeviceActiveModeEnum.MESH_GW
                                        )
                                    )
                                }
                                (builder.listener as ITyMeshDeviceActiveListener).onFinish()
                            }

                            override fun onError(mac: String, errorCode: String, errorMsg: String) {
                                // Single device failures are not reported; onFinish reports when none was bound
                            }

                        })
                    // Stored so that stop can halt this activator.
                    mTyBlueMeshActivator =
                        TuyaHomeSdk.getTuyaBlueMeshConfig().newWifiActivator(activatorBuilder)
                    mTyBlueMeshActivator?.startActivator()
                }
            })
        }

        /**
         * Calls back with the first mesh in the SDK's list, which is not filtered by homeId;
         * homeId is used only when a new mesh has to be created.
         */
        private fun getFirstMesh(homeId: Long, callback: ITuyaResultCallback<BlueMeshBean?>) {
            val mMeshBeans: List<BlueMeshBean?>? = TuyaHomeSdk.getMeshInstance().getBlueMeshList()
            if (mMeshBeans == null || mMeshBeans.isEmpty()) {
                // The name uses whole seconds, for example 12345678 ms gives tymesh12345.
                val name = "tymesh" + System.currentTimeMillis() / 1000
                val homeManager = TuyaHomeSdk.newHomeInstance(homeId)
                homeManager.createBlueMesh(name, object : ITuyaResultCallback<BlueMeshBean> {
                    override fun onSuccess(blueMeshBean: BlueMeshBean) {
                        L.d(TAG, "createMesh success id:" + blueMeshBean.meshId + " name:" +
                                blueMeshBean.name)
                        callback.onSuccess(blueMeshBean)
                    }

                    override fun onError(errorCode: String, errorMsg: String) {
                        L.d(TAG, "createMesh fail: $errorCode; $errorMsg")
                        callback.onError(errorCode, errorMsg)
                    }
                })
            } else {
                callback.onSuccess(TuyaHomeSdk.getMeshInstance().getBlueMeshList().get(0))
            }
        }

        override fun stop() {
            mTyBlueMeshActivator?.stopActivator()
        }
    }
}
