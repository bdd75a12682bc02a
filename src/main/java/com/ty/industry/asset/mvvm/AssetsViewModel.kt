/*
 * Fetches one page of the child assets under the asset id given at construction and reports the
 * outcome through LiveData that a view observes. The request callback either writes the error text
 * to toast, or sets showBlank and hasMore and merges the page into assets. Page 0 replaces the
 * list and later pages append to it.
 */
package com.ty.industry.asset.mvvm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.calverex.iotapp.common.kv.KvManager
import com.ty.industry.base.bean.AssetBean
import com.ty.industry.base.bean.AssetsBean
import com.calverex.iotapp.network.api.IndustryNetworkManager
import com.calverex.iotapp.network.request.BizRequest
import com.calverex.iotapp.network.response.ResultListener

class AssetsViewModel(private val assetId: String) : ViewModel() {
    val assets = MutableLiveData<ArrayList<AssetBean>>(ArrayList())
    val hideRefresh = MutableLiveData<Boolean>()
    val hasMore = MutableLiveData<Boolean>()
    val toast = MutableLiveData<String>()
    val showBlank = MutableLiveData<Boolean>()

    fun loadMore(pageNum: Int) {
        val urlParams = HashMap<String, String>()
        urlParams["parent_asset_id"] = assetId
        urlParams["page_no"] = pageNum.toString()
        urlParams["page_size"] = 20.toString()
        val projectCode = KvManager.getString("project_code")
        // The project code is sent only when a value is stored under that key; otherwise the
        // parameter is left out of the query.
        projectCode?.let {
            urlParams["project_code"] = it
        }
        val request: BizRequest = BizRequest(
            "GET",
            "/v1.0/developer-cloud/users/assets",
            null,
            urlParams
        )
        IndustryNetworkManager.createRequest(request)
            .requestAsync(AssetsBean::class.java, object : ResultListener<AssetsBean> {
                override fun onFailure(errorCode: String?, errorMsg: String?) {
                    toast.value = errorMsg
                    hideRefresh.value = false
                }

                override fun onSuccess(bizResult: AssetsBean?) {
                    hideRefresh.value = false
                    bizResult?.let {
                        // An empty first page shows the blank state and returns early, leaving
                        // assets and hasMore as they were before the call.
                        if (pageNum == 0 && it.assets.isEmpty()) {
                            showBlank.value = true
                            return
                        }
                        showBlank.value = false

                        // For example, a page of 12 items sets hasMore to true and a page of 9
                        // sets it to false.
                        hasMore.value = it.assets.size >= 10

                        if (pageNum == 0) {
                            assets.value?.clear()
                        }
                        assets.value?.addAll(it.assets)
                        // Reassigning the same instance is what notifies observers; the in-place
                        // clear and addAll above do not trigger them.
                        assets.value = assets.value
                    }
                }
            })
    }
}
