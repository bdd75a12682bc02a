/*
 * Loads the devices currently set to push and removes chosen ones through a
 * LinePushDeviceManagerBusiness built on first use. Each result is reported to the MVP base model
 * under a fixed code. Loading reports 32768 or 32769 and removal reports 32770 or 32771, with each
 * failure code one above its success code. The companion keeps these fields private and exposes
 * them only through public getters.
 */
package com.calverex.smart.message.base.model.line

import android.content.Context
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.android.mvp.model.BaseModel
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.message.base.bean.line.LinePushDeviceBean
import com.calverex.smart.message.base.business.LinePushDeviceManagerBusiness

class LinePushedDeviceModel(context: Context, handler: SafeHandler) : BaseModel(context, handler), ILinePushedDeviceModel {
    /**
     * Because this is lazy, the business is built by whichever of loadPushedDevices, removeDevices
     * or onDestroy runs first. If onDestroy comes first, it creates the business only to destroy
     * it.
     */
    private val mBusiness by lazy { LinePushDeviceManagerBusiness() }

    override fun loadPushedDevices() {
        mBusiness.getCheckedPushDeviceList(object : Business.ResultListener<ArrayList<LinePushDeviceBean?>?> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                linePushDeviceBeans: ArrayList<LinePushDeviceBean?>?,
                errorMessage: String?
            ) {
                resultError(getLoadFailureCode(), bizResponse?.errorCode, bizResponse?.errorMsg)
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                linePushDeviceBeans: ArrayList<LinePushDeviceBean?>?,
                errorMessage: String?
            ) {
                // A successful load passes the list unchanged, so it may be null or contain null
                // entries.
                resultSuccess(getLoadSuccessCode(), linePushDeviceBeans)
            }
        })
    }

    override fun removeDevices(devIds: List<String>) {
        // The ids go to saveCheckedPushDevices. On success only the code is reported, with no
        // data.
        mBusiness.saveCheckedPushDevices(devIds, object : Business.ResultListener<Boolean?> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                aBoolean: Boolean?,
                errorMessage: String?
            ) {
                resultError(getRemoveFailureCode(), bizResponse?.errorCode, bizResponse?.errorMsg)
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                aBoolean: Boolean?,
                errorMessage: String?
            ) {
                resultSuccess(getRemoveSuccessCode(), null)
            }
        })
    }

    override fun onDestroy() {
        mBusiness.onDestroy()
    }

    companion object {
        private val loadSuccessCode = 32768
        private val loadFailureCode = 32769
        private val removeSuccessCode = 32770
        private val removeFailureCode = 32771
        fun getLoadSuccessCode(): Int {
            return loadSuccessCode
        }

        fun getLoadFailureCode(): Int {
            return loadFailureCode
        }

        fun getRemoveSuccessCode(): Int {
            return removeSuccessCode
        }

        fun getRemoveFailureCode(): Int {
            return removeFailureCode
        }
    }
}
