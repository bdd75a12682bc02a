/*
 * Each loadMoreMicroApps call publishes loading, then either the converted entries or the cloud's
 * error code and message, all through one ResultState LiveData. The conversion turns every entry
 * into a clickable BaseItem. When the page supports groups, it also places a section row before
 * each group's apps.
 */
package com.calverex.industry.microapp.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calverex.industry.microapp.core.bean.item.BaseItem
import com.calverex.industry.microapp.core.bean.item.ItemValue
import com.calverex.industry.microapp.core.bean.item.ItemValues
import com.calverex.industry.microapp.data.AllMicroAppBean
import com.calverex.industry.microapp.data.AllMicroAppPageBean
import com.calverex.industry.microapp.data.MicroAppSectionBean
import com.calverex.industry.microapp.data.MoreMicroApp
import com.calverex.industry.microapp.data.ResultState
import com.calverex.industry.microapp.data.parseError
import com.calverex.industry.microapp.data.parseLoading
import com.calverex.industry.microapp.data.parseSuccess
import com.calverex.industry.microapp.util.platformValue
import com.calverex.industry.saas.api.extension.attachSaasId
import com.calverex.iotapp.network.api.IndustryNetworkManager
import com.calverex.iotapp.network.request.BizRequest
import com.calverex.iotapp.network.response.ResultListener

/**
 * All the micro-app entries of the current SaaS: a flat list of apps, or, where the cloud groups them, each group's
 * header followed by its apps.
 */
class MoreMicroAppViewModel : ViewModel() {
    private val state = MutableLiveData<ResultState<List<MoreMicroApp>>>()

    fun getMoreMicroAppState(): LiveData<ResultState<List<MoreMicroApp>>> = state

    fun loadMoreMicroApps() {
        state.parseLoading()
        // The request goes through attachSaasId before it is sent, and it carries platformValue
        // under the key platform.
        IndustryNetworkManager.attachSaasId(
            BizRequest("GET", "/v1.0/cloud/sdf/app/quick-entry/list", null, mapOf("platform" to platformValue))
        ).requestAsync(AllMicroAppPageBean::class.java, object : ResultListener<AllMicroAppPageBean> {
            override fun onSuccess(bizResult: AllMicroAppPageBean) {
                state.parseSuccess(toList(bizResult))
            }

            override fun onFailure(errorCode: String, errorMsg: String) {
                state.parseError(errorCode, errorMsg)
            }
        })
    }

    private fun toList(page: AllMicroAppPageBean): List<MoreMicroApp> {
        if (!page.supportGroup) return page.quickEntryList.map { MoreMicroApp(MoreMicroApp.TYPE_ITEM, toItem(it)) }
        // groupBy keeps groups in the order their ids first appear and keeps entries in their
        // order within a group. For example, entries in groups A, B, A give section A with two
        // apps, then section B with one.
        return page.quickEntryList.groupBy { it.groupId }.flatMap { (groupId, entries) ->
            val first = entries[0]
            val names = ItemValues(ItemValue(first.groupNameZh), ItemValue(first.groupNameEn))
            listOf(MoreMicroApp(MoreMicroApp.TYPE_SECTION, MicroAppSectionBean(groupId, names, first.groupName))) +
                entries.map { MoreMicroApp(MoreMicroApp.TYPE_ITEM, toItem(it)) }
        }
    }

    private fun toItem(entry: AllMicroAppBean) = BaseItem().apply {
        appEngine = entry.appEngine
        clickable = true
        i18n = ItemValues(ItemValue(entry.entryNameZh), ItemValue(entry.entryNameEn))
        imgUrl = entry.icon
        link = entry.entryPath
        // A null entryName becomes an empty name. The other fields are copied as the cloud sent
        // them.
        name = entry.entryName ?: ""
    }
}
