package com.calverex.industry.microapp.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calverex.industry.microapp.core.bean.structure.BaseStructure
import com.calverex.industry.microapp.data.ResultState
import com.calverex.industry.microapp.data.parseError
import com.calverex.industry.microapp.data.parseLoading
import com.calverex.industry.microapp.data.parseSuccess
import com.calverex.industry.microapp.repository.DynamicRepository
import com.calverex.iotapp.common.IndustryValueCallBack
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.message.api.IMessageDataCallback
import com.calverex.smart.message.api.MessageService
import com.dravalia.iotapp.organization.api.OrganizationService
import com.dravalia.iotapp.organization.api.bean.OrganizationBean

/**
 * The state of one dynamic tab: its header, its rows (from the cache first, then from the cloud), the message dot
 * and the user's organizations. A user tab without a page address shows the app's own account rows.
 */
class DynamicViewModel(private val repository: DynamicRepository) : ViewModel() {
    private val badgeLiveData = MutableLiveData<Boolean>()
    private val headerLiveData = MutableLiveData<BaseStructure>()
    private val pageStateLiveData = MutableLiveData<ResultState<List<BaseStructure>>>()
    private val needsRefreshLiveData = MutableLiveData<Boolean>()
    private val organizationsLiveData = MutableLiveData<List<OrganizationBean>>()
    private var content: List<BaseStructure>? = null
    private var fromCache = false
    private var reload = true

    fun getBadgeLiveData(): LiveData<Boolean> = badgeLiveData
    fun getHeaderLiveData(): LiveData<BaseStructure> = headerLiveData
    fun getPageStateLiveData(): LiveData<ResultState<List<BaseStructure>>> = pageStateLiveData
    fun getNeedsRefreshLiveData(): LiveData<Boolean> = needsRefreshLiveData
    fun getOrganizationsLiveData(): LiveData<List<OrganizationBean>> = organizationsLiveData

    /** The rows shown came from the cache and the cloud has not been asked yet. */
    fun hasCache() = fromCache
    fun hasShownContent() = content != null

    /** Whether the widgets of the rows are loaded again (the rows differ from those shown). */
    fun isReload() = reload

    /** Whether the rows come from the local copy rather than the cloud. */
    fun isLocalDataDrive() = fromCache

    fun loadPage(method: String, url: String, isUserPage: Boolean) {
        pageStateLiveData.parseLoading()
        if (isUserPage && url.isEmpty()) {
            needsRefreshLiveData.value = true
            headerLiveData.value = repository.accountTitleStructure()
            show(repository.buildVerticalCellStructures(), false)
            return
        }
        repository.loadPageUiFromCache(method, url, { headerLiveData.value = it }, { show(it, true) },
            { pageStateLiveData.parseError(errorMsg = it) }, { requestPage(method, url) })
    }

    /** [afterCache]: the cached rows stay on screen while the cloud is asked. */
    fun requestPage(method: String, url: String, afterCache: Boolean = false) {
        fromCache = false
        if (!afterCache) pageStateLiveData.parseLoading()
        repository.requestPageUiRemote(method, url, { headerLiveData.value = it }, { show(it, false) },
            { pageStateLiveData.parseError(errorMsg = it) })
    }

    private fun show(list: List<BaseStructure>, cached: Boolean) {
        reload = list != content
        content = list
        fromCache = cached
        pageStateLiveData.parseSuccess(list)
    }

    fun refreshBadge() {
        val service = MicroServiceManager.getInstance()
            .findServiceByInterface<MessageService>(MessageService::class.java.name) ?: return
        service.hasNewMessage(object : IMessageDataCallback<Boolean> {
            override fun onSuccess(data: Boolean) {
                badgeLiveData.postValue(data)
            }

            override fun onError(errorCode: String, errorMsg: String) {
            }
        })
    }

    fun refreshOrganizations() {
        OrganizationService.queryOrganizations(object : IndustryValueCallBack<List<OrganizationBean>> {
            override fun onSuccess(result: List<OrganizationBean>) {
                organizationsLiveData.postValue(result)
            }

            override fun onError(code: Int, error: String) {
            }
        })
    }
}
