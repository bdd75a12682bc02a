/*
 * Turns third-party entries from the server into control beans, then narrows them to those a given
 * device supports. convertToControlBeans copies fields entry by entry, and adds client, app, home
 * and language query parameters to the URL when the entry is flagged for it.
 * filterByDeviceAttributes then keeps only beans whose attribute bit is set in the device's
 * attribute mask. The list callback calls the two in that order.
 */
package com.calverex.device.tiny.business.manager

import android.net.Uri
import com.calverex.device.tiny.business.R
import com.calverex.device.tiny.business.plug.api.bean.ThirdControlBean
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.commonbiz.relation.api.AbsRelationService
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.speech.skill.auth.manager.bean.ThirdPartyInfoBean
import com.calverex.stencil.app.Wgine
import java.util.Locale

class ThirdControlManager {

    /**
     * Keeps the controls (except id 13) whose attribute bit is set on the device.
     */
    internal fun filterByDeviceAttributes(
        devId: String,
        thirdControlBeans: ArrayList<ThirdControlBean>
    ): List<ThirdControlBean> {
        val retList = mutableListOf<ThirdControlBean>()
        // If the device plugin or the device itself can't be found, the result stays an empty
        // list.
        val deviceBean = PluginManager.service(IThingDevicePlugin::class.java)
            ?.thingSmartDeviceInstance?.getDev(devId)
        deviceBean?.let {
            for (i in 0 until thirdControlBeans.size) {
                val bean = thirdControlBeans[i]
                if (bean.id != 13) {
                    // attributeSign selects one bit. With attributeSign 3 the mask is 1 shl 3 = 8,
                    // so a device attribute of 10 (binary 1010) keeps the bean, because 10 and 8 =
                    // 8. Long shifts use only the low six bits of the count.
                    if ((deviceBean.attribute and (1L shl bean.attributeSign)) != 0L) {
                        retList.add(bean)
                    }
                }
            }
        }

        return retList
    }

    /**
     * 服务端拿到的第三方信息转换成SDK内部消化的第三方信息
     */
    internal fun convertToControlBeans(thirdControlInnerBeans: ArrayList<ThirdPartyInfoBean>?): ArrayList<ThirdControlBean> {
        val result = ArrayList<ThirdControlBean>()
        // A null input yields an empty list, not null.
        if (thirdControlInnerBeans == null) {
            return result
        }

        // An exception while converting an entry drops only that entry.
        thirdControlInnerBeans.forEach {
            try {
                val bean = ThirdControlBean()
                bean.attributeKey = it.attributeKey
                bean.attributeSign = it.attributeSign
                bean.icon = it.iconV2
                bean.widgetUrl = it.widgetUrl
                bean.id = it.id
                bean.remark = it.remark
                if (it.isIsNeedDeal) {
                    val builder = Uri.parse(it.url).buildUpon()
                    // The home id falls back to 0 when the relation service is absent or returns
                    // null.
                    val homeId =
                        (MicroServiceManager.b()
                            .a(AbsRelationService::class.java.name) as AbsRelationService?)?.h0()
                            ?: 0L
                    // The parameters are appended, so any query parameters already in the URL are
                    // kept.
                    builder
                        .appendQueryParameter("clientId", Wgine.b)
                        .appendQueryParameter(
                            "appId",
                            MicroContext.b()
                                .resources.getInteger(R.integer.a)
                                .toString()
                        )
                        .appendQueryParameter("homeId", homeId.toString())
                        .appendQueryParameter("lang", Locale.getDefault().language)
                    bean.url = builder.build().toString()
                } else {
                    // Entries not flagged for processing keep their URL unchanged.
                    bean.url = it.url
                }
                bean.group = it.group
                result.add(bean)
            } catch (e: Exception) {
            }
        }
        return result
    }
}
