/*
 * Loads, for one home, the devices that support push through LinePushDeviceManagerBusiness and
 * reports the outcome to the MVP base model under one of two fixed codes. A success passes the
 * device list exactly as received, so it may be null or hold null entries. A failure passes only
 * the server's error code and message, and the callback's errorMessage is not used. onDestroy
 * forwards to the business.
 */
package com.calverex.smart.message.base.model.line

import android.content.Context
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.android.mvp.model.BaseModel
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.message.base.bean.line.LinePushDeviceBean
import com.calverex.smart.message.base.business.LinePushDeviceManagerBusiness

class LineDeviceListModel(context: Context?, handler: SafeHandler) :
    BaseModel(context, handler), ILineDeviceListModel {
    private var business = LinePushDeviceManagerBusiness()
    override fun loadPushedDevicesByHome(homeId: Long) {
        business.getSupportPushDeviceList(homeId, object : Business.ResultListener<ArrayList<LinePushDeviceBean?>?> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                linePushDeviceBeans: ArrayList<LinePushDeviceBean?>?,
                errorMessage: String?
            ) {
                resultError(failureCode, bizResponse?.errorCode, bizResponse?.errorMsg)
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                linePushDeviceBeans: ArrayList<LinePushDeviceBean?>?,
                errorMessage: String?
            ) {
                resultSuccess(successCode, linePushDeviceBeans)
            }
        })
    }

    override fun onDestroy() {
        business?.onDestroy()
    }

    companion object {
        /**
         * The failure code is the next value, 36865, so a receiver can tell the two outcomes apart
         * by code alone.
         */
        private val successCode = 36864
        private val failureCode = 36865
    }
}
