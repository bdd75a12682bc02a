/*
 * Loads the current home's hosting quota and devices from the value-added service and turns them
 * into rows for HostingDeviceAdapter. Each type gets a header row counting its hosted devices,
 * followed by one row per device. Check changes adjust the quota object in place. saveDevices
 * sends the chosen devices and returns a fresh LiveData that goes from loading to success or
 * error. Requests run through one Business instance, which is released in onCleared.
 */
package com.calverex.security.vas.setting.hosting.camera

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.alibaba.fastjson.JSONObject
import com.calverex.security.vas.R
import com.calverex.security.vas.setting.hosting.camera.bean.HosingDeviceBean
import com.calverex.security.vas.setting.hosting.camera.bean.HostingMutableDeviceBean
import com.calverex.security.vas.setting.hosting.camera.bean.HostingServiceBean
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.api.MicroContext
import com.calverex.smart.commonbiz.api.family.AbsFamilyService

/** The current home's hosting quota and devices from the value-added service, and the choice sent back to it. */
class HostingCameraViewModel(application: Application) : AndroidViewModel(application) {
    private val business = Business()
    private val devices = MutableLiveData<ArrayList<HostingMutableDeviceBean>>()
    private val service = MutableLiveData<HostingServiceBean>()

    /**
     * This is read on each request and falls back to 0 when there is no family service.
     */
    private val homeId
        get() = MicroContext.findServiceByInterface<AbsFamilyService>(AbsFamilyService::class.java.name)?.currentHomeId ?: 0L

    fun deviceList(): LiveData<ArrayList<HostingMutableDeviceBean>> = devices

    fun hostingService(): LiveData<HostingServiceBean> = service

    /** Rows: the cameras' header and cameras, then the sensors' header and sensors. */
    fun fetchDevices() {
        val params = ApiParams("thing.m.vas.hosting.device.list", "1.0").apply { putPostData("homeId", homeId) }
        business.asyncRequest(params, object : Business.ResultListener<JSONObject> {
            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: JSONObject?, apiName: String?) {
                // A missing "service" object gives an all-zero quota.
                val quota = bizResult?.getObject("service", HostingServiceBean::class.java) ?: HostingServiceBean()
                // A missing "devices" array gives an empty list, and the result is then just the
                // two headers.
                val list = bizResult?.getJSONArray("devices")?.toJavaList(JSONObject::class.java).orEmpty()
                val rows = ArrayList<HostingMutableDeviceBean>()
                val app = getApplication<Application>()
                // Type 1 is cameras and type 2 is sensors. Their row types are type * 2 - 1 for
                // the header and type * 2 for devices, so cameras give 1 and 2, and sensors give 3
                // and 4.
                for ((type, header) in listOf(1 to R.string.vas_hosting_cameras, 2 to R.string.vas_hosting_sensors)) {
                    val devicesOfType = list.filter { it.getIntValue("type") == type }
                    // State 1 marks a hosted device. For example, two hosted cameras out of five
                    // put 2 in the camera header.
                    val used = devicesOfType.count { it.getIntValue("state") == 1 }
                    // Only the count that matches the header's type is set, and the other one
                    // stays 0.
                    rows.add(HostingMutableDeviceBean(type * 2 - 1, app.getString(header), null, if (type == 1) used else 0, if (type == 2) used else 0))
                    devicesOfType.forEach {
                        rows.add(HostingMutableDeviceBean(type * 2, it.getString("name"),
                            HosingDeviceBean(it.getString("deviceId"), it.getIntValue("state"), type)))
                    }
                }
                // setValue notifies active observers at once, so quota observers run before the
                // new rows arrive.
                service.value = quota
                devices.value = rows
            }

            override fun onFailure(bizResponse: BusinessResponse?, bizResult: JSONObject?, apiName: String?) {
                // A failure posts an empty quota and an empty list instead of leaving the old
                // values.
                service.value = HostingServiceBean()
                devices.value = arrayListOf()
            }
        })
    }

    /** A checked row counts against its quota (type 2 cameras, 4 sensors). */
    fun onDeviceChecked(type: Int, isChecked: Boolean, serviceBean: HostingServiceBean, position: Int) {
        val step = if (isChecked) 1 else -1
        // Header types 1 and 3, or any other value, change nothing. The bean is changed in place
        // and is not posted again.
        when (type) {
            2 -> serviceBean.cameraUsed += step
            4 -> serviceBean.sensorUsed += step
        }
    }

    fun saveDevices(json: String): LiveData<SaveResult> {
        // Each save gets its own LiveData, which starts in LOADING so an observer sees the wait
        // first.
        val result = MutableLiveData(SaveResult(SaveResult.LOADING))
        val params = ApiParams("thing.m.vas.hosting.device.save", "1.0").apply {
            putPostData("homeId", homeId)
            putPostData("devices", json)
        }
        business.asyncRequestBoolean(params, object : Business.ResultListener<Boolean> {
            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) {
                result.value = SaveResult(SaveResult.SUCCESS)
            }

            override fun onFailure(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) {
                // The message is the service's error text, and it is null when there is no
                // response.
                result.value = SaveResult(SaveResult.ERROR, bizResponse?.errorMsg)
            }
        })
        return result
    }

    /**
     * This releases the Business requests when the view model is cleared.
     */
    override fun onCleared() = business.onDestroy()

    /** One step of a save: under way, refused (with the service's message) or done. */
    class SaveResult(val status: Int, val message: String? = null) {
        // Any status other than LOADING or ERROR is treated as success.
        fun handle(onLoading: () -> Unit, onError: (String?) -> Unit, onSuccess: () -> Unit) = when (status) {
            LOADING -> onLoading()
            ERROR -> onError(message)
            else -> onSuccess()
        }

        companion object {
            const val LOADING = 0
            const val ERROR = 1
            const val SUCCESS = 2
        }
    }
}
