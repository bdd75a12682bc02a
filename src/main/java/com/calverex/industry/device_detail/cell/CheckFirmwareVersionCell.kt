/*
 * Decides whether a firmware-update row appears on a device detail screen, and renders it. On
 * every resume, checkCellShow first restores a cached OTACellBean for the device. It then asks the
 * OTA check service for the live status, maps the result into otaCellBean and writes a fresh cache
 * entry. a() reports otaCellBean.show to the shared DeviceDetailViewModel, and c(view) binds the
 * row from otaStatus and wires a click to the OTA caller service. b(context) must run before the
 * others, because it initialises activity, viewModel and context; reading the lateinit viewModel
 * earlier throws.
 */
package com.calverex.industry.device_detail.cell

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSON
import com.calverex.industry.device_detail.R
import com.calverex.industry.device_detail.bean.OTACellBean
import com.calverex.industry.device_detail.databinding.IndustryDetailItemDeviceFirmwareVersionCheckBinding
import com.calverex.industry.device_detail.utils.CacheUtil
import com.calverex.industry.device_detail.utils.applyCardBackground
import com.calverex.industry.device_detail.utils.isThirdPartMatterDevice
import com.calverex.industry.device_detail.viewmodel.DeviceDetailViewModel
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.api.AbsBaseArcherCell
import com.calverex.smart.archer.api.bean.IThingBaseData
import com.calverex.smart.android.device.bean.UpgradeInfoBean
import com.calverex.smart.panel.ota.api.IOTACheckResult
import com.calverex.smart.panel.ota.enums.OTACheckStatusEnum
import com.calverex.smart.panel.ota.service.AbsOTACheckService
import com.calverex.smart.panel.ota.service.AbsOtaCallerService
import kotlinx.coroutines.launch

@ArcherCell
class CheckFirmwareVersionCell : AbsBaseArcherCell() {

    /**
     * Assigned in b(context) by a cast, so any context that is not an AppCompatActivity makes b
     * throw.
     */
    private lateinit var activity: AppCompatActivity
    /**
     * Set in b(context); the check coroutine returns early while it is still null.
     */
    private var context: Context? = null
    lateinit var dataBinding: IndustryDetailItemDeviceFirmwareVersionCheckBinding
    /**
     * Obtained through ViewModelProvider(activity), so it is the activity-scoped instance that
     * others in the same activity also receive.
     */
    lateinit var viewModel: DeviceDetailViewModel

    /**
     * Starts hidden with status -1 until the cache or the check callback replaces it; the mapping
     * below gives 0 for no new version, 1 for ready, and 2 for updating or waiting for wake.
     */
    private var otaCellBean: OTACellBean = OTACellBean(false, -1)

    /**
     * Keeps c(view) from registering another itemVisibility observer each time the row is rebound.
     */
    private var visibilityObserved = false

    /**
     * If the device bean is missing, has no OTA upgrade modes, or is a third-party Matter device,
     * otaCellBean is left as is, so the row keeps its previous state (hidden by default).
     */
    private fun checkCellShow() {
        val deviceBean = viewModel.deviceBean ?: return
        if (deviceBean.otaUpgradeModes?.isNotEmpty() != true) {
            return
        }

        // 三方 Matter 设备不做检查
        if (deviceBean.isThirdPartMatterDevice()) {
            return
        }

        // cache
        val ota = with(CacheUtil) { deviceBean.readCache(CacheUtil.getCheckFirmwareUpdateKey()) }
        if (ota.isNotEmpty()) {
            // Replaces the whole bean, so the cached status drives rendering until the callback
            // overwrites it.
            otaCellBean = JSON.parseObject(ota, OTACellBean::class.java)
            if (otaCellBean.show) {
                f().b(this)
            }
        }

        viewModel.viewModelScope.launch {
            val ctx = context ?: return@launch
            // get ota info by microService
            val otaCheckService =
                MicroServiceManager.b().a(AbsOTACheckService::class.java.getName()) as AbsOTACheckService?

            otaCheckService?.x0(ctx, deviceBean.devId, object : IOTACheckResult {
                override fun a(
                    list: MutableList<out UpgradeInfoBean>?,
                    otaCheckStatusEnum: OTACheckStatusEnum?
                ) {
                    // Example: READY sets otaStatus to 1, which makes c(view) show
                    // upgradeReadyIndicator and hide tvFirmwareStatus. A null or unlisted status
                    // falls to -1.
                    when (otaCheckStatusEnum) {
                        OTACheckStatusEnum.NO_NEW_VERSION -> {
                            otaCellBean.otaStatus = 0
                        }

                        OTACheckStatusEnum.READY -> {
                            otaCellBean.otaStatus = 1
                        }

                        OTACheckStatusEnum.UPDATING, OTACheckStatusEnum.WAIT_FOR_WAKING -> {
                            otaCellBean.otaStatus = 2
                        }

                        else -> otaCellBean.otaStatus = -1
                    }
                    viewModel.setStateFlag(true)
                    otaCellBean.show = true
                    // The cached copy carries show true, so the next checkCellShow restores the
                    // row as visible with this status.
                    val cacheOtaBean = OTACellBean(true, otaCellBean.otaStatus)
                    with(CacheUtil) { deviceBean.saveCache(
                        CacheUtil.getCheckFirmwareUpdateKey(),
                        cacheOtaBean
                    ) }
                    f().b(this@CheckFirmwareVersionCell)
                }

                override fun onError(errorCode: String?, msg: String?) {
                    L.w(TAG, "nonHomeCheck onError errorCode:$errorCode, msg:$msg")
                    // The row is hidden and the cache is overwritten with show false and status
                    // -1, so the next cached read will not show it either. The in-memory otaStatus
                    // is left as it was.
                    otaCellBean.show = false
                    val cacheOtaBean = OTACellBean(false, -1)
                    with(CacheUtil) { deviceBean.saveCache(
                        CacheUtil.getCheckFirmwareUpdateKey(),
                        cacheOtaBean
                    ) }
                }
            })

        }
    }

    /**
     * Returns without action when no caller service is registered; otherwise it passes the
     * nullable context and the view model's devId.
     */
    private fun startOtaUpgrade() {
        val service =   MicroServiceManager.b().a(AbsOtaCallerService::class.java.name) as AbsOtaCallerService?
            ?: return
        service.t0(context, viewModel.devId, false)
    }

    fun getOtaCellBean(): OTACellBean {
        return otaCellBean
    }

    private fun isUpgradeReady(): Boolean = otaCellBean.otaStatus == 1
    private fun isUpgrading(): Boolean = otaCellBean.otaStatus == 2

    /**
     * Publishes visibility under "industry_check_firmware_update", the same key c(view) uses for
     * the card background, and returns the same boolean.
     */
    override suspend fun a(): Boolean {
        return if (otaCellBean.show) {
            viewModel.setItemVisible("industry_check_firmware_update", true)
            true
        } else {
            viewModel.setItemVisible("industry_check_firmware_update", false)
            false
        }
    }

    override fun b(context: Context?) {
        this@CheckFirmwareVersionCell.activity = context as AppCompatActivity
        this@CheckFirmwareVersionCell.viewModel =
            ViewModelProvider(activity).get(DeviceDetailViewModel::class.java)
        this.context = context
        f().b(this@CheckFirmwareVersionCell)
        // The observer is tied to the context as a LifecycleOwner, so it stops with that
        // lifecycle.
        viewModel.removeState.observe(context as LifecycleOwner) {
            f().b(this)
        }
    }

    /**
     * Example: at status 2 tvFirmwareStatus stays visible but empty. At -1 or 0 it shows the
     * status string, and at 1 only the ready indicator shows.
     */
    override fun c(view: View): IThingBaseData? {
        dataBinding = IndustryDetailItemDeviceFirmwareVersionCheckBinding.bind(view)
        dataBinding.tvFirmwareStatus.text =
            if (isUpgrading()) "" else view.context.getString(R.string.industry_firmware_version_status)
        dataBinding.upgradeReadyIndicator.visibility =
            if (this.isUpgradeReady()) View.VISIBLE else View.GONE
        dataBinding.tvFirmwareStatus.visibility = if (!this.isUpgradeReady()) View.VISIBLE else View.GONE
        dataBinding.root.setOnClickListener { startOtaUpgrade() }

        if (!visibilityObserved) {
            visibilityObserved = true
            // The lambda reads the dataBinding field at each emission, so it always styles the
            // newest binding.
            viewModel.itemVisibility.observe(activity) { map ->
                map.applyCardBackground(activity, dataBinding.container, dataBinding.dividerLine, "industry_check_firmware_update")
            }
        } else {
            // On later binds, the current visibility map is applied directly because the observer
            // already exists.
            viewModel.itemVisibility.value?.applyCardBackground(activity, dataBinding.container, dataBinding.dividerLine, "industry_check_firmware_update")
        }
        return null
    }

    override fun d(parent: ViewGroup): View {
        return LayoutInflater.from(parent.context)
            .inflate(R.layout.industry_detail_item_device_firmware_version_check, parent, false)
    }

    override fun e(savedInstanceState: Bundle) {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only OK results with request code 1002 that carry "ota_upgrade_state" are acted on; the
        // state value itself is only logged.
        if (resultCode != Activity.RESULT_OK || requestCode != 1002) {
            return
        }
        if (data != null && data.hasExtra("ota_upgrade_state")) {
            val otaUpgradeState = data.getIntExtra("ota_upgrade_state", -1)
            L.i(
                TAG,
                "obtain upgrade state from ota page: $otaUpgradeState"
            )
            f().b(this)
        }
    }

    override fun onDestroy() {
    }

    override fun onPause() {
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
    }

    override fun onResume() {
        // The status check runs again on every resume, replacing whatever the cache or the last
        // check left in otaCellBean.
        checkCellShow()
    }

    override fun onSaveInstanceState(outState: Bundle) {
    }

    override fun onStop() {
    }

    companion object {
        private const val TAG = "CheckFirmwareVersionCell"
    }
}
