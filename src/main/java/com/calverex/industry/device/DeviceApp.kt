/*
 * Routes string targets to device actions. The two activator targets read a JSON "query" string
 * from the bundle and pass its assetId either to a DeviceBusinessService or to
 * DeviceContainerService. The detail target opens DevicesDetailActivity with the incoming extras.
 * The bind target goes through bindTuyaLinkDevice, which launches a coroutine, awaits
 * applyBindService on the IO dispatcher, and then finishes the calling activity, showing a toast
 * if the bind fails. Missing or bad parameters are logged under TAG and end the route without
 * throwing.
 */
package com.calverex.industry.device

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.alibaba.fastjson.JSON
import com.calverex.industry.base.toast.ToastUtil
import com.calverex.industry.device.activity.DevicesDetailActivity
import com.calverex.industry.device.api.DeviceBusinessService
import com.calverex.industry.device.api.IIndustryDeviceDataCallback
import com.calverex.industry.device.bean.LinkDeviceBindResult
import com.calverex.industry.device.service.DeviceContainerService
import com.calverex.industry.runtime.api.RuntimeService
import com.calverex.iotapp.network.api.IndustryNetworkManager
import com.calverex.iotapp.network.request.BizRequest
import com.calverex.iotapp.network.response.BizResponse
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.module.ModuleApp
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.thingmodule_annotation.ThingRouter
import com.calverex.smart.uispecs.component.ProgressUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@ThingRouter
class DeviceApp : ModuleApp() {

    /**
     * An empty target returns at once, and a target that matches no branch does nothing.
     */
    override fun route(context: Context, target: String, bundle: Bundle, requestCode: Int) {
        if (TextUtils.isEmpty(target)) return
        when (target) {
            "industry_native_page_activator_main" -> {
                // The value from MicroContext.a is cast to a nullable DeviceBusinessService; when
                // it is null, the safe call to chooseAssetHome below is skipped and no error is
                // logged.
                val service =
                    MicroContext.a(DeviceBusinessService::class.java.name) as DeviceBusinessService?
                val queryString: String? = bundle.getString("query")
                if (TextUtils.isEmpty(queryString)) {
                    L.w(TAG, "openActivator params miss")
                } else {
                    try {
                        // fastjson's parseObject returns a JSONObject, which is a Map, and a
                        // malformed string throws into the catch below.
                        var map: Map<String, Any?> = JSON.parseObject(queryString)
                        if (map.isEmpty()) {
                            L.w(TAG, "openActivator params miss")
                            return
                        }
                        // A non-null assetId is required, and it is passed on through toString(),
                        // so a numeric id such as 42 arrives as "42".
                        if (map.containsKey("assetId") && map.get("assetId") != null) {
                            // With a valid assetId but a context that is not an Activity, this
                            // branch does nothing and logs nothing.
                            if (context is Activity) {
                                // ProgressUtils.x is called only when the service exists, because
                                // only then can a callback reach the matching ProgressUtils.j.
                                if (service != null) ProgressUtils.x(context)
                                service?.chooseAssetHome(
                                    context,
                                    map.get("assetId").toString(),
                                    object : IIndustryDeviceDataCallback<Boolean> {
                                        // Both callbacks only log and call ProgressUtils.j;
                                        // neither result is passed on.
                                        override fun onSuccess(result: Boolean) {
                                            L.i(TAG, "openActivator onSuccess result:$result")
                                            ProgressUtils.j()
                                        }

                                        override fun onError(errorCode: String, errorMsg: String) {
                                            L.e(
                                                TAG,
                                                "openActivator onError errorCode:$errorCode, errorMsg:$errorMsg"
                                            )
                                            ProgressUtils.j()
                                        }

                                    }
                                )
                            }
                        } else {
                            L.w(TAG, "openActivator params miss")
                            return
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        L.e(TAG, "openActivator Exception:${e.message}")
                        // ProgressUtils.j runs here whether or not x was reached before the
                        // exception.
                        ProgressUtils.j()
                    }
                }
            }
            "industry_native_page_activator_scan" -> {
                val queryString: String? = bundle.getString("query")
                if (TextUtils.isEmpty(queryString)) {
                    L.w(TAG, "openActivatorScan params miss")
                } else {
                    try {
                        val map: Map<String, Any?> = JSON.parseObject(queryString)
                        if (map.isEmpty()) {
                            L.w(TAG, "openActivatorScan params miss")
                            return
                        }
                        if (map.containsKey("assetId") && map.get("assetId") != null) {
                            if (context is Activity) {
                                // Unlike the main activator branch, x is called without a null
                                // check, since DeviceContainerService is referenced directly.
                                ProgressUtils.x(context)
                                DeviceContainerService
                                    .loadHomeDetailWithCallback(
                                        map.get("assetId").toString(),
                                        { _, _ ->
                                            ProgressUtils.j()
                                            // Both success values are ignored; the result of
                                            // UrlRouter.g for "scan" is handed to UrlRouter.d.
                                            val url = UrlRouter.g(context, "scan")
                                            UrlRouter.d(url)
                                        },
                                        { code, msg ->
                                            ProgressUtils.j()
                                            L.w(
                                                TAG,
                                                "loadHomeDetailWithCallback error code:$code, msg:$msg"
                                            )
                                        }
                                    )
                            }
                        } else {
                            L.w(TAG, "openActivatorScan params miss")
                            return
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        L.e(TAG, "openActivatorScan Exception:${e.message}")
                        ProgressUtils.j()
                    }
                }
            }
            "ty_industry_device_detail_activity" -> {
                val intent = Intent(context, DevicesDetailActivity::class.java)
                intent.putExtras(bundle)
                // A positive requestCode with an Activity context starts the activity for a
                // result; otherwise FLAG_ACTIVITY_NEW_TASK is added, which Android needs when
                // starting an activity from a context that is not an Activity.
                if (requestCode > 0 && context is Activity) {
                    context.startActivityForResult(intent, requestCode)
                } else {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent)
                }
            }
            "scan_parse_qrcode_device_bind_tuyalink" -> {
                bindTuyaLinkDevice(context, bundle)
            }
        }
    }

    private fun bindTuyaLinkDevice(context: Context, bundle: Bundle) {
        val runtimeService: RuntimeService? =
            MicroContext.a(RuntimeService::class.java.name)
        // A missing uuid or asset id becomes an empty string and is still sent to the server.
        var uuid = bundle.getString("uuid") ?: ""
        var assetId = runtimeService?.getAssetId() ?: ""
        // An AppCompatActivity's lifecycleScope cancels the bind when that activity is destroyed;
        // any other context uses GlobalScope, which has no lifecycle.
        val coroutineScope =
            if (context is AppCompatActivity) context.lifecycleScope else GlobalScope
        coroutineScope.launch {
            val bizResponse = applyBindService(uuid, assetId)
            //判断是否绑定成功
            if (bizResponse.success && (bizResponse.result as LinkDeviceBindResult).bindState) {
                if (context is Activity) context.finish()
            } else {
                var msg = bizResponse.msg
                // For response code 2306, the server message is replaced by the string resource
                // R.string.u.
                if (bizResponse.code == 2306) {
                    msg = context.getString(R.string.u)
                }
                if (context is Activity) {
                    // The activity is finished first, and the toast is then posted through
                    // runOnUiThread; a context that is not an Activity gets no feedback on
                    // failure.
                    context.finish()
                    context.runOnUiThread { ToastUtil.showToast(msg) }
                }
            }
        }
    }

    /**
     * Runs requestSync on Dispatchers.IO, so a caller on lifecycleScope's main dispatcher is
     * suspended rather than blocked; the body keys are uuid and asset_id.
     */
    private suspend fun applyBindService(uuid: String, assetId: String): BizResponse =
        withContext(Dispatchers.IO) {
            val body = mapOf("uuid" to uuid, "asset_id" to assetId)
            return@withContext IndustryNetworkManager.createRequest(
                BizRequest(
                    "POST",
                    "/v1.0/iot-03/app/devices/actions/bind",
                    body,
                    null
                )
            ).requestSync(LinkDeviceBindResult::class.java)
        }

    companion object {
        /**
         * Every log line in this class is written under this tag.
         */
        private const val TAG = "industry_device_DeviceApp"
    }
}
