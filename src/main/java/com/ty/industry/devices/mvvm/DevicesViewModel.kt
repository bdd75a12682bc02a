/*
 * loadMore(true) resets the cursor and replaces the list, and loadMore(false) appends the next
 * page. Every result reaches the view only through the LiveData fields.
 */
package com.ty.industry.devices.mvvm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calverex.iotapp.common.kv.KvManager
import com.calverex.iotapp.network.api.IndustryNetworkManager
import com.calverex.iotapp.network.request.BizRequest
import com.calverex.iotapp.network.response.ResultListener
import com.ty.industry.devices.bean.AssetDeviceBean
import com.ty.industry.devices.bean.AssetDeviceListBean

/**
 * The devices of one asset, a page at a time: the cloud's row key continues the list where the last
 * page ended, and a first page replaces the list.
 */
class DevicesViewModel(private val assetId: String) : ViewModel() {
    /**
     * Starts empty and is changed in place, then set again so that observers fire.
     */
    val devices = MutableLiveData<ArrayList<AssetDeviceBean>>(ArrayList())
    /**
     * Set to false whenever a request ends, whether it succeeded or failed.
     */
    val hideRefresh = MutableLiveData<Boolean>()
    val hasMore = MutableLiveData<Boolean>()
    val toast = MutableLiveData<String>()
    val showBlank = MutableLiveData<Boolean>()
    /**
     * An empty key asks for the first page.
     */
    private var lastRowKey = ""

    fun loadMore(init: Boolean) {
        if (init) lastRowKey = ""
        val params = hashMapOf("asset_id" to assetId, "last_row_key" to lastRowKey, "page_size" to "20")
        // project_code is sent only when a non-empty one is stored.
        KvManager.getString("project_code").takeIf { it.isNotEmpty() }?.let { params["project_code"] = it }
        IndustryNetworkManager.createRequest(BizRequest("GET", "/v1.0/developer-cloud/assets/$assetId/devices", null, params))
            .requestAsync(AssetDeviceListBean::class.java, object : ResultListener<AssetDeviceListBean> {
                override fun onFailure(errorCode: String?, errorMsg: String?) {
                    toast.value = errorMsg
                    hideRefresh.value = false
                }

                override fun onSuccess(bizResult: AssetDeviceListBean?) {
                    hideRefresh.value = false
                    // A null body stops here, so the list, the cursor and the flags stay as they
                    // were.
                    val page = bizResult ?: return
                    // True only for a first page with no devices. Any other page sets it to false.
                    showBlank.value = init && page.devices.isEmpty()
                    lastRowKey = page.lastRowKey
                    hasMore.value = page.hasMore
                    // With five devices shown and a first page of three, the list ends with three.
                    if (init) devices.value?.clear()
                    devices.value?.addAll(page.devices)
                    // Setting the same list again tells observers that it changed.
                    devices.value = devices.value
                }
            })
    }
}
