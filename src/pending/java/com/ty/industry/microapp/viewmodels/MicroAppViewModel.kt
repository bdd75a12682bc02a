/*
 * Publishes a page's quick-app list as a LiveData ResultState, along with the first widget entry
 * and the OEM SaaS host. requestPageUI forwards method and url to the repository and maps its
 * success and fail callbacks onto the list state.
 */
package com.ty.industry.microapp.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.ty.industry.microapp.data.MicroAppBean
import com.ty.industry.microapp.data.ResultState
import com.ty.industry.microapp.data.parseError
import com.ty.industry.microapp.data.parseLoading
import com.ty.industry.microapp.data.parseSuccess
import com.ty.industry.microapp.repository.MicroAppRepository

class MicroAppViewModel(private val repository: MicroAppRepository) : ViewModel() {

    /**
     * 快捷应用列表
     */
    private val _microAppList = MutableLiveData<ResultState<List<MicroAppBean>>>()
    val microAppList: LiveData<ResultState<List<MicroAppBean>>> = _microAppList

    private val _oemSaasHost = MutableLiveData<String>()
    val oemSaasHost: LiveData<String> = _oemSaasHost

    private val _webViewMicroApp = MutableLiveData<MicroAppBean>()
    val webViewMicroApp: LiveData<MicroAppBean> = _webViewMicroApp

    fun requestPageUI(method: String?, url: String?) {
        // When method or url is missing, no request is made, but loading and then error are still
        // emitted, both with empty strings.
        if (method.isNullOrEmpty() || url.isNullOrEmpty()) {
            parseLoading(_microAppList)
            parseError(_microAppList, "", "")
            return
        }
        parseLoading(_microAppList)
        repository.requestPageUI(
            method = method,
            url = url,
            success = {
                parseSuccess(_microAppList, it.quickEntryList)
                if (!it.widgetList.isNullOrEmpty()) {
                    // Only the first widget is published. A null or empty widget list leaves the
                    // previous value unchanged.
                    _webViewMicroApp.value = it.widgetList[0]
                }
            },
            fail = {
                parseError(_microAppList, "", it)
            }
        )
    }

    fun setOemSaasHost(host: String?) {
        // A null host is ignored. Otherwise the host is published and passed to the repository for
        // caching.
        host?.run {
            _oemSaasHost.value = host
            repository.cacheOemSaasHost(host)
        }
    }
}
