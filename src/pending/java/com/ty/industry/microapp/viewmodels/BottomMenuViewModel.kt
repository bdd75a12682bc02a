/*
 * Exposes the bottom tab configuration as LiveData in loading, success or error states, driven by
 * the callbacks that the repository's requestAppUi invokes. When the repository hands over cached
 * JSON through the background callback, the config is fetched again inside viewModelScope. If the
 * fetched config differs from the cached one, it is posted on appUiDiff. Callers can then pass it
 * to updateAppUINow, which caches and displays it, or to updateAppUINextTime, which only caches
 * it.
 */
package com.ty.industry.microapp.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.alibaba.fastjson.JSON
import com.ty.industry.microapp.data.BottomMenu
import com.ty.industry.microapp.data.BottomTabBean
import com.ty.industry.microapp.data.ResultState
import com.ty.industry.microapp.data.parseError
import com.ty.industry.microapp.data.parseLoading
import com.ty.industry.microapp.data.parseSuccess
import com.ty.industry.microapp.repository.BottomMenuRepository

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BottomMenuViewModel(
    private val repository: BottomMenuRepository
) : ViewModel() {

    private val _bottomTabBean = MutableLiveData<ResultState<BottomTabBean>>()
    val bottomTabBean: LiveData<ResultState<BottomTabBean>> = _bottomTabBean

    private val _appUiDiff = MutableLiveData<BottomTabBean>()
    val appUiDiff: LiveData<BottomTabBean> = _appUiDiff

    fun requestAppUI() {
        repository.requestAppUi(
            bottomTabSuccess = {
                if (it.bottomNavigation.menus.isNullOrEmpty()) {
                    parseSuccess(_bottomTabBean, repository.getDefaultBottomTabBean())
                } else {
                    parseSuccess(_bottomTabBean, it)
                }
            },
            bottomTabFail = {
                parseError(_bottomTabBean, message = it)
            },
            parseLoading = {
                parseLoading(_bottomTabBean)
            },
            parseBackground = ::requestAppUIInBackground
        )
    }

    fun updateAppUINow(newBottomTabBean: BottomTabBean) {
        parseLoading(_bottomTabBean)
        // The cache is written before success is published, so observers reacting to the success
        // already find the new config stored.
        repository.setCacheData(newBottomTabBean)
        parseSuccess(_bottomTabBean, newBottomTabBean)
    }

    fun updateAppUINextTime(newBottomTabBean: BottomTabBean) {
        repository.setCacheData(newBottomTabBean)
    }

    /**
     * Counts failed background attempts across retries and is never reset here. Once it exceeds 5,
     * a failure no longer schedules a retry, so one chain makes at most six attempts.
     */
    private var errorCount = 0

    private fun requestAppUIInBackground(cacheData: String) {
        viewModelScope.launch {
            runCatching {
                repository.requestUiConfigApiSync()
            }.onSuccess {
                if (it.success) {
                    runCatching {
                        // A null result throws inside this runCatching and takes the same retry
                        // path as cacheData failing to parse.
                        val bottomTabBean: BottomTabBean = it.result!!
                        val oldAppUiFromDisk =
                            JSON.parseObject(cacheData, BottomTabBean::class.java)
                        val diff = appUiDiff(oldAppUiFromDisk, bottomTabBean)
                        // appUiDiff returns true when the two configs are equal, so a config is
                        // posted only when it differs from the cached one. This relies on
                        // BottomTabBean equality.
                        if (!diff) {
                            _appUiDiff.value = bottomTabBean
                        }
                    }.onFailure {
                        errorCount++
                        if (errorCount > 5) return@launch
                        // Each retry waits 5 seconds in the current coroutine and then launches a
                        // fresh one through the recursive call, after which this coroutine ends.
                        delay(5_000)
                        requestAppUIInBackground(cacheData)
                        return@launch
                    }
                } else {
                    errorCount++
                    if (errorCount > 5) return@launch
                    delay(5_000)
                    requestAppUIInBackground(cacheData)
                }
            }.onFailure {
                errorCount++
                if (errorCount > 5) return@launch
                delay(5_000)
                requestAppUIInBackground(cacheData)
                return@launch
            }
        }
    }

    fun getBottomMenu(
        menuName: String
    ) = repository.getBottomMenu(menuName)

    private fun appUiDiff(old: BottomTabBean, bean: BottomTabBean): Boolean = old == bean
}
