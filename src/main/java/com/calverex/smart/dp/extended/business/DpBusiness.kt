/*
 * Sends one asynchronous request to the m.life.device.vas.keypoints.get API, version 1.0, carrying
 * bizId, bizType, vasCodes and the group id. It hands the reply, parsed as DpCapabilityEx, to the
 * caller's listener.
 */
package com.calverex.smart.dp.extended.business

import android.os.Handler
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.ThingApiParams
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.dp.extended.bean.DpCapabilityEx

internal class DpBusiness :  Business(Handler(ThreadEnv.d("common-business"))){

    fun queryVasKeypoints(gid:Long,bizId:String,bizType:String,vasCodes:String,listener:Business.ResultListener<DpCapabilityEx>){
        val params: ThingApiParams = ApiParams("m.life.device.vas.keypoints.get","1.0")
        params.putPostData("bizId",bizId)
        params.putPostData("bizType",bizType)
        params.putPostData("vasCodes",vasCodes)
        // gid goes into the post body and is also set on the params themselves.
        params.putPostData("gid",gid)
        params.setGid(gid)
        asyncRequest(params,DpCapabilityEx::class.java,listener)
    }
}
