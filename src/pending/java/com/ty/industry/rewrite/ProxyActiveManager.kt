/*
 * Wraps an ITyActiveManager as a reflection invocation handler so that a startActive in MESH_GW
 * mode runs RewriteMeshGwDeviceActiveUseCase instead of the wrapped manager, while other modes and
 * methods are forwarded. The nested use case checks the Wi-Fi SSID, takes the first Blue Mesh the
 * SDK lists or creates one in the home, then builds a Wi-Fi mesh activator whose events go to the
 * builder's listener. The handler holds the running use case between calls, so stopActive must go
 * through the same proxy that started it to stop its activator.
 */
package com.ty.industry.rewrite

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
 * @description: ProxyActiveManager 代理ITyActiveManager，网关配网改走重写的配网用例
 *
 */
class ProxyActiveManager(private val iTyActiveManager: ITyActiveManager) :
    InvocationHandler {
    /**
     * Set by a MESH_GW startActive and cleared by stopActive; a later MESH_GW start overwrites it
     * with a new use case.
     */
    private var rewriteUseCase: RewriteMeshGwDeviceActiveUseCase? = null

    /**
     * Every call on the proxied ITyActiveManager lands here. startActive is forwarded or
     * rerouted; any other method is forwarded to the wrapped manager and its result returned.
     */
    override fun invoke(proxy: Any?, method: Method?, args: Array<Any>?): Any? {
        if (method?.name == "startActive") {
            // 拦截TyDeviceActiveManager.startActive方法
            // 检查是否是网关的方法。如果是，那么就执行重写类
            val builder = args?.get(0) as TyDeviceActiveBuilder?
            if (builder?.activeModel == TyDeviceActiveModeEnum.MESH_GW) {
                // 执行重写类
                rewriteUseCase = RewriteMeshGwDeviceActiveUseCase().also { it.start(builder) }
            } else {
                //走原有逻辑
                builder?.run {
                    // Non-MESH_GW builders reach the wrapped manager; a null builder starts
                    // nothing at all.
                    iTyActiveManager.startActive(this)
                }
            }
            // Both branches return null, and a MESH_GW start never reaches the wrapped manager.
            return null
        }
        if (method?.name == "stopActive") {
            // The rewritten use case is stopped first, then execution falls through so the wrapped
            // manager's own stopActive also runs.
            rewriteUseCase?.stop()
            rewriteUseCase = null
        }
        // Null args, as for methods with no parameters, are spread as an empty array.
        return method?.invoke(iTyActiveManager, *(args ?: emptyArray<Any>()))
    }

    /**
     * @description: RewriteMeshGwDeviceActiveUseCase 网关配网用例，使用getFirstMesh获取mesh
     *
     */
    class RewriteMeshGwDeviceActiveUseCase : BaseActiveUseCase() {
        /**
         * Stays null until a mesh has been resolved, so a stop() before that point stops nothing.
         */
        var mTyBlueMeshActivator: ITuyaBlueMeshActivator? = null
        val TAG = "RewriteMeshGwDeviceActiveUseCase"

        override fun start(builder: TyDeviceActiveBuilder) {
            // A null or empty SSID reports INVALID_PARAMETER and returns before any mesh lookup.
            if (TextUtils.isEmpty(builder.ssid)) {
                val errorBean = checkErrorBean(
                    TyDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    "",
                    TyDeviceActiveModeEnum.MESH_GW
                )
                builder.listener.onActiveError(errorBean)
                return
            }
            // The callback runs at once when a mesh already exists, or later when a new one has
            // been created.
            getFirstMesh(
                builder.homeId, object : ITuyaResultCallback<BlueMeshBean> {
                    override fun onSuccess(result: BlueMeshBean?) {
                        if (result == null) {
                            val errorBean = checkErrorBean(
                                TyDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                                "",
                                TyDeviceActiveModeEnum.MESH_GW
                            )
                            builder.listener.onActiveError(errorBean)
                            return
                        }
                        // Collects every bound device so onFinish can tell whether any binding
                        // succeeded.
                        val addDevice: MutableList<DeviceBean> = ArrayList()
                        // Combines the activation builder's Wi-Fi credentials, searched mesh
                        // devices and home id with the resolved mesh.
                        val blueMeshActivatorBuilder =
                            TuyaBlueMeshActivatorBuilder().setWifiSsid(builder.ssid)
                                .setWifiPassword(builder.password)
                                .setSearchDeviceBeans(builder.meshSearchBeans)
                                .setVersion("2.2")
                                .setBlueMeshBean(result)
                                .setHomeId(builder.homeId)
                                .setTuyaBlueMeshActivatorListener(object :
                                    ITuyaBlueMeshActivatorListener {
                                    override fun onSuccess(mac: String, devBean: DeviceBean) {
                                        addDevice.add(devBean)
                                        builder.listener.onActiveSuccess(devBean)
                                    }

                                    override fun onFinish() {
                                        // When nothing was bound, error "1006" is sent before
                                        // finish; finish is sent either way, and the listener must
                                        // implement ITyMeshDeviceActiveListener or the cast below
                                        // throws.
                                        if (addDevice.size == 0) {
                                            val errorBean = checkErrorBean(
                                                "1006",
                                                "there is no device bind success",
                                                TyDeviceActiveModeEnum.MESH_GW
                                            )
                                            builder.listener.onActiveError(errorBean)
                                        }
                                        (builder.listener as ITyMeshDeviceActiveListener).onFinish()
                                    }

                                    // Per-device failures report nothing; failure surfaces only
                                    // through the empty check in onFinish.
                                    override fun onError(
                                        mac: String,
                                        errorCode: String,
                                        errorMsg: String
                                    ) {
                                    }
                                })
                        // Kept so that stop() can halt this activator.
                        mTyBlueMeshActivator =
                            TuyaHomeSdk.getTuyaBlueMeshConfig()
                                .newWifiActivator(blueMeshActivatorBuilder)
                        mTyBlueMeshActivator?.startActivator()
                    }

                    // A mesh-creation failure is reported as INVALID_PARAMETER, and the SDK's own
                    // code and message are not passed on.
                    override fun onError(errorCode: String?, errorMessage: String?) {
                        val errorBean = checkErrorBean(
                            TyDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                            "",
                            TyDeviceActiveModeEnum.MESH_GW
                        )
                        builder.listener.onActiveError(errorBean)
                    }
                })
        }

        override fun stop() {
            mTyBlueMeshActivator?.stopActivator()
        }


        /**
         * 优先使用已有的第一个mesh，没有则在家庭下新建一个
         */

        private fun getFirstMesh(
            homeId: Long,
            callback: ITuyaResultCallback<BlueMeshBean>
        ) {
            // homeId is used only when no mesh exists and a new one must be created.
            val blueMeshInstance = TuyaHomeSdk.getMeshInstance()
            val blueMeshBeans = blueMeshInstance.blueMeshList

            if (blueMeshBeans != null && blueMeshBeans.isNotEmpty()) {
                // Takes element 0 of a freshly fetched list, so with two meshes the first one
                // listed is always used.
                val bluetoothResultBean = TuyaHomeSdk.getMeshInstance().blueMeshList[0]
                callback.onSuccess(bluetoothResultBean)
            } else {
                // The name is "tymesh" plus the current time in whole seconds; at 1700000000123 ms
                // it becomes tymesh1700000000.
                TuyaHomeSdk.newHomeInstance(homeId)
                    .createBlueMesh("tymesh" + System.currentTimeMillis() / 1000, object :
                        ITuyaResultCallback<BlueMeshBean> {
                        override fun onError(errorCode: String, errorMsg: String) {
                            L.d(TAG, "createMesh fail: $errorCode; $errorMsg")
                            // Passes the SDK's code and message up, where start() replaces them
                            // with INVALID_PARAMETER.
                            callback.onError(errorCode, errorMsg)
                        }

                        override fun onSuccess(blueMeshBean: BlueMeshBean) {
                            L.d(
                                TAG,
                                "createMesh success id:" + blueMeshBean.meshId + " name:" + blueMeshBean.name
                            )
                            callback.onSuccess(blueMeshBean)
                        }
                    })
            }
        }
    }


}
