/*
 * Loads a three-level device category tree and guide info through a guide device service, found
 * lazily through the micro-service manager. Each query result is posted through BaseModel's
 * resultSuccess or resultError, tagged with a message code from the companion object. Level-two
 * loading adds an edge gateway entry to the gateway group if the service leaves it out.
 * Level-three detail copies a few fetched fields onto the caller's bean, and that same bean is
 * what gets posted. The cache getters pass straight through to the service, and if the service
 * lookup gives null, every method does nothing or returns null.
 */
package com.tuya.smart.activator.device.list.contract.model

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri

import com.tuya.smart.activator.device.list.R
import com.tuya.smart.activator.device.list.contract.model.interfaces.INDeviceTypeModel
import com.tuya.smart.activator.guide.api.TyGuideDeviceService
import com.tuya.smart.activator.guide.api.bean.CategoryLevelOneBean
import com.tuya.smart.activator.guide.api.bean.CategoryLevelThirdBean
import com.tuya.smart.activator.guide.api.bean.CategoryLevelTwoBean
import com.tuya.smart.activator.guide.api.bean.TyGuideInfoBean
import com.tuya.smart.activator.guide.api.callback.IResultResponse
import com.tuya.smart.activator.ui.kit.utils.getString
import com.tuya.smart.android.common.utils.SafeHandler
import com.tuya.smart.android.mvp.model.BaseModel
import com.tuya.smart.api.service.MicroServiceManager

class NDeviceTypeModel(ctx: Context, handler: SafeHandler) : BaseModel(ctx, handler), INDeviceTypeModel {

    companion object {
        /**
         * Each code is a prefix times 10000 plus 1111, so this one is 101 * 10000 + 1111 =
         * 1011111. Receivers tell results apart by these values, so they must stay distinct. This
         * single failure code is shared by every query, whichever one failed.
         */
        const val MSG_QUERY_CATEGORY_FAIL: Int = 101 * 10000 + 1111         //查询分类失败
        const val MSG_QUERY_LEVEL_1_CATEGORY_SUCC: Int = 102 * 10000 + 1111 //一级分类查询成功
        const val MSG_QUERY_LEVEL_2_CATEGORY_SUCC: Int = 104 * 10000 + 1111 //二级分类查询成功
        const val MSG_QUERY_LEVEL_3_DETAIL_SUCC: Int = 106 * 10000 + 1111   //三级详情分类查询成功
        const val MSG_JUDEGE_SHOW_GUIDE_SUCC: Int = 108 * 10000 + 1111      //判断是否配置配网引导成功
        /**
         * Error code used when the service reports success but hands back null data, so receivers
         * can tell that case apart from errors the service itself reports.
         */
        private const val WHAT_API_DATA_NULL = "data_empty"
    }

    /**
     * The lookup runs on first access and its result is kept. It may be null, which is why every
     * use goes through a safe call.
     */
    private val tyGuideDeviceServiceImpl = lazy {
        MicroServiceManager.getInstance()
            .findServiceByInterface<TyGuideDeviceService>(TyGuideDeviceService::class.java.name)
    }

    override fun requestCategoryLevel1Data() {
        tyGuideDeviceServiceImpl.value?.getDeviceLevelFirstData(object : IResultResponse<List<CategoryLevelOneBean>> {
            // A null list is posted as a failure with the data-empty code, while an empty list
            // still counts as success.
            override fun onSuccess(result: List<CategoryLevelOneBean>?) {
                if (result != null) {
                    resultSuccess(MSG_QUERY_LEVEL_1_CATEGORY_SUCC, result)
                } else {
                    resultError(MSG_QUERY_CATEGORY_FAIL, WHAT_API_DATA_NULL, "data is null")
                }
            }

            override fun onError(errorMessage: String, errorCode: String) {
                resultError(MSG_QUERY_CATEGORY_FAIL, errorCode, errorMessage)
            }
        })
    }

    /**
     * The suppression covers turning a drawable resource id into a string for the icon URI below.
     */
    @SuppressLint("ResourceType")
    override fun requestCategoryLevel2Data(level1Code: String, type: Int) {
        tyGuideDeviceServiceImpl.value?.getDeviceLevelSecondData(
            level1Code,
            type,
            object : IResultResponse<List<CategoryLevelTwoBean>> {
                override fun onSuccess(result: List<CategoryLevelTwoBean>?) {
                    if (result != null) {
                        // Only the first level-two group tagged "wg_tag" is examined. If no group
                        // has that tag, the list is posted exactly as received.
                        var categoryLevelTwoBean = result.find {
                            "wg_tag" == it.tagCode
                        }
                        // Make sure the gateway group always offers the edge gateway entry
                        if (categoryLevelTwoBean != null) {
                            var categoryLevelThirdBean =
                                categoryLevelTwoBean.level3Items.find { "edge_wg" == it.category }
                            // The entry is added only when that group has no level-three item with
                            // category "edge_wg", so results that already contain one are not
                            // duplicated.
                            if (categoryLevelThirdBean == null) {
                                categoryLevelThirdBean = CategoryLevelThirdBean()
                                categoryLevelThirdBean.setActivatorDes("")
                                categoryLevelThirdBean.setCategory("edge_wg")
                                categoryLevelThirdBean.setName(
                                    getString(R.string.industry_pair_edge_gateway)
                                )
                                // The icon is stored as a URI with the "res" scheme whose path is
                                // the drawable's resource id written as decimal digits.
                                val uri = Uri.Builder()
                                    .scheme("res")
                                    .path(R.drawable.ic_industry_pairing_edge_gateway.toString())
                                    .build()
                                categoryLevelThirdBean.setIcon(uri.toString())
                                // This changes the received group's own level3Items list in place,
                                // before the whole list is posted.
                                categoryLevelTwoBean.level3Items.add(categoryLevelThirdBean)
                            }
                        }
                        resultSuccess(MSG_QUERY_LEVEL_2_CATEGORY_SUCC, result)
                    } else {
                        resultError(MSG_QUERY_CATEGORY_FAIL, WHAT_API_DATA_NULL, "data is null")
                    }
                }

                override fun onError(errorMessage: String, errorCode: String) {
                    resultError(MSG_QUERY_CATEGORY_FAIL, errorCode, errorMessage)
                }
            })
    }

    override fun requestCategoryLevel3DataDetail(
        levelThirdBean: CategoryLevelThirdBean,
        bizType: Int,
        bizValue: String
    ) {
        // Only bizType and bizValue are sent to the service. The passed bean is kept so it can be
        // filled in once the response arrives.
        tyGuideDeviceServiceImpl.value?.getDeviceLevelThirdDetailData(
            bizType, bizValue,
            object : IResultResponse<CategoryLevelThirdBean> {
                override fun onSuccess(result: CategoryLevelThirdBean?) {
                    if (result != null) {
                        // Only display, enableLead and linkModes are copied. All other fields of
                        // the caller's bean stay as they were, and that bean, not the fetched one,
                        // is what gets posted.
                        levelThirdBean.setDisplay(result.display)
                        levelThirdBean.setEnableLead(result.isEnableLead)
                        levelThirdBean.setLinkModes(result.linkModes)
                        resultSuccess(
                            MSG_QUERY_LEVEL_3_DETAIL_SUCC,
                            levelThirdBean
                        )
                    } else {
                        resultError(
                            MSG_QUERY_CATEGORY_FAIL,
                            WHAT_API_DATA_NULL,
                            "data is null"
                        )
                    }
                }

                override fun onError(errorMessage: String, errorCode: String) {
                    resultError(MSG_QUERY_CATEGORY_FAIL, errorCode, errorMessage)
                }
            })
    }

    /**
     * This getter and the ones below it return the service's disk or memory cached data as is,
     * without posting any message. They give null when the service is missing or holds nothing.
     */
    override fun getCacheCableGatewayBean(): CategoryLevelThirdBean? {
        return tyGuideDeviceServiceImpl.value?.cacheCableGatewayData
    }

    override fun getMemoryCacheCableGatewayBean(): CategoryLevelThirdBean? {
        return tyGuideDeviceServiceImpl.value?.memoryCacheCableGatewayData
    }

    override fun getCacheWifiGatewayBean(): CategoryLevelThirdBean? {
        return tyGuideDeviceServiceImpl.value?.cacheWifiGatewayData
    }

    override fun getMemoryCacheWifiGatewayBean(): CategoryLevelThirdBean? {
        return tyGuideDeviceServiceImpl.value?.memoryCacheWifiGatewayData
    }

    /**
     * Clears only the service's memory cache, so the memory-cache getters give null or stale data
     * until they are reloaded.
     */
    override fun cleanMemoryCache() {
        tyGuideDeviceServiceImpl.value?.cleanMemoryCache()
    }

    override fun getCacheCategoryLevel2Data(level1Code: String, type: Int): List<CategoryLevelTwoBean>? {
        return tyGuideDeviceServiceImpl.value?.getCacheSecondData(level1Code, type)
    }

    override fun getMemoryCacheCategoryLevel2Data(level1Code: String, type: Int): List<CategoryLevelTwoBean>? {
        return tyGuideDeviceServiceImpl.value?.getMemoryCacheSecondData(level1Code, type)
    }

    override fun getCacheThirdDetailData(bizType: Int, bizValue: String): CategoryLevelThirdBean? {
        return tyGuideDeviceServiceImpl.value?.getCacheThirdDetailData(bizType, bizValue)
    }

    override fun getMemoryCacheThirdDetailData(bizType: Int, bizValue: String): CategoryLevelThirdBean? {
        return tyGuideDeviceServiceImpl.value?.getMemoryCacheThirdDetailData(bizType, bizValue)
    }

    override fun judgeConfigGuideSecond() {
        // Guide info is requested with argument 1. A success message is posted only when the
        // result is non-null and its activator lead list has at least one item. A null or empty
        // result posts nothing at all.
        tyGuideDeviceServiceImpl.value?.getGuideInfo(1, object : IResultResponse<TyGuideInfoBean> {
            override fun onSuccess(result: TyGuideInfoBean?) {
                if (result != null && result.getActivatorLeadList().size > 0) {
                    resultSuccess(MSG_JUDEGE_SHOW_GUIDE_SUCC, result)
                }
            }

            override fun onError(errorMessage: String, errorCode: String) {
                // A guide lookup failure reuses the category failure code, so receivers cannot
                // tell it apart from a failed category query by its code.
                resultError(MSG_QUERY_CATEGORY_FAIL, errorCode, errorMessage)
            }
        })
    }

    /**
     * No cleanup is done here. The lazily found service reference stays as it is.
     */
    override fun onDestroy() {
        // do nothing
    }
}
