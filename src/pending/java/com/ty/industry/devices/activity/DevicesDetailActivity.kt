/*
 * Shows the detail screen for one device, chosen by the id in the starting intent, and lets the
 * user copy that id, rename or unlink the device, and open firmware upgrade, gateway migration and
 * network check pages. onCreate binds the views through initView and loads the DeviceBean from the
 * home SDK cache. It then wires the click handlers and starts async queries whose callbacks reveal
 * optional rows, and each revealed row also calls showOthersContainer so the shared section
 * appears once any row is shown. deviceBean is the state every handler reads, and a successful
 * rename writes the new name back into it. onResume re-queries OTA status only while the hardware
 * row is visible, so it relies on onCreate having set that visibility first.
 */
package com.ty.industry.devices.activity

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import com.facebook.drawee.view.SimpleDraweeView
import com.tuya.iotapp.device.api.TYDeviceManager
import com.tuya.iotapp.network.api.TYNetworkManager
import com.tuya.iotapp.network.response.ResultListener
import com.tuya.smart.android.base.TuyaSmartSdk
import com.tuya.smart.android.device.bean.UpgradeInfoBean
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.api.MicroContext
import com.tuya.smart.api.router.UrlBuilder
import com.tuya.smart.api.router.UrlRouter
import com.tuya.smart.camera.utils.ActivityUtils
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.panel.base.activity.NetworkCheckActivity
import com.tuya.smart.panel.ota.service.AbsOtaCallerService
import com.tuya.smart.sdk.api.IGetOtaInfoCallback
import com.tuya.smart.sdk.api.IResultCallback
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuyasmart.stencil.event.type.PageCloseEventModel
import com.ty.industry.R
import com.ty.industry.base.activity.AbsActivity
import com.ty.industry.base.toast.ToastUtil
import com.ty.industry.business.DeviceBusiness
import com.ty.industry.createUnlinkDialog
import com.ty.industry.tools.widget.dialog.DialogHelperUtil

/**
 * Matches the literal extra key that onCreate reads to find the device id.
 */
const val DEVICE_ID = "DeviceId"

class DevicesDetailActivity : AbsActivity(), View.OnClickListener {
    /**
     * Created on first use, so the migration queries share one instance.
     */
    private val deviceBusiness: DeviceBusiness by lazy {
        DeviceBusiness()
    }
    private lateinit var devicesImage: SimpleDraweeView
    internal lateinit var operationValueName: TextView
    private lateinit var operationValueDeviceId: TextView
    private lateinit var operationCopy: TextView
    private lateinit var unlinkDevice: TextView
    private lateinit var rlHardwareVersion: RelativeLayout
    private lateinit var dividerCheckNetwork: View
    var deviceBean: DeviceBean? = null
    private lateinit var rlMigration: RelativeLayout
    private lateinit var renameImageView: ImageView
    internal var renameEditDialog: Dialog? = null
    private lateinit var vUpdate: View
    private lateinit var tvHardwareVersion: AppCompatTextView
    private lateinit var dividerMigration: View
    private lateinit var llOtherContainer: LinearLayout
    private lateinit var tvOthersTip: AppCompatTextView
    private lateinit var rlCheckDevNet: RelativeLayout
    /**
     * Serves both as the key whose presence allows navigation in getMigrationState and as a bundle
     * key passed on to the migration page.
     */
    private val TRANSFERSTATUS = "transferStatus"
    private val urlImageCdn: String
    /**
     * Looked up once in init; when the lookup gives null, onCreate skips the upgrade check and the
     * hardware row keeps its layout visibility.
     */
    var absOtaCallerService: AbsOtaCallerService? = null

    init {
        val mConfService = TYNetworkManager.getServiceHostUrl()
        val arg = mConfService.split(Regex("\\.")).toTypedArray()
        val result = StringBuilder()
        result.append("https://images.")
        // Two second-level names are swapped for "tuyacn" before the image host is rebuilt.
        if (arg[1] == "wgine" || arg[1] == "tuya-inc") {
            arg[1] = "tuyacn"
        }
        for (i in 1 until arg.size) {
            result.append(arg[i] + ".")
        }
        // Removes the trailing dot left by the loop before the slash is appended.
        result.delete(result.length - 1, result.length)
        urlImageCdn = result.append("/").toString()
        absOtaCallerService = MicroContext.getServiceManager()
            .findServiceByInterface<Any>(AbsOtaCallerService::class.java.name) as AbsOtaCallerService?
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.industry_devices_detail_activity)
        initView()
        val devId = intent.getStringExtra("DeviceId") ?: ""
        // Without an id there is nothing to show, so the screen closes before any view is filled.
        if (devId.isEmpty()) {
            finish()
            return
        }
        // Only devices already in the SDK's local cache can be shown; an unknown id also closes
        // the screen.
        deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId)
        if (deviceBean == null) {
            finish()
            return
        }
        devicesImage.setImageURI(deviceBean?.iconUrl)
        title = ""
        operationValueName.text = deviceBean?.name
        operationValueDeviceId.text = deviceBean?.devId
        operationCopy.setOnClickListener {
            val clipboardManager = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            // The device id is used both as the clip label and as the copied text.
            val clipData = ClipData.newPlainText(deviceBean?.devId, deviceBean?.devId)
            clipboardManager.setPrimaryClip(clipData)
            ToastUtil.showToast(R.string.industry_edge_gate_copy_success)
        }
        unlinkDevice.setOnClickListener {
            showUnlinkDialog()
        }
        absOtaCallerService?.apply {
            // When upgrades are supported, the row, its divider and the shared section are shown,
            // and onResume will then poll OTA status.
            if (isSupportUpgrade(devId)) {
                rlHardwareVersion.visibility = View.VISIBLE
                dividerCheckNetwork.visibility = View.VISIBLE
                showOthersContainer()
                rlHardwareVersion.setOnClickListener {
                    goFirmwareUpgrade(it.context, devId)
                }
            } else {
                rlHardwareVersion.visibility = View.GONE
                dividerCheckNetwork.visibility = View.GONE
            }
        }

        // Built once here and captured by the rename callback, so every rename in this screen goes
        // through the same device instance.
        val device = TuyaHomeSdk.newDeviceInstance(deviceBean?.devId)
        renameImageView.setOnClickListener {
            renameEditDialog = DialogHelperUtil.showEditDialog(
                this@DevicesDetailActivity,
                R.string.rename,
                deviceBean?.name,
            ) { newInput ->
                device.renameDevice(newInput, object : IResultCallback {
                    override fun onError(code: String?, error: String?) {
                        ToastUtil.showToast(R.string.industry_rename_devices_fail)
                        dismissDialog()
                    }

                    override fun onSuccess() {
                        operationValueName.text = newInput
                        // Writing the name back to the bean makes the next rename dialog open with
                        // the new name.
                        deviceBean?.name = newInput
                        ToastUtil.showToast(R.string.industry_rename_devices_success)
                        dismissDialog()
                    }

                })
                return@showEditDialog false
            }
        }

        rlMigration.setOnClickListener {
            getMigrationState(devId)
        }
        // The migration row stays hidden until the async gateway check reports support.
        checkSupportMigration(devId)
        // The non-null assertion holds because onCreate has already returned when the bean was
        // null.
        initCheckNetworkView(deviceBean!!)
    }

    private fun initView() {
        devicesImage = findViewById(R.id.devicesImage)
        operationValueName = findViewById(R.id.operationValueName)
        operationValueDeviceId = findViewById(R.id.operationValueDeviceId)
        operationCopy = findViewById(R.id.operationCopy)
        unlinkDevice = findViewById(R.id.unlinkDevice)
        rlHardwareVersion = findViewById(R.id.rlHardwareVersion)
        dividerCheckNetwork = findViewById(R.id.dividerCheckNetwork)
        renameImageView = findViewById(R.id.renameImageView)
        rlMigration = findViewById(R.id.rlMigration)
        vUpdate = findViewById(R.id.vUpdate)
        tvHardwareVersion = findViewById(R.id.tvHardwareVersion)
        dividerMigration = findViewById(R.id.dividerMigration)
        llOtherContainer = findViewById(R.id.llOtherContainer)
        tvOthersTip = findViewById(R.id.tvOthersTip)
        rlCheckDevNet = findViewById(R.id.rlCheckDevNet)
    }

    @SuppressLint("SetTextI18n")
    private fun unlinkDevice() {
        // On success, a PageCloseEventModel is posted on the SDK event bus before this screen
        // finishes.
        TYDeviceManager.getDeviceBusiness()
            .removeDevice(deviceBean?.devId!!, object : ResultListener<Boolean> {
                override fun onFailure(errorCode: String?, errorMsg: String?) {
                    ToastUtil.showToast(errorMsg)
                }

                override fun onSuccess(bizResult: Boolean?) {
                    ToastUtil.showToast(R.string.industry_unlink_devices_success)
                    TuyaSmartSdk.getEventBus().post(PageCloseEventModel())
                    ActivityUtils.finishCamera()
                    finish()
                }
            })
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including after the firmware upgrade page returns, so the status
        // shown is refreshed each time.
        if (rlHardwareVersion.visibility == View.VISIBLE) {
            checkHardwareUpdateStatus()
        }
    }

    @SuppressLint("StringFormatInvalid")
    private fun checkHardwareUpdateStatus() {
        // Both indicators are hidden first, so a result from an earlier resume is not left on
        // screen while the new query runs.
        vUpdate.visibility = View.GONE
        tvHardwareVersion.visibility = View.GONE
        val nodeID = if (deviceBean != null) deviceBean!!.virtual else ""
        deviceBean?.apply {

            // ZigBee sub-devices need meshId and nodeId as well as devId to get an OTA instance;
            // other devices use devId alone.
            val otaInstance = if (isZigBeeSubDev) {
                TuyaHomeSdk.newOTAInstance(meshId, this.devId, nodeId)
            } else {
                TuyaHomeSdk.newOTAInstance(this.devId)
            }
            otaInstance.getOtaInfo(object : IGetOtaInfoCallback {
                @SuppressLint("StringFormatInvalid")
                override fun onSuccess(upgradeInfoBeans: MutableList<UpgradeInfoBean>?) {
                    // A null list leaves both indicators hidden.
                    if (upgradeInfoBeans != null) {

                        // Any entry with a nonzero upgradeStatus shows the update marker; if every
                        // entry is zero or the list is empty, the no-update text is shown instead.
                        val upgrading = upgradeInfoBeans.firstOrNull {
                            it.upgradeStatus != 0
                        }

                        if (upgrading != null) {
                            vUpdate.visibility = View.VISIBLE
                        } else {
                            tvHardwareVersion.visibility = View.VISIBLE
                            tvHardwareVersion.text =
                                getString(R.string.industry_device_detail_no_updated)
                        }
                    }
                }

                // A failed query is shown the same way as having no update.
                override fun onFailure(code: String?, error: String?) {
                    tvHardwareVersion.visibility = View.VISIBLE
                    tvHardwareVersion.text =
                        getString(R.string.industry_device_detail_no_updated)
                }
            })


        }
    }

    /**
     * Both rename callbacks call this; it does nothing while no edit dialog has been created.
     */
    internal fun dismissDialog() {
        renameEditDialog?.dismiss()
    }

    private fun showUnlinkDialog() {
        createUnlinkDialog({
            unlinkDevice()
        }).show()
    }

    private fun checkSupportMigration(devId: String) {
        deviceBusiness.queryGatewayEnable(
            devId,
            object : Business.ResultListener<Boolean?>() {
                override fun onSuccess(
                    businessResponse: BusinessResponse?,
                    isSupport: Boolean?, errorMessage: String?
                ) {
                    // Comparing with true treats a null result as unsupported; onFailure is empty,
                    // so the row stays hidden on errors.
                    if (isSupport == true) {
                        dividerMigration.visibility = View.VISIBLE
                        rlMigration.visibility = View.VISIBLE
                        showOthersContainer()
                    }
                }

                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: Boolean?,
                    apiName: String?,
                ) {

                }
            },
        )
    }

    private fun getMigrationState(devId: String) {
        deviceBusiness.getMigrationDeviceState(
            devId,
            object : Business.ResultListener<Map<String?, Any?>?>() {
                override fun onSuccess(
                    businessResponse: BusinessResponse?,
                    map: Map<String?, Any?>?,
                    errorMessage: String?,
                ) {
                    // Navigation happens only when the response contains the transfer status key;
                    // otherwise a tap on the row has no visible effect.
                    if (map?.containsKey(TRANSFERSTATUS) == true) {
                        // The name is read again from the SDK cache rather than from deviceBean.
                        val devBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId)
                        val name = devBean?.name
                        val requestBuilder =
                            UrlBuilder(this@DevicesDetailActivity, "GatewayMigration")
                        val bundle = Bundle()
                        // The map values are cast to String?, so absent keys reach the migration
                        // page as null extras.
                        bundle.putString("sourceGwId", map["sourceGwId"] as String?)
                        bundle.putString("targetGwId", map["targetGwId"] as String?)
                        bundle.putString(TRANSFERSTATUS, (map[TRANSFERSTATUS] as String?))
                        bundle.putString("dev_id", devId)
                        bundle.putString("dev_name", name)
                        requestBuilder.putExtras(bundle)
                        // Opens the page registered under "GatewayMigration" with the ids,
                        // transfer status and device name.
                        UrlRouter.execute(requestBuilder)
                    }
                }

                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    map: Map<String?, Any?>?,
                    apiName: String?,
                ) {
                    ToastUtil.showToast(bizResponse?.errorMsg)
                }
            },
        )
    }

    private fun initCheckNetworkView(deviceBean: DeviceBean) {
        rlCheckDevNet.visibility = View.GONE
        val isShare = deviceBean.isShare
        // Shared devices never get the network check row, whatever their attributes are.
        if (isShare) {
            return
        }

        var result: Long = deviceBean.baseAttribute

        // Tests bit 10 (mask 1024): a baseAttribute of 1025 has it set and shows the row, while
        // 1023 does not.
        if (result and (0x1 shl 10).toLong() != 0L) {
            rlCheckDevNet.visibility = View.VISIBLE
            showOthersContainer()
            // The activity itself handles this click, which is why onClick only needs the
            // rlCheckDevNet case.
            rlCheckDevNet.setOnClickListener(this)
        }
    }

    /**
     * Called by each optional row that becomes visible, so the container appears if at least one
     * row is shown and stays hidden otherwise.
     */
    private fun showOthersContainer() {
        llOtherContainer.visibility = View.VISIBLE
        tvOthersTip.visibility = View.VISIBLE
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.rlCheckDevNet -> {
                // Nothing opens while the bean is null; otherwise the network check page is
                // started with the device id.
                deviceBean?.let {
                    NetworkCheckActivity.startCheckNetActivity(this, it.devId)
                }
            }

        }
    }
}
