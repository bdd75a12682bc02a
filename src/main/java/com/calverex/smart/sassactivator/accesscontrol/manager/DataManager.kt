/*
 * Routes each access control data request first through a replaceable data instance. When that
 * instance's call returns a non-null value, it sends the matching remote request through a lazily
 * created SassQrCodeBusniess and passes the outcome to the caller's AbsDataCallBack.
 * setDataInstance has to be called before any request, because while the instance is null every
 * method returns without doing anything more. Being a Kotlin object, it holds one data instance
 * for the whole process, and the last value set applies to all callers.
 */
package com.calverex.smart.sassactivator.accesscontrol.manager

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.interior.config.bean.ConfigDevResp
import com.calverex.smart.sassactivator.accesscontrol.api.bean.AIPadTokenBean
import com.calverex.smart.sassactivator.accesscontrol.api.bean.VisibleEntranceConfigResultBean
import com.calverex.smart.sassactivator.accesscontrol.api.bean.VisibleEntranceProductBean
import com.calverex.smart.sassactivator.accesscontrol.api.bean.VisibleEntranceTokenBean
import com.calverex.smart.sassactivator.accesscontrol.api.bean.VisibleEntranceTokenBeanNew
import com.calverex.smart.sassactivator.accesscontrol.api.core.AbsDataCallBack
import com.calverex.smart.sassactivator.accesscontrol.api.core.AbsDataInstance
import com.calverex.smart.sassactivator.accesscontrol.busniess.SassQrCodeBusniess

object DataManager {

    // The remote request is only sent when the data instance returns a non-null result.
    private var dataInstance: AbsDataInstance? = null

    /**
     * Created on the first request that gets past the data instance, then reused by every later
     * request.
     */
    private val saasQrCodeBusiness: SassQrCodeBusniess by lazy {
        SassQrCodeBusniess()
    }

    /**
     * taskId and roomId go unchanged both to the data instance and to the remote face-device
     * install request.
     */
    fun getAIPadConfigToken(
        taskId: String?,
        roomId: String?,
        callBack: AbsDataCallBack<AIPadTokenBean>?
    ) {
        // The value returned by the data instance is not read inside apply; only whether it is
        // null decides if the remote call is made.
        dataInstance?.getAIPadConfigToken(taskId, roomId, callBack)?.apply {
            saasQrCodeBusiness.installFaceDevice(
                taskId,
                roomId,
                object : Business.ResultListener<AIPadTokenBean> {
                    override fun onFailure(
                        bizResponse: BusinessResponse?,
                        bizResult: AIPadTokenBean?,
                        apiName: String?
                    ) {
                        // The failure result object is dropped. Only the response's error code and
                        // message reach the caller, and both are null when bizResponse is null.
                        callBack?.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
                    }

                    override fun onSuccess(
                        bizResponse: BusinessResponse?,
                        bizResult: AIPadTokenBean?,
                        apiName: String?
                    ) {
                        // The parsed result is passed on as is, so the caller must handle a null
                        // success result.
                        callBack?.onSuccess(bizResult)
                    }
                }
            )
        }
    }

    /**
     * Same two-stage flow, fetching face devices for the given token and task id.
     */
    fun getAIPadDevsByToken(
        token: String?,
        taskId: String?,
        callBack: AbsDataCallBack<ConfigDevResp>?
    ) {
        dataInstance?.getAIPadDevsByToken(token, taskId, callBack)?.apply {
            saasQrCodeBusiness.getFaceDevices(
                token,
                taskId,
                object : Business.ResultListener<ConfigDevResp> {
                    override fun onFailure(
                        bizResponse: BusinessResponse?,
                        bizResult: ConfigDevResp?,
                        apiName: String?
                    ) {
                        callBack?.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
                    }

                    override fun onSuccess(
                        bizResponse: BusinessResponse?,
                        bizResult: ConfigDevResp?,
                        apiName: String?
                    ) {
                        callBack?.onSuccess(bizResult)
                    }
                }
            )
        }
    }

    /**
     * uuid is passed as the token-like first argument to both the data instance and the public
     * entrance device config request.
     */
    fun getDevListByToken(
        uuid: String?,
        taskId: String?,
        callBack: AbsDataCallBack<VisibleEntranceConfigResultBean>?
    ) {
        dataInstance?.getVisibleEntranceDevsByTokenNew(uuid, taskId, callBack)?.apply {
            saasQrCodeBusiness.getPublicEntranceDeviceConfig(
                uuid,
                taskId,
                object : Business.ResultListener<VisibleEntranceConfigResultBean> {
                    override fun onFailure(
                        bizResponse: BusinessResponse?,
                        bizResult: VisibleEntranceConfigResultBean?,
                        apiName: String?
                    ) {
                        callBack?.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
                    }

                    override fun onSuccess(
                        bizResponse: BusinessResponse?,
                        bizResult: VisibleEntranceConfigResultBean?,
                        apiName: String?
                    ) {
                        callBack?.onSuccess(bizResult)
                    }
                }
            )
        }

    }

    /**
     * Reached from VisibleEntranceRepository. Although the repository always passes a non-null
     * categoryCode, this method also accepts null and forwards it unchanged.
     */
    fun getProductDeviceList(
        categoryCode: String?,
        callBack: AbsDataCallBack<ArrayList<VisibleEntranceProductBean?>>?
    ) {
        dataInstance?.getProductDeviceList(categoryCode, callBack)?.apply {
            saasQrCodeBusiness.getEdgeProductList(
                categoryCode,
                object : Business.ResultListener<ArrayList<VisibleEntranceProductBean?>> {
                    override fun onFailure(
                        bizResponse: BusinessResponse?,
                        bizResult: ArrayList<VisibleEntranceProductBean?>?,
                        apiName: String?
                    ) {
                        callBack?.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
                    }

                    override fun onSuccess(
                        bizResponse: BusinessResponse?,
                        bizResult: ArrayList<VisibleEntranceProductBean?>?,
                        apiName: String?
                    ) {
                        callBack?.onSuccess(bizResult)
                    }
                }
            )
        }
    }


    /**
     * Installs an edge entrance, forwarding taskId, bizId and type in the same order to both
     * stages.
     */
    fun getVisibleEntranceConfigToken(
        taskId: String?,
        bizId: String?,
        type: String?,
        callBack: AbsDataCallBack<VisibleEntranceTokenBean>?
    ) {
        dataInstance?.getVisibleEntranceConfigToken(taskId, bizId, type, callBack)?.apply {
            saasQrCodeBusiness.installEdgeEntrance(
                taskId, bizId, type, object : Business.ResultListener<VisibleEntranceTokenBean> {
                    override fun onFailure(
                        bizResponse: BusinessResponse?,
                        bizResult: VisibleEntranceTokenBean?,
                        apiName: String?
                    ) {
                        callBack?.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
                    }

                    override fun onSuccess(
                        bizResponse: BusinessResponse?,
                        bizResult: VisibleEntranceTokenBean?,
                        apiName: String?
                    ) {
                        callBack?.onSuccess(bizResult)
                    }
                }
            )
        }
    }

    /**
     * Installs a public entrance keyed by project, product and namespace, using the same two-stage
     * flow.
     */
    fun getVisibleEntranceConfigTokenNew(
        projectId: String?,
        productId: String?,
        namespace: String?,
        callBack: AbsDataCallBack<VisibleEntranceTokenBeanNew>?
    ) {
        dataInstance?.getVisibleEntranceConfigTokenNew(projectId, productId, namespace, callBack)?.apply {
            saasQrCodeBusiness.installPublicEntrance(
                projectId, productId, namespace, object : Business.ResultListener<VisibleEntranceTokenBeanNew> {
                    override fun onFailure(
                        bizResponse: BusinessResponse?,
                        bizResult: VisibleEntranceTokenBeanNew?,
                        apiName: String?
                    ) {
                        callBack?.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
                    }

                    override fun onSuccess(
                        bizResponse: BusinessResponse?,
                        bizResult: VisibleEntranceTokenBeanNew?,
                        apiName: String?
                    ) {
                        callBack?.onSuccess(bizResult)
                    }
                }
            )
        }
    }

    /**
     * Only affects requests made after this call. Remote requests already sent still report to the
     * callbacks they captured. Passing null stops all further requests.
     */
    fun setDataInstance(dataInstance: AbsDataInstance?) {
        this.dataInstance = dataInstance
    }

}
