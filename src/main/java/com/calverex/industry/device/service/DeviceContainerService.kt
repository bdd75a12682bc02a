/*
 * Resolves an asset ID to its linked home and device group, makes that home current, loads its
 * detail, and reports the home and group IDs back. The first call for an asset fetches the link in
 * a main-thread coroutine and caches it in memory. Later calls reuse the cache but still rewrite
 * the stored asset, home and group values. A second coroutine switches family if needed and loads
 * the home detail. Only HighwayBusinessThrowable failures reach onError; other exceptions call
 * neither callback.
 */
package com.calverex.industry.device.service

import android.app.Activity
import android.text.TextUtils
import com.calverex.industry.base.bean.HighwayBusinessThrowable
import com.calverex.industry.base.rewrite.ProxySigMeshSubDeviceActiveHelper
import com.calverex.industry.device.api.IIndustryDeviceDataCallback
import com.calverex.industry.device.repository.DeviceContainerRepository
import com.calverex.industry.middleware.space.bean.AssetHomeInfoBean
import com.calverex.industry.runtime.api.RuntimeService
import com.calverex.iotapp.common.kv.KvManager
import com.calverex.smart.activator.plug.mesosphere.ThingDeviceActivatorManager
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object DeviceContainerService {
    private const val TAG = "industry_device_DeviceContainerService"
    private const val ASSET_ID = "ASSET_ID"

    private val repository by lazy { DeviceContainerRepository() }

    //缓存资产home信息
    private val assetHomeInfoCache = ConcurrentHashMap<String, AssetHomeInfoBean>()

    /**
     * Nullable, so saveAssetHomeInfo skips every runtime setter when this resolves to null.
     */
    private val runtimeService: RuntimeService? by lazy {
        MicroContext.a(RuntimeService::class.java.name)
    }

    private val familyService by lazy {
        MicroContext.d().a(AbsFamilyService::class.java.name) as AbsFamilyService
    }

    /**
     * 加载home详情信息
     */
    fun loadHomeDetailWithCallback(assetId : String, onSuccess: ((Long, Long) -> Unit)? = null, onError: ((code: String, msg: String) -> Unit)? = null) {
        // A cache hit makes no repository call. If the entry reads back as null, it only logs, and
        // neither callback runs.
        if (assetHomeInfoCache.containsKey(assetId)) {
            val assetHomeInfoBean = assetHomeInfoCache.get(assetId)
            if(assetHomeInfoBean != null){
                saveAssetHomeInfo(assetId, assetHomeInfoBean)
                // The group ID falls back to the home ID when it is not numeric. For example,
                // deviceGroupId "" with homeId "42" passes 42 twice, while "7" passes 7.
                realFunctionLoadHomeDetailWithCallback(assetHomeInfoBean.homeId.toLong(), assetHomeInfoBean.deviceGroupId.toLongOrNull() ?: assetHomeInfoBean.homeId.toLong(), onSuccess, onError)
            }else {
                L.e(TAG,"assetHomeInfoCache not found, assetId: $assetId")
            }
            return
        }

        GlobalScope.launch(Dispatchers.Main) {
            runCatching {
                repository.getAssetAssociate(assetId)
            }.onSuccess {
                // An empty homeId ends the call here with no caching and reports through onError.
                if(it.homeId.isEmpty()){
                    L.e(TAG,"asset associate homeId is empty, assetId = $assetId")
                    onError?.invoke("", "homeId is empty, assetId = $assetId")
                    return@launch
                }
                // Only associations with a non-empty homeId are cached, so a failed or empty
                // lookup is retried on the next call.
                assetHomeInfoCache[assetId] = it
                saveAssetHomeInfo(assetId, it)
                realFunctionLoadHomeDetailWithCallback(it.homeId.toLong(), it.deviceGroupId.toLongOrNull() ?: it.homeId.toLong(), onSuccess, onError)

            }.onFailure {
                if(it is HighwayBusinessThrowable) {
                    L.e(TAG,"load asset associate error , assetId = $assetId, errorCode = ${it.code}, errorMsg = ${it.msg}")
                    onError?.invoke(it.code, it.msg)
                }
            }

        }
    }

    private fun realFunctionLoadHomeDetailWithCallback(homeId: Long, deviceGroupId: Long, onSuccess: ((Long, Long) -> Unit)?, onError: ((code: String, msg: String) -> Unit)?) {
        GlobalScope.launch(Dispatchers.Main) {
            // Shifts family only when the target differs, so a repeat call for the current home
            // skips the switch.
            if (familyService.currentHomeId != homeId) {
                familyService.shiftCurrentFamily(homeId, "")
            }

            runCatching {
                repository.loadHomeDetail(homeId)
            }.onSuccess {
                // Reports the home ID from the loaded detail rather than the argument, paired with
                // the group ID worked out by the caller.
                onSuccess?.invoke(it.homeId, deviceGroupId)
            }.onFailure {
                if(it is HighwayBusinessThrowable) {
                    L.e(TAG,"load home detail error , homeId = $homeId, errorCode = ${it.code}, errorMsg = ${it.msg}")
                    onError?.invoke(it.code, it.msg)
                }
            }
        }

    }

    fun openActivatorPage(context: Activity,assetId: String,callback : IIndustryDeviceDataCallback<Boolean>?) {
        // Both callbacks run on the main thread, as every caller's page work does.
        loadHomeDetailWithCallback(assetId, { homeId, deviceGroupId ->
            startDeviceActivation(homeId, deviceGroupId, context)
            // Success is reported as soon as activation has been started, not after it finishes.
            callback?.onSuccess(true)
        }, { code, msg ->
            callback?.onError(code, msg)
        })
    }

    private fun startDeviceActivation(homeId: Long, deviceGroupId: Long, context: Activity) {
        // Makes the group ID the current family before activation. When the group ID fell back to
        // the home ID, this is the same family already switched to.
        familyService.shiftCurrentFamily(deviceGroupId, "")
        val activeHelper = ProxySigMeshSubDeviceActiveHelper(homeId)
        activeHelper.replaceHomeRelationCacheManager()//启动配网前执行
        ThingDeviceActivatorManager.a.d(context)
    }

    /**
     * 保存关联的分组信息
     * @param assetId
     * @param assetHomeInfoBean
     */
    private fun saveAssetHomeInfo(assetId: String, assetHomeInfoBean: AssetHomeInfoBean) {
        // Keeps only the most recent asset ID, since each call overwrites the same key.
        KvManager.putString(ASSET_ID, assetId)
        runtimeService?.setAssetId(assetId)
        runtimeService?.setHomeId(assetHomeInfoBean.homeId)
        runtimeService?.setDeviceGroupId(assetHomeInfoBean.deviceGroupId)

        // Maps group ID to home ID in preferences only when a group ID exists, because an empty
        // string would be a meaningless key.
        if (!TextUtils.isEmpty(assetHomeInfoBean.deviceGroupId)) {
            PreferencesUtil.set(assetHomeInfoBean.deviceGroupId, assetHomeInfoBean.homeId)
        }
    }

}
