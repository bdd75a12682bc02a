/*
 * Applies a map of view props to a DiffLayerIPCView when invoked as a no-argument function. Each
 * key is read on its own and is ignored when absent or of an unusable type. The muted,
 * ptzControllable, clarity and autoplay keys are skipped when view.mType is 2. Mute, PTZ and
 * clarity changes reach the camera only while the device's PREVIEW status is 2. Otherwise mute is
 * kept in mIPCStatus, while clarity is stored there in both cases. isInit gates autoplay, so
 * preview is started only on the initial application.
 */
package com.calverex.smart.plugin.tunidlipcmanager

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.calverex.smart.api.MicroContext
import com.calverex.smart.camera.skt.api.ThingCameraEvent
import com.calverex.smart.camera.skt.api.ThingCameraStatus
import com.calverex.smart.plugin.tunidlipcmanager.DiffLayerIPCView.IPCParamsTransformer

internal class AfterPropsChangeMethod(
    private val props: Map<String, Any?>,
    private val view :DiffLayerIPCView,
    private val isInit: Boolean
) : () -> Unit {

    override fun invoke() {
        GZLLog.trace(
            "DiffLayerIPCView",
            "afterPropsChangeMethod enter"
        )
        if (props["autoPauseIfNavigate"] is Boolean) {
            view.autoPauseWhenNavigate =
                props["autoPauseIfNavigate"] as Boolean
        }
        if (props["autoPauseIfOpenNative"] is Boolean) {
            view.autoPauseWhenNavigateNative =
                props["autoPauseIfOpenNative"] as Boolean
        }
        // Registration happens at most once per view, and only when at least one auto-pause flag
        // is false. The flag is set before the null check on activityLifecycleCallback, so a null
        // callback still counts as registered.
        if (!view.hasRegisterLifecycleCallbacks &&
            (!view.autoPauseWhenNavigate || !view.autoPauseWhenNavigateNative)
        ) {
            view.hasRegisterLifecycleCallbacks = true
            view.activityLifecycleCallback?.let {
                MicroContext.getInstance().getApplication().registerActivityLifecycleCallbacks(
                    it
                )
            }
        }

        props["soundMode"]?.toString()?.let { mode ->
            view.dispatchEvent(
                ThingCameraEvent.SET_SPEAKER, mapOf(
                    "enable" to IPCParamsTransformer.ParamValueConverter.soundModeToEnabled(
                        mode
                    )
                ), callback = null, errCallback = null
            )
        }
        props["muted"]?.let { muted ->
            if (muted is Boolean) {
                // return@let leaves only this muted block; the props after it are still applied.
                if (view.mType == 2) return@let
                val value = IPCParamsTransformer.ParamValueConverter.muteToValue(muted)
                // Any PREVIEW status other than 2, including a null device, caches the value
                // instead of dispatching it.
                if (view.mThingDevice?.getStatus(ThingCameraStatus.PREVIEW) != 2) {
                    GZLLog.info(
                        "DiffLayerIPCView",
                        "try setMute, current device isn't onPreview, cache on mIPCStatus, and isInit = $isInit"
                    )
                    view.mIPCStatus[ThingCameraEvent.MUTE] = value
                } else {
                    GZLLog.info("DiffLayerIPCView", "try setMute, current device is preview, and isInit = $isInit")
                    view.dispatchEvent(
                        ThingCameraEvent.MUTE, mapOf("mute" to value), null,
                        MuteResultCallback(view)
                    )
                }
            }
        }
        props["orientation"]?.toString()?.let {
            // Only the exact text vertical gives 0 degrees; any other value, such as horizontal,
            // gives 90.
            val angle = if (it == "vertical") 0f else 90f
            view.mIPCView?.setRotateAngle(angle)
        }
        // Values other than contain or fillCrop leave the scale factor unchanged.
        props["objectFit"]?.toString()?.let {
            if (it == "contain") {
                view.mIPCView?.setExactScaleFactor(-2f)
            } else if (it == "fillCrop") {
                view.mIPCView?.setExactScaleFactor(-1f)
            }
        }
        if (view.mType != 2) {
            props["ptzControllable"]?.let {
                // toBoolean is true only for the text true in any letter case, so any other value
                // turns PTZ off.
                view.ptzControllable = it.toString().toBoolean()
            }
            // When not previewing, nothing is written to mIPCStatus here; the value stays only in
            // view.ptzControllable.
            if (view.mThingDevice?.getStatus(ThingCameraStatus.PREVIEW) != 2) {
                GZLLog.info(
                    "DiffLayerIPCView",
                    "try setPtzControllable, current device isn't onPreview, cache on mIPCStatus, and isInit = $isInit"
                )
            } else {
                GZLLog.info(
                    "DiffLayerIPCView",
                    "try setPtzControllable, current device is preview, and isInit = $isInit ptzControllable = ${view.ptzControllable} thread = ${Thread.currentThread().name}"
                )
                view.mIPCView?.setPTZControllable(view.ptzControllable)
                if (view.ptzControllable) {
                    view.mIPCView?.setRockerEnabled(true)
                    // Posting defers the arrow indicator to the view's message queue, after the
                    // rocker has been enabled.
                    view.mIPCView?.post {
                        showRockerArrowIndicator()
                    }
                }
            }
        }

        if (view.mType != 2) {
            props["clarity"]?.toString()?.let { clarity ->
                val value = IPCParamsTransformer.ParamValueConverter.clarityToMode(clarity)
                if (view.mThingDevice?.getStatus(ThingCameraStatus.PREVIEW) != 2) {
                    GZLLog.info(
                        "DiffLayerIPCView",
                        "try setClarity, current device isn't onPreview, cache on mIPCStatus, and isInit = $isInit"
                    )
                } else {
                    GZLLog.info("DiffLayerIPCView", "try setClarity, current device is preview, and isInit = $isInit")
                    view.dispatchEvent(
                        ThingCameraEvent.SET_VIDEO_CLARITY, mapOf("mode" to value),
                        callback = null,
                        errCallback = ClarityResultCallback(view)
                    )
                }
                // The mode is recorded in mIPCStatus whether or not it was dispatched above.
                view.mIPCStatus[ThingCameraEvent.SET_VIDEO_CLARITY] = value
            }
        }

        // Applied after orientation, so a numeric rotateZ in the same props overrides that angle;
        // non-numeric text such as 90deg is ignored.
        props["rotateZ"]?.toString()?.let { rotateZ ->
            var rotateZInt = rotateZ.toIntOrNull()
            if (rotateZInt != null) {
                view.mIPCView?.setRotateAngle(rotateZInt.toFloat())
            }
        }
        props["scalable"]?.toString()?.let {
            val scalable = it.toBoolean()
            view.mIPCView?.setScalable(scalable)
        }
        props["scaleMultiple"]?.toString()?.let { ssm ->
            var scaleMultiple = ssm.toFloatOrNull()
            if (scaleMultiple != null) {
                view.ipcPlayerScaleFactor(scaleMultiple)
            }
        }

        if (view.mType != 2) {
            // Preview starts only when isInit is true and autoplay is exactly the Boolean true; a
            // text value "true" does not start it.
            props["autoplay"]?.let { autoplay ->
                if (isInit && autoplay is Boolean && autoplay) {
                    view.dispatchEvent(
                        ThingCameraEvent.PREVIEW, null,
                        PreviewSuccessCallback(view),
                        PreviewErrorCallback(view)
                    )
                }
            }
        }
        // As with scalable, any text other than true in some letter case disables double click.
        props["doubleClick"]?.toString()?.let {
            val doubleClick = it.toBoolean()
            view.mIPCView?.setCameraViewDoubleClickEnable(doubleClick);
        }

        GZLLog.trace(
            "DiffLayerIPCView",
            "afterPropsChangeMethod leave"
        )
    }

    private fun showRockerArrowIndicator() {
        view.mIPCView?.setRockerArrowIndicatorVisibility(true)
    }
}
