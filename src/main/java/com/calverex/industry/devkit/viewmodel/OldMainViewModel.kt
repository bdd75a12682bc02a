/*
 * Loads two pieces of screen configuration over the network and exposes each through its own
 * LiveData, which the getters hand out for observing. fetchBottomTabs asks for the UI config of
 * the project code stored in KvManager, and loadMicroAppPage calls a URL given by the caller. A
 * successful result replaces the LiveData value; a failure is only logged, so observers keep
 * whatever value they had. Results are assigned with value, which LiveData accepts only on the
 * main thread.
 */
package com.calverex.industry.devkit.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.calverex.industry.devkit.bean.BottomTabBean
import com.calverex.industry.devkit.bean.MicroAppPageBean
import com.calverex.iotapp.common.kv.KvManager
import com.calverex.iotapp.network.api.IndustryNetworkManager
import com.calverex.iotapp.network.request.BizRequest
import com.calverex.iotapp.network.response.ResultListener
import com.calverex.smart.android.common.utils.L

class OldMainViewModel : ViewModel() {
    private var bottomTabLiveData = MutableLiveData<BottomTabBean>()

    private var microAppPageLiveData = MutableLiveData<MicroAppPageBean>()

    fun getBottomTabLiveData() = bottomTabLiveData

    fun getMicroAppPageLiveData() = microAppPageLiveData

    fun fetchBottomTabs() {
        IndustryNetworkManager.createRequest(
            BizRequest(
                "GET", "/v1.0/iot-03/app/ui-config", null,
                mapOf("project_code" to KvManager.getString("project_code").ifEmpty { "" })
            )
        ).requestAsync(BottomTabBean::class.java, object : ResultListener<BottomTabBean> {
            override fun onSuccess(bizResult: BottomTabBean) {
                getBottomTabLiveData().value = bizResult
            }

            override fun onFailure(errorCode: String, errorMsg: String) {
                L.e("OldMainViewModel", "errorCode: $errorCode, errorMsg: $errorMsg")
            }
        })
    }

    fun loadMicroAppPage(method: String?, url: String?) {
        // A null method or url returns at once and sends no request, so the LiveData stays
        // unchanged.
        method ?: return
        url ?: return
        IndustryNetworkManager.createRequest(
            BizRequest(
                if (method == "GET") "GET" else "POST", url, null, null
            )
        ).requestAsync(MicroAppPageBean::class.java, object : ResultListener<MicroAppPageBean> {
            override fun onSuccess(bizResult: MicroAppPageBean) {
                getMicroAppPageLiveData().value = bizResult
            }

            override fun onFailure(errorCode: String, errorMsg: String) {
                L.e("OldMainViewModel", "errorCode: $errorCode, errorMsg: $errorMsg")
            }
        })
    }
}
