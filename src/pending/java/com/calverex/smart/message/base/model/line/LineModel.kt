/*
 * Reads and turns on a notice switch, stores the identity state used to request authorization, and
 * counts the pushed devices, all through one LinePushDeviceManagerBusiness created on first use.
 * It also builds two menu entries from app resources. Each network call reports through the MVP
 * base model with a success code and a failure code one above it. These pairs run from 24576/24577
 * up to 24582/24583. Errors forward only the response's error code and message.
 */
package com.calverex.smart.message.base.model.line

import android.content.Context
import android.text.Html
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.android.mvp.model.BaseModel
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.MicroContext
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.message.R
import com.calverex.smart.message.base.bean.line.LinePushDeviceBean
import com.calverex.smart.message.base.business.LinePushDeviceManagerBusiness
import com.calverex.smart.message.utils.MessageContants
import com.calverex.stencil.bean.MenuBean

class LineModel(context: Context, handler: SafeHandler) :
    BaseModel(context, handler), ILineModel {
    private val mBusiness by lazy { LinePushDeviceManagerBusiness() }
    override fun checkLineStatus() {
        // The notice type comes from MessageContants.getType(). The switch state arrives as a
        // nullable Boolean and is reported as is under 24576.
        mBusiness.getNoticeSwitchStatus(
            MessageContants.getType(),
            object : Business.ResultListener<Boolean?> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    aBoolean: Boolean?,
                    errorMessage: String?
                ) {
                    resultError(24577, bizResponse?.errorCode, bizResponse?.errorMsg)
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    aBoolean: Boolean?,
                    errorMessage: String?
                ) {
                    resultSuccess(24576, aBoolean)
                }
            })
    }

    override fun enablePush() {
        // This always sends true, so it can only turn the switch on. Success reports 24578
        // together with the Boolean from the server.
        mBusiness.setNoticeSwitchSetting(
            MessageContants.getType(),
            true,
            object : Business.ResultListener<Boolean?> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    aBoolean: Boolean?,
                    errorMessage: String?
                ) {
                    resultError(24579, bizResponse?.errorCode, bizResponse?.errorMsg)
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    aBoolean: Boolean?,
                    errorMessage: String?
                ) {
                    resultSuccess(24578, aBoolean)
                }
            })
    }

    override fun requestLineAuthorization(nativeUrl: String, appId: Int) {
        // When the SDK returns no user, the method returns without calling the business, so
        // neither a success nor a failure code is reported.
        val user: User = ThingHomeSdk.getUserInstance().getUser() ?: return
        // get the uid of user
        val uid = user.uid

        // The uid, nativeUrl and appId are sent together. The String returned on success is
        // reported under 24580.
        mBusiness.storeIdentityState(uid, nativeUrl, appId,object : Business.ResultListener<String?> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                s: String?,
                errorMessage: String?
            ) {
                resultError(24581, bizResponse?.errorCode, bizResponse?.errorMsg)
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                s: String?,
                errorMessage: String?
            ) {
                resultSuccess(24580, s)
            }
        })
    }

    override fun onDestroy() {
    }

    override fun loadPushedDeviceCount() {
        mBusiness.getCheckedPushDeviceList(object : Business.ResultListener<ArrayList<LinePushDeviceBean?>?> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                linePushDeviceBeans: ArrayList<LinePushDeviceBean?>?,
                errorMessage: String?
            ) {
                resultError(24583, bizResponse?.errorCode, bizResponse?.errorMsg)
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                linePushDeviceBeans: ArrayList<LinePushDeviceBean?>?,
                errorMessage: String?
            ) {
                // Null and empty lists both count as zero. For example, three devices report 24582
                // with 3, while a null list reports 24582 with 0. Null entries inside a list still
                // count toward its size.
                if (null != linePushDeviceBeans && linePushDeviceBeans.isNotEmpty()) {
                    resultSuccess(24582, linePushDeviceBeans.size)
                }else{
                    resultSuccess(24582, 0)

                }

            }
        })
    }

    /**
     * Reads the region code from the current user's domain on every access. It gives null when
     * there is no user or the user has no domain.
     */
    val regionCode2: String?
        get() {
            val user: User? = ThingHomeSdk.getUserInstance().getUser()
            if (user != null && user.domain != null) return user.domain.regionCode
            return null
        }

    /**
     * Returns two entries in a fixed order. First comes the status entry tagged
     * LINE_CHECK_STATUS_TAG with switchMode 2. Second comes the count entry tagged LINE_COUNT_TAG
     * with switchMode 0 and its own title color. Titles and color are read from app resources each
     * time this is called.
     */
    override fun buildMenus(): MutableList<MenuBean?>? {
        val menuBeans = ArrayList<MenuBean?>()
        val menuBean = MenuBean()
        menuBean.tag = "LINE_CHECK_STATUS_TAG"
        menuBean.title = MicroContext.getApplication().getString(R.string.line_check_status)
        menuBean.switchMode = 2
        menuBeans.add(menuBean)
        val menuBeanCount = MenuBean()
        menuBeanCount.tag = "LINE_COUNT_TAG"
        menuBeanCount.switchMode = 0
        menuBeanCount.title = MicroContext.getApplication().getString(R.string.line_count)
        menuBeanCount.titleColor = MicroContext.getApplication().getResources().getColor(R.color.line_count_title)
        val countStr = ""
        menuBeanCount.subTitle = Html.fromHtml(countStr)
        menuBeans.add(menuBeanCount)
        return menuBeans
    }

    companion object
}
