/*
 * Listens for group-created events and, one second after the latest one, opens that group's panel
 * on the main thread. Each onEvent call overwrites groupId and reposts the runnable, so a burst of
 * events within the delay yields a single jump to the last group id. onDestroy cancels any pending
 * jump, so nothing fires after the owner is destroyed.
 */
package com.calverex.smart.device.list.block

import android.app.Activity
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.homepage.block.BaseEventBusLogicBlock
import com.calverex.smart.panel.custom.service.api.AbsCustomPanelService
import com.calverex.smart.panelcaller.api.AbsPanelCallerService
import com.calverex.stencil.event.type.GroupDeviceJumpEventModel

/**
 * 群组创建后，延迟跳转到该群组的面板
 *
 */
internal class DeviceGroupBlock(
    private val activity: Activity,
    lifecycleOwner: LifecycleOwner
) : BaseEventBusLogicBlock(lifecycleOwner, "device_group_created") {

    private var groupId: Long = 0L

    private val handler: Handler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * groupId is read when the runnable executes, not when it is posted. If the list service, its
     * config or the group bean is missing, the jump is silently skipped.
     */
    private val runner: Runnable by lazy { Runnable {
        serviceOf(AbsDeviceListService::class)?.getConfig()?.let {
            val group = it.deviceCoreProxy.getGroupBean(groupId) ?: return@Runnable
            panelCallerService?.goPanel(activity, group, it.relationManager.currentRelationId())
        }
    } }

    private val panelCallerService: AbsPanelCallerService? by lazy(PanelCallerServiceProvider)

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)

        handler.removeCallbacks(runner)
    }

    fun onEvent(eventModel: GroupDeviceJumpEventModel) {
        this.groupId = eventModel.groupId
        handler.removeCallbacks(runner)
        handler.postDelayed(runner, 1_000L)
    }

    /**
     * On first resolution it also installs the custom panel's first-click handler on the caller
     * service, so that insertion runs once per block.
     */
    private object PanelCallerServiceProvider : () -> AbsPanelCallerService? {
        override fun invoke(): AbsPanelCallerService? {
            return serviceOf(AbsPanelCallerService::class)?.also { s->
                serviceOf(AbsCustomPanelService::class)?.let { custom ->
                    s.insertFirstClickDeal(true, custom.firstClickDeal())
                }
            }
        }
    }
}
