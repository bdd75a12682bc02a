package com.calverex.smart.plugin.tunidlipcmanager

import android.app.Application
import android.content.Context
import com.calverex.android.universal.base.TUNIContext
import com.calverex.smart.camera.skt.api.ThingCameraDevice
import com.calverex.smart.camera.skt.api.ThingCameraView
import com.calverex.smart.plugin.tunidifflayermanager.core.utils.postNativeEvent
import com.zenlanex.smart.gzlminiapp.core.api.difflayer.BaseDiffLayerView

/**
 * A camera embedded in a mini-app page: the camera's player view in a layer of the page. Props from the page are
 * applied by AfterPropsChangeMethod; events go to the camera and results back to the page as native events.
 * A view of type 2 only plays (no mute, PTZ, clarity or autoplay).
 */
class DiffLayerIPCView(
    context: Context,
    val ctx: TUNIContext?,
    viewId: String?,
    pageId: String?,
    val mType: Int,
    val mThingDevice: ThingCameraDevice?,
    val mIPCView: ThingCameraView?,
) : BaseDiffLayerView(context, viewId, pageId) {
    /** Settings kept while the camera is not previewing, by camera event. */
    val mIPCStatus = mutableMapOf<String, Any?>()
    var autoPauseWhenNavigate = true
    var autoPauseWhenNavigateNative = true
    var hasRegisterLifecycleCallbacks = false
    var activityLifecycleCallback: Application.ActivityLifecycleCallbacks? = null
    var ptzControllable = false

    fun dispatchEvent(event: String, params: Map<String, Any?>?, callback: ((Any?) -> Unit)?, errCallback: ((Any?) -> Unit)?) {
        mThingDevice?.sendEvent(event, params, callback, errCallback)
    }

    fun ipcPlayerScaleFactor(factor: Float) {
        mIPCView?.setExactScaleFactor(factor)
    }

    fun onInitDoneEvent() = postNativeEvent(ctx, "onInitDone")

    fun onError(code: Int, message: String) = postNativeEvent(ctx, "onError", mapOf("code" to code, "message" to message))

    object IPCParamsTransformer {
        object ParamValueConverter {
            /** "speaker" plays through the speaker; any other mode (the earpiece) turns it off. */
            fun soundModeToEnabled(mode: String) = mode == "speaker"

            fun muteToValue(muted: Boolean) = if (muted) 1 else 0

            /** "hd" is the camera's high definition (4); anything else its standard definition (2). */
            fun clarityToMode(clarity: String) = if (clarity == "hd") 4 else 2
        }
    }
}

/** A failed mute is reported to the page. */
internal class MuteResultCallback(private val view: DiffLayerIPCView) : (Any?) -> Unit {
    override fun invoke(error: Any?) = view.onError(-1009, "try setMute fail")
}

/** A failed clarity change is reported to the page. */
internal class ClarityResultCallback(private val view: DiffLayerIPCView) : (Any?) -> Unit {
    override fun invoke(error: Any?) = view.onError(-1009, "try setClarity fail")
}

/** Once the preview runs, the page hears of it and the mute kept meanwhile is applied. */
internal class PreviewSuccessCallback(private val view: DiffLayerIPCView) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        view.postNativeEvent(view.ctx, "cameraPreviewSuccess")
        view.mIPCStatus.remove(com.calverex.smart.camera.skt.api.ThingCameraEvent.MUTE)?.let {
            view.dispatchEvent(com.calverex.smart.camera.skt.api.ThingCameraEvent.MUTE, mapOf("mute" to it), null, MuteResultCallback(view))
        }
    }
}

/** A failed preview is reported to the page. */
internal class PreviewErrorCallback(private val view: DiffLayerIPCView) : (Any?) -> Unit {
    override fun invoke(error: Any?) {
        view.onError(-1001, "try preview fail")
        view.postNativeEvent(view.ctx, "cameraPreviewFailure", mapOf("errorCode" to error?.toString()))
    }
}
