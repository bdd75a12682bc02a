/*
 * Adapts a geofence status listener to a generic result callback for adding a geofence. Success is
 * forwarded as Unit, and failure is forwarded as an empty code with the exception's message.
 */
package com.calverex.smart.scene.lib.util

import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.sdk.api.OnThingGeoFenceStatusListener
import kotlin.Unit

class AddGeofenceListener : OnThingGeoFenceStatusListener {

    var callback: IResultCallback<Unit>? = null

    override fun onFail(e: Exception?) {
        // The error text is null when the exception or its message is null.
        callback?.onError("", e?.message)
    }

    override fun onSuccess() {
        callback?.onSuccess(Unit)
    }

}
