/*
 * Runs one QR pairing attempt and drives the page's progress. startActivator picks the config
 * implementation, resets the elapsed time and posts a one-second tick on the main looper.
 * stopActivator, success, error and destroy each cancel that tick. Progress is elapsed time over
 * TIME_OUT as a percentage, capped at 100, and success jumps straight to 100.
 */
package com.calverex.smart.sassactivator.accesscontrol.ui.contract.presenter

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.calverex.smart.sdk.api.IThingSmartActivatorListener
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sassactivator.accesscontrol.busniess.TuyaAIPadConfigImpl
import com.calverex.smart.sassactivator.accesscontrol.busniess.TuyaVisibleEntranceConfigImpl
import com.calverex.smart.sassactivator.accesscontrol.busniess.TuyaVisibleEntranceConfigImplNew
import com.calverex.smart.sassactivator.accesscontrol.data.ThingAIPadActivatorBuilder
import com.calverex.smart.sassactivator.accesscontrol.livedata.ActivatorDeviceLiveDataBean
import com.calverex.smart.sassactivator.accesscontrol.livedata.EzDeviceBeanLiveData
import com.calverex.smart.sassactivator.accesscontrol.ui.contract.presenter.base.BaseActivatorPresenter
import com.calverex.smart.sassactivator.accesscontrol.ui.contract.view.IActivatorView

/**
 * Waits for the devices that scanned the QR code: type 0 polls the AI pads bound with the pad token, type 1 the
 * entrance device bound with the install's uuid. Each device found moves the page through its steps and is
 * handed to the bind-result page; the elapsed share of the time allowed shows as a percentage.
 */
class SassQrCodeActivatorPresenter(
    private val context: Context,
    private val view: IActivatorView,
    private val type: Int,
    private val taskId: String,
    private val token: String,
    private val uuid: String?,
    private val apiVersion: String
) : BaseActivatorPresenter(), IThingSmartActivatorListener {
    /**
     * All three implementations are assigned to this one field, so the two entrance ones must be
     * TuyaAIPadConfigImpl types.
     */
    private var activator: TuyaAIPadConfigImpl? = null
    private val ticker = Handler(Looper.getMainLooper())
    private var elapsed = 0L

    private val tick = object : Runnable {
        override fun run() {
            elapsed += TICK
            // Example: after 30 ticks, elapsed is 30000, and 30000 * 100 / 120000 gives 25.
            // Integer division floors the result, and minOf caps it at 100.
            view.updateProgress(minOf(100L, elapsed * 100 / TIME_OUT))
            // Rescheduling stops once elapsed reaches TIME_OUT, so the bar halts at 100 even if no
            // result arrives.
            if (elapsed < TIME_OUT) ticker.postDelayed(this, TICK)
        }
    }

    override fun startActivator() {
        val builder = ThingAIPadActivatorBuilder().setTimeOut(TIME_OUT).setListener(this).setTaskId(taskId)
            .setProjectId(taskId).setRoomId(if (type == 0) token else uuid)
        activator = when {
            type == 0 -> TuyaAIPadConfigImpl(builder)
            // Any type other than 0 uses an entrance implementation, and apiVersion picks which
            // one.
            apiVersion == "OLD_API" -> TuyaVisibleEntranceConfigImpl(builder)
            else -> TuyaVisibleEntranceConfigImplNew(builder)
        }
        elapsed = 0
        view.updateProgress(0)
        // Posting the tick before start lets a result that start reports synchronously still
        // remove it; a tick posted afterwards would keep running.
        ticker.postDelayed(tick, TICK)
        activator!!.start()
    }

    override fun stopActivator() {
        ticker.removeCallbacks(tick)
        activator?.stop()
    }

    override fun onStep(step: String?, data: Any?) {
        when (step) {
            "device_find" -> view.onActivateSuccess()
            "device_bind_success" -> view.updateToStepTwo()
        }
    }

    override fun onActiveSuccess(device: DeviceBean?) {
        // A null device is ignored, and the tick keeps running.
        device ?: return
        ticker.removeCallbacks(tick)
        view.updateProgress(100)
        EzDeviceBeanLiveData.getInstance().setData(ActivatorDeviceLiveDataBean(3, device))
        view.updateToStepThree()
    }

    override fun onError(errorCode: String?, errorMsg: String?) {
        ticker.removeCallbacks(tick)
        view.showErrorDialog(type)
    }

    override fun onDestroy() {
        super.onDestroy()
        stopActivator()
    }

    companion object {
        private const val TIME_OUT = 120_000L
        private const val TICK = 1_000L
    }
}
