/*
 * Wraps a result callback for an MQTT scene publish. It logs the gateway and scene ids on success
 * or error, then forwards the same result.
 */
package com.calverex.smart.scene.lib.util

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.sdk.api.IResultCallback

class ExecuteSceneMqttCallback : IResultCallback {

    var gwId : String ?= null
    var sceneId : String ?= null

    /**
     * When this is null, outcomes are logged but reach no caller.
     */
    var callback: IResultCallback? = null

    override fun onError(code: String?, error: String?) {
        L.e("mqttSceneNew publish", "gwId: $gwId, sceneId: $sceneId. code:$code error:$error")
        callback?.onError(code, error)
    }

    override fun onSuccess() {
        L.i("mqttSceneNew publish", "gwId: $gwId, sceneId: $sceneId. success")
        callback?.onSuccess()
    }

}
