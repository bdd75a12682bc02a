/*
 * Holds the bottom-tab configuration and exposes it both as page state and as a separate tab
 * stream. requestAppUi passes four callbacks to the repository. A received tab with no
 * bottomNavigation is replaced by the repository default; otherwise a one-time connection request
 * is sent and the tab is published. Cached data is fed to loadAppUi, which fetches the UI config,
 * republishes the tab only when it differs from the cache, updates user permissions and retries on
 * failure.
 */
package com.calverex.industry.microapp.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSON
import com.calverex.industry.microapp.data.AppFrame
import com.calverex.industry.microapp.data.BottomTabBean
import com.calverex.industry.microapp.data.ResultState
import com.calverex.industry.microapp.data.parseError
import com.calverex.industry.microapp.data.parseLoading
import com.calverex.industry.microapp.data.parseSuccess
import com.calverex.industry.microapp.repository.BottomMenuRepository
import com.calverex.industry.permissions.api.UserPermissionsUtil
import com.calverex.industry.permissions.api.bean.UserPermissionCard
import com.calverex.industry.sdf.SdfUtils
import com.calverex.industry.sdf.bean.SdfRequest
import com.calverex.iotapp.network.response.BizResponse
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BottomMenuViewModel(
    private val repository: BottomMenuRepository

) : ViewModel() {

    private var selectedIndex = 0

    /**
     * Counts failures across every loadAppUi attempt of this ViewModel; the retry limit is checked
     * against this running total.
     */
    private var retryCount = 0


    private val tabLiveData = MutableLiveData<BottomTabBean>()
    private val stateLiveData = MutableLiveData<ResultState<BottomTabBean>>()

    /**
     * Set by the first establishConnection call, so the connection request goes out at most once
     * per ViewModel, even if several threads call at the same time.
     */
    private val connectionRequested = AtomicBoolean(false)

    /**
     * 底部导航监听类
     */
    val bottomTab: LiveData<BottomTabBean>
        get() = tabLiveData


    /**
     * 页面状态监听类
     */
    val resultState: LiveData<ResultState<BottomTabBean>> = stateLiveData

    /**
     * 判断新旧tab的数据是否相同
     * @param new 最新的tab的数据
     */
    private fun compareTabs(old: BottomTabBean, new: BottomTabBean): Boolean {
        // Equality depends on BottomTabBean's equals implementation.
        return old == new
    }

    /**
     * 请求建立链接
     */
    private fun establishConnection() {
        // 只请求一次
        if (connectionRequested.compareAndSet(false, true)) {
            SdfUtils.getInstance()
                .request(SdfRequest("GET", "/establishRequestConnection"), EstablishRequestConnectionListener())
        }
    }

    /**
     * 处理得到应用结果的后续逻辑，包括判断缓存和配置权限相关内容
     */
    private fun applyAppUi(resp: BizResponse, cacheData: String) {
        if(resp.success) {
            // A failed cast, a failed parse of the cache and the exception thrown below all
            // surface as a failed runCatching in loadAppUi, which then decides whether to retry.
            val appFrame = resp.result as AppFrame
            val newBottomTabBean = BottomTabBean(appFrame.bottomNavigation, appFrame.pageUi, appFrame.oemSaas)
            if(!compareTabs(
                    JSON.parseObject(
                        cacheData,
                        BottomTabBean::class.java
                    ), newBottomTabBean)) {
                // The tab stream is only pushed when the fetched tabs differ from the cached ones,
                // so bottomTab observers see nothing for an unchanged configuration.
                tabLiveData.value = newBottomTabBean
            }

            // 更新当前用户权限
            val list = appFrame.permissions.map {
                UserPermissionCard(code = it.code, value = it.value)
            }
            UserPermissionsUtil.updatePermissions(list)
        }
        else {
            throw RuntimeException()
        }
    }

    /**
     * 重试逻辑主方法，包括循环的返回
     */
    private fun loadAppUi(cacheData: String, maxRetry: Int = 5) {
        viewModelScope.launch {

            // Exceptions from the network call land in onFailure below and follow the same retry
            // rule.
            val result = runCatching { repository.requestUiConfigSuspend() }

            result.onSuccess {
                val success = runCatching { applyAppUi(it,cacheData)}.isSuccess

                if (!success) {

                    // A maxRetry of 0 means a single attempt with no retry, which is how loadCache
                    // uses it.
                    if (maxRetry <= 0) return@launch

                    retryCount++
                    if (retryCount > maxRetry) {
                        return@launch
                    }
                    delay(5000)
                    loadAppUi(cacheData)
                }
            }.onFailure {
                if (maxRetry <= 0) return@launch

                retryCount++
                if (retryCount > maxRetry) {
                    return@launch
                }
                delay(5000)
                loadAppUi(cacheData)
            }
        }
    }

    fun requestAppUi() {
        repository.requestAppUi(
            { newBottomTabBean ->
                //1.看requestAppUi是不是带来了bottomNavigation
                if (newBottomTabBean.bottomNavigation.isNullOrEmpty()) {
                    //1D.如果没有这个字段，那么就使用默认配置。
                    stateLiveData.parseSuccess(repository.createDefaultBottomTab())
                } else {
                    //1A.如果数据不为空，那么就建立链接，并且发布这份数据
                    establishConnection()
                    stateLiveData.parseSuccess(newBottomTabBean)

                }
            },
            { errorText ->
                stateLiveData.parseError(errorMsg = errorText)
            },
            {
                stateLiveData.parseLoading()
            },
            { cacheData ->
                loadAppUi(cacheData)
            }

        )
    }




    fun loadCache()  {
        val cachedData = repository.appUiCache
        if(cachedData.isNotEmpty()) {
            // A limit of 0 applies the cached data once and schedules no retries.
            loadAppUi(cachedData,0)
        }
    }

    /**
     * 获取当前选中的Tab索引值
     * @return 当前选中的索引值
     */
    fun getCurrentIndex(): Int = selectedIndex
    /**
     * 设置当前选中的Tab索引值
     */
    fun setSelectedIndex(position: Int) {
        selectedIndex = position
    }

    /**
     * 重新缓存底部bottomTabBean配置数据
     */
    fun cacheTab(newBottomTabBean: BottomTabBean) {
        repository.saveAppUi(newBottomTabBean)
    }

    /**
     * 用更新后的数据再次刷新BottomTab
     */
    fun updateTab(newBottomTabBean: BottomTabBean) {
        // The index returns to the first tab, and observers see the loading state before the new
        // success state.
        selectedIndex = 0
        stateLiveData.parseLoading()

        repository.saveAppUi(newBottomTabBean)
        stateLiveData.parseSuccess(newBottomTabBean)
    }

    /**
     * 重新请求网络，刷新底部Tab
     */
    fun reloadAppUi() {
        // The same reset as updateTab; the state after loading follows whichever callbacks
        // requestAppUi receives.
        selectedIndex = 0
        stateLiveData.parseLoading()
        requestAppUi()
    }

}
