/*
 * Adapts a network listener for a SceneStyle request to the scene IResultCallback: success passes
 * the parsed SceneStyle, which may be null, and failure passes the response's error code and
 * message.
 */
package com.calverex.smart.scene.lib.service.ext

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.model.edit.SceneStyle

class SceneStyleListener:Business.ResultListener<SceneStyle> {
    var callback:IResultCallback<SceneStyle>?=null
    override fun onFailure(response: BusinessResponse?, result: SceneStyle?, errorMsg: String?) {
        callback?.onError(response?.errorCode,response?.errorMsg)
    }

    override fun onSuccess(response: BusinessResponse?, result: SceneStyle?, errorMsg: String?) {
        callback?.onSuccess(result)
    }
}
