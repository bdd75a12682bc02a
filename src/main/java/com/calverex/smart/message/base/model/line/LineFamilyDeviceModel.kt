/*
 * Lists the user's homes through the home SDK and saves a batch of chosen device ids as push
 * devices. Each outcome is reported to the MVP base model under its own code. The home list uses
 * 300 for success and 301 for failure, and the batch save uses 302 and 303. The business object is
 * created only on the first save, so calling onDestroy before any save does nothing.
 */
package com.calverex.smart.message.base.model.line

import android.content.Context
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.android.mvp.model.BaseModel
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingGetHomeListCallback
import com.calverex.smart.message.base.business.LinePushDeviceManagerBusiness

class LineFamilyDeviceModel(context: Context, private val handler: SafeHandler) :
    BaseModel(context, handler), ILineFamilyDeviceModel {
    private lateinit var mBusiness: LinePushDeviceManagerBusiness


    override fun addFamilyDevices(devIds: List<String>) {
        // The business is built on the first call and reused afterwards, so onDestroy reaches
        // every request made through it.
        if (!::mBusiness.isInitialized) {
            mBusiness = LinePushDeviceManagerBusiness()
        }
        mBusiness.saveCheckedPushDevicesBatch(devIds, object : Business.ResultListener<Boolean?> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                aBoolean: Boolean?,
                errorMessage: String?
            ) {
                // Only the response's error code and message are forwarded, and a null response
                // gives null for both. The callback's errorMessage is not used.
                resultError(303, bizResponse?.errorCode, bizResponse?.errorMsg)
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                aBoolean: Boolean?,
                errorMessage: String?
            ) {
                resultSuccess(302, null)
            }
        })
    }

    override fun loadHomeList() {
        ThingHomeSdk.getHomeManagerInstance().queryHomeList(object : IThingGetHomeListCallback {
            override fun onSuccess(homeBeans: List<HomeBean>?) {
                // The home list is passed on as given, so a null list from the SDK reaches the
                // receiver as null.
                resultSuccess(300, homeBeans)
            }

            override fun onError(errorCode: String?, error: String?) {
                resultError(301, errorCode, error)
            }

        })
    }

    override fun onDestroy() {
        // the business only exists once devices have been added
        if (::mBusiness.isInitialized) {
            mBusiness.onDestroy()
        }
    }

    companion object
}
