/*
 * Shows the details of one device, chosen by the "DeviceId" intent extra, with entries for rename,
 * ID copy, unlink, hardware version, gateway migration and network diagnosis. onCreate loads the
 * DeviceBean from the home SDK cache and finishes at once if the ID or bean is missing. It then
 * binds views, wires click handlers and sets each entry's visibility from permission checks, the
 * OTA caller service and server replies. Several async sources write the same view fields: the
 * device listener refreshes name and image, the gateway status call sets migrationEnabled, and
 * permission events re-run the visibility checks. onResume queries OTA info only once the hardware
 * row is visible.
 */
package com.calverex.industry.device.activity

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import com.facebook.common.util.UriUtil
import com.facebook.drawee.view.SimpleDraweeView
import com.calverex.android.eventbus.ThingLiveBus
import com.calverex.industry.base.activity.AbsActivity
import com.calverex.industry.base.toast.ToastUtil
import com.calverex.industry.base.util.createUnlinkDialog
import com.calverex.industry.device.R
import com.calverex.industry.device.business.DeviceBusiness
import com.calverex.industry.device.util.proceedIfPermitted
import com.calverex.industry.permissions.api.bean.UserPermissionsEnum
import com.calverex.industry.permissions.api.event.EventOfUserPermissions
import com.calverex.industry.tools.widget.dialog.DialogHelperUtil
import com.calverex.iotapp.common.IndustryCallBack
import com.calverex.iotapp.common.IndustryValueCallBack
import com.calverex.iotapp.device.api.DeviceService
import com.calverex.iotapp.device.api.IDevice
import com.calverex.iotapp.device.api.IDeviceListener
import com.calverex.smart.android.base.ThingSmartSdk
import com.calverex.smart.android.device.bean.UpgradeInfoBean
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.camera.utils.ActivityUtils
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.netdiagnosis.api.NetDiagnosisService
import com.calverex.smart.panel.ota.service.AbsOtaCallerService
import com.calverex.smart.sdk.api.IGetOtaInfoCallback
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.api.IThingDevice
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.stencil.event.type.PageCloseEventModel

/**
 * Acts as its own click listener only for the network diagnosis row; every other view gets a
 * lambda listener in onCreate.
 */
class DevicesDetailActivity : AbsActivity(), View.OnClickListener {
    /**
     * Edit dialog from DialogHelperUtil, kept so the rename callbacks can close it after the
     * request ends; null until the rename icon is first tapped.
     */
    private var dialog: Dialog? = null
    /**
     * Current device snapshot, set in onCreate and replaced by onDevInfoUpdate and setDeviceBean,
     * so readers go through the field instead of keeping their own copy.
     */
    private var deviceBean: DeviceBean? = null
    /**
     * Resolved in onCreate; when null, updateOtaVisibility is never called, so the hardware row
     * keeps its layout visibility and permission events skip the OTA re-check.
     */
    private var otaCallerService: AbsOtaCallerService? = null

    private lateinit var devicesImage: SimpleDraweeView
    private lateinit var operationValueName: TextView
    private lateinit var operationValueDeviceId: TextView
    private lateinit var operationCopy: TextView
    private lateinit var unlinkDevice: TextView

    /**
     * hardware Information
     */
    private lateinit var rlHardwareVersion: RelativeLayout

    /**
     * divider line horizon for network diagnosis check
     */
    private lateinit var dividerCheckNetwork: View

    /**
     * Rename entry icon.
     */
    private lateinit var renameImageView: ImageView

    /**
     * container layout for migration entry
     */
    private lateinit var rlMigration: RelativeLayout

    /**
     * hardware version update icon resource
     */
    private lateinit var vUpdate: View

    /**
     * hardware version text view
     */
    private lateinit var tvHardwareVersion: AppCompatTextView

    /**
     * divider line horizon for migration
     */
    private lateinit var dividerMigration: View

    /**
     * entry for network diagnosis
     */
    private lateinit var rlCheckDevNet: RelativeLayout

    /**
     * container layout for others
     */
    private lateinit var llOtherContainer: LinearLayout
    private lateinit var tvOthersTip: AppCompatTextView

    /**
     * Server answer from loadGatewayStatus; false until that reply arrives, so the migration entry
     * starts hidden even when the permission is granted.
     */
    private var migrationEnabled = false
    /**
     * Set only when queryDevice succeeds; onDestroy uses it to detach deviceListener.
     */
    private var device: IDevice? = null
    private val logTag = DevicesDetailActivity::class.java.simpleName
    @get:JvmName("deviceBusinessLazy") private val deviceBusiness: DeviceBusiness by lazy { DeviceBusiness() }
    /**
     * The same string is the key checked in the gateway status reply and the key written into the
     * migration bundle.
     */
    private val transferStatusKey = "transferStatus"


    /**
     * Resolved once on first use and may be null, in which case a diagnosis tap does nothing.
     */
    private val absNetDiagnosisService: NetDiagnosisService? by lazy {
        MicroServiceManager.b()
            .a(NetDiagnosisService::class.java.name)
    }

    /**
     * Registered on the IDevice once queryDevice succeeds; only info updates are handled and the
     * other events are ignored.
     */
    private val deviceListener = object : IDeviceListener {
        override fun onDevInfoUpdate(devId: String?) {
            // Rereads the bean from the SDK cache rather than trusting the event alone; a null
            // result leaves the screen unchanged.
            val newDevice = ThingHomeSdk.getDataInstance().getDeviceBean(devId)
            newDevice?.let {
                deviceBean = it
                updateDeviceImage()
                operationValueName.text = deviceBean?.name
                operationValueDeviceId.text = deviceBean?.devId
            }
        }

        override fun onStatusChanged(devId: String?, online: Boolean) {}

        override fun onNetworkStatusChanged(devId: String?, status: Boolean) {}

        override fun onRemoved(devId: String?) {}

        override fun onDpUpdate(devId: String?, dpStr: String?) {}
    }

    private fun updateOtaInfo() {
        // Both indicators are hidden first so a stale icon or text does not show while the request
        // is pending.
        vUpdate.visibility = View.GONE
        tvHardwareVersion.visibility = View.GONE
        deviceBean?.let { bean ->
            val otaInstance = if (bean.isZigBeeSubDev)
                ThingHomeSdk.newOTAInstance(bean.meshId, bean.devId, bean.nodeId)
            else
                ThingHomeSdk.newOTAInstance(bean.devId)

            otaInstance.getOtaInfo(object : IGetOtaInfoCallback {
                // A failed query still shows the plain version text, so the row is not left with
                // neither indicator.
                override fun onFailure(code: String?, error: String?) {
                    tvHardwareVersion.visibility = View.VISIBLE
                    tvHardwareVersion.text = getString(R.string.hardware_version_text)
                }

                override fun onSuccess(upgradeInfoBeans: MutableList<UpgradeInfoBean>?) {
                    // Picks the first entry whose upgradeStatus is not 0: for statuses [0, 2] it
                    // finds the second and shows the update icon, while a null or empty list, or
                    // all zeros, falls through to the version text.
                    upgradeInfoBeans?.find { upgradeInfo ->
                        when (upgradeInfo.upgradeStatus) {
                            0 -> false // No upgrade required
                            else -> true // Upgrade required
                        }
                    }?.let {
                        // Show firmware icon if upgrade is required
                        vUpdate.visibility = View.VISIBLE
                    } ?: run {
                        // Show the hardware version text otherwise
                        tvHardwareVersion.visibility = View.VISIBLE
                        tvHardwareVersion.text = getString(R.string.hardware_version_text)
                    }
                }
            })
        }
    }

    private fun updateMigrationVisibility() {
        // The migration entry needs both the GATEWAY_REPLACE permission and migrationEnabled;
        // missing either hides it and its divider. Showing it also reveals the others container,
        // which this class never hides again.
        proceedIfPermitted(UserPermissionsEnum.GATEWAY_REPLACE.code, {
            if (migrationEnabled) {
                dividerMigration.visibility = View.VISIBLE
                rlMigration.visibility = View.VISIBLE
                showOtherContainer()
            } else {
                dividerMigration.visibility = View.GONE
                rlMigration.visibility = View.GONE
            }
        }, {
            dividerMigration.visibility = View.GONE
            rlMigration.visibility = View.GONE
        })
    }

    private fun updateOtaVisibility(){
        // Only called when the OTA caller service's v0 returns true for this device; the
        // permission then decides the hardware row, which in turn gates the OTA query in onResume.
        proceedIfPermitted(UserPermissionsEnum.DEVICE_OTA.code, {
            rlHardwareVersion.visibility = View.VISIBLE
        }, {
            rlHardwareVersion.visibility = View.GONE
        })
    }

    private fun loadGatewayStatus(devId: String) {
        deviceBusiness.enableGateway(devId, object : Business.ResultListener<Boolean> {
            override fun onSuccess(bizResponse: BusinessResponse?, value: Boolean?, msg: String?) {
                // Null or false counts as disabled, and visibility is re-evaluated at once with
                // the new value.
                migrationEnabled = value == true
                updateMigrationVisibility()
            }

            // A failed request leaves migrationEnabled unchanged, so on first load the entry stays
            // hidden.
            override fun onFailure(bizResponse: BusinessResponse?, value: Boolean?, msg: String?) {
                // Empty body
            }
        })
    }

    private fun dismissDialog() {
        // Does nothing before the rename dialog has been created.
        dialog?.let {
            dialog?.dismiss()
        }
    }

    private fun getNetDiagnosisService(): NetDiagnosisService? {
        return absNetDiagnosisService
    }

    private fun getDeviceBusiness(): DeviceBusiness {
        return deviceBusiness
    }

    /**
     * Runs on each migration row tap: it asks the server for this gateway's migration state and,
     * if there is one, routes to the GatewayMigration page with it.
     */
    private fun checkGatewayMigration(devId: String) {
        getDeviceBusiness().getGatewayStatus(
            devId,
            object : Business.ResultListener<Map<String, Any>> {
                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: Map<String, Any>?,
                    bizError: String?
                ) {
                    // A null result or a reply without the transferStatus key ends here with no
                    // message shown.
                    if (bizResult?.containsKey(transferStatusKey) != true) {
                        return
                    }
                    // The name comes from the SDK cache, not from the deviceBean field.
                    val bean = ThingHomeSdk.getDataInstance().getDeviceBean(devId)
                    val devName = bean?.name
                    val urlBuilder = UrlBuilder(this@DevicesDetailActivity, "GatewayMigration")

                    val bundle = Bundle()
                    // Gateway IDs and the status are copied from the reply as strings, then the
                    // device ID and name are added under dev_id and dev_name.
                    bundle.putString("sourceGwId", bizResult?.get("sourceGwId") as String?)
                    bundle.putString("targetGwId", bizResult?.get("targetGwId") as String?)
                    bundle.putString(transferStatusKey, bizResult?.get(transferStatusKey) as String?)
                    bundle.putString("dev_id", devId)
                    bundle.putString("dev_name", devName)

                    urlBuilder.b(bundle)
                    UrlRouter.d(urlBuilder)
                }

                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: Map<String, Any>?,
                    bizError: String?
                ) {
                    // Shows the server's error message; a null response passes null to the toast.
                    ToastUtil.showToast(bizResponse?.errorMsg)
                }
            })
    }

    private fun updateNetDiagnosis(deviceBean: DeviceBean) {
        // Starts hidden so that the early returns below leave the entry off.
        rlCheckDevNet.visibility = View.GONE
        // Hide the item of the network diagnost in the share device interface
        if (deviceBean.isShare) return
        // Only devices with this base attribute bit get the network diagnosis entry
        val netDiagnosisMask = 1L shl 10
        // Example: a baseAttribute of 1024 has bit 10 set and shows the entry; 1023 has it clear
        // and returns here.
        if ((deviceBean.baseAttribute and netDiagnosisMask) == 0L) {
            return
        }
        rlCheckDevNet.visibility = View.VISIBLE
        // The click listener is attached only here, so onClick reaches its diagnosis branch only
        // for devices that passed both checks.
        showOtherContainer()
        rlCheckDevNet.setOnClickListener(this)
    }

    private fun updateDeviceImage() {
        when {
            // A null bean and an empty icon URL both load the bundled default drawable as a
            // resource URI.
            deviceBean == null -> {
                devicesImage.setImageURI(
                    UriUtil.getUriForResourceId(R.drawable.ic_industry_device_default).toString()
                )
                return
            }
            // An empty or null icon URL falls back to the default drawable.
            deviceBean?.iconUrl.isNullOrEmpty() -> {
                devicesImage.setImageURI(
                    UriUtil.getUriForResourceId(R.drawable.ic_industry_device_default).toString()
                )
                return
            }
            else -> {
                devicesImage.setImageURI(deviceBean?.iconUrl)
            }
        }
    }

    /**
     * makes [R.id.llOtherContainer] and [R.id.tvOthersTip] visible
     */
    private fun showOtherContainer() {
        llOtherContainer.visibility = View.VISIBLE
        tvOthersTip.visibility = View.VISIBLE
    }

    private fun showUnlinkDialog() {
        // The confirm action of the unlink dialog runs unbindDevice.
        createUnlinkDialog({
            unbindDevice()
        }).createDialog()
    }

    private fun unbindDevice() {
        // The ID is read from the current bean when the user confirms, not when the dialog opens.
        val devId: String = deviceBean?.devId!!
        DeviceService.removeDevice(devId, object : IndustryCallBack {
            override fun onError(code: Int, msg: String) {
                // The removal error message is shown as is, and the screen stays open.
                ToastUtil.showToast(msg)
            }

            override fun onSuccess() {
                ToastUtil.showResToast(R.string.device_unbind_success)
                // After removal, a page-close event is posted on the SDK bus and ActivityUtils.d
                // is called before this screen finishes.
                ThingSmartSdk.getEventBus().post(PageCloseEventModel())
                ActivityUtils.d()
                finish()
            }
        })
    }

    private fun initView() {
        // Must run right after setContentView and before any lateinit view field is read.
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

    fun getOtaCallerService(): AbsOtaCallerService? {
        return otaCallerService
    }

    fun getDeviceBean() = deviceBean

    /**
     * Replaces the bean without refreshing any view; later image updates and clicks will use it.
     */
    fun setDeviceBean(deviceBean: DeviceBean?) {
        this.deviceBean = deviceBean
    }


    override fun onClick(viewFrom: View?) {
        // Only the diagnosis row is routed here; nothing happens if the bean or the diagnosis
        // service is null.
        when (viewFrom?.id) {
            R.id.rlCheckDevNet -> {
                deviceBean?.let { bean ->
                    getNetDiagnosisService()?.gotoPanelNetDiagnosis(
                        this@DevicesDetailActivity, bean.devId
                    )
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_devices_detail)

        initView()

        otaCallerService = MicroContext.d().a(AbsOtaCallerService::class.java.name)

        // A missing extra becomes an empty string, so an absent ID and an empty ID both close the
        // screen.
        val devId = intent.getStringExtra("DeviceId") ?: ""
        if (devId.isEmpty()) {
            finish()
            return
        }
        // The bean must already be in the SDK's local cache; a device that is not cached also
        // closes the screen.
        deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(devId)
        if (deviceBean == null) {
            finish()
            return
        }

        DeviceService.queryDevice(devId, object : IndustryValueCallBack<IDevice> {
            override fun onSuccess(value: IDevice) {
                device = value
                // The device is stored even if the screen is gone, but the listener is added only
                // while the activity is alive, so a reply after onDestroy leaves no listener
                // attached.
                if (isDestroyed) return
                device?.addListener(deviceListener)
            }

            override fun onError(code: Int, msg: String) {
                // Empty body
            }
        })

        updateDeviceImage()

        title = ""

        operationValueName.text = deviceBean?.name
        operationValueDeviceId.text = deviceBean?.devId

        operationCopy.setOnClickListener {
            val cmb = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // Both the clip label and its text are the device ID.
            val clip = ClipData.newPlainText(deviceBean?.devId, deviceBean?.devId)
            cmb.setPrimaryClip(clip)
            ToastUtil.showResToast(R.string.device_id_copied)
        }

        unlinkDevice.setOnClickListener {
            showUnlinkDialog()
        }

        // Hides the unlink button without DEVICE_UNBIND; the permitted branch does nothing and
        // keeps the layout's visibility.
        proceedIfPermitted(UserPermissionsEnum.DEVICE_UNBIND.code,{},{unlinkDevice.visibility=View.GONE})

        otaCallerService?.let {
            // When v0 returns true for this ID, the hardware row follows the OTA permission, the
            // diagnosis divider shows and a tap passes the device ID to s0; otherwise the row and
            // divider are hidden.
            if (it.v0(devId)) {
                updateOtaVisibility()
                // show divider for diagnosis item
                dividerCheckNetwork.visibility = View.VISIBLE
                showOtherContainer()
                rlHardwareVersion.setOnClickListener { view ->
                    it.s0(view.context, devId)
                }

            } else {
                rlHardwareVersion.visibility = View.GONE
                dividerCheckNetwork.visibility = View.GONE
            }
        }
        // The device handle is created once from the ID at this point and reused by every rename.
        val thingDevice = ThingHomeSdk.newDeviceInstance(deviceBean?.devId)
        renameImageView.setOnClickListener {
            // The dialog is stored in the field so the callbacks below can close it; the lambda
            // returns false right after starting the request, before any reply.
            dialog = DialogHelperUtil.showEditDialog(this, R.string.device_rename_title, deviceBean?.name) { content ->
                thingDevice.renameDevice(content, object : IResultCallback {
                    override fun onError(code: String?, error: String?) {
                        ToastUtil.showResToast(R.string.device_rename_failed)
                        dismissDialog()
                    }

                    override fun onSuccess() {
                        operationValueName.text = content
                        // Updates only the local bean copy and the label; the image is not
                        // reloaded.
                        deviceBean?.name = content

                        ToastUtil.showResToast(R.string.device_rename_success)
                        dismissDialog()
                    }
                })

                false
            }
        }
        // devId is captured here in onCreate, not read from the bean at tap time.
        rlMigration.setOnClickListener { checkGatewayMigration(devId) }
        // Load whether the gateway migration entry is available
        loadGatewayStatus(devId)
        // Add network diagnosis
        updateNetDiagnosis(deviceBean!!)

        // Init the migration entry visibility
        updateMigrationVisibility()
        // Each permission event re-runs the migration, OTA and unlink checks. Unlike onCreate, the
        // unlink button is shown again when permitted, and the OTA row is rechecked only while v0
        // still returns true. The observer is tied to this activity's lifecycle.
        ThingLiveBus.of(EventOfUserPermissions::class.java).a().observe(this, {
            updateMigrationVisibility()
            otaCallerService?.let {
                if (it.v0(devId)) {
                    updateOtaVisibility()
                }
            }
            proceedIfPermitted(UserPermissionsEnum.DEVICE_UNBIND.code,{unlinkDevice.visibility=View.VISIBLE},{unlinkDevice.visibility=View.GONE})

        })
    }


    override fun onDestroy() {
        // device is still null if the query failed or has not replied, so nothing is removed then.
        device?.removeListener(deviceListener)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Only query OTA info when the hardware version item is shown
        if (rlHardwareVersion.visibility == View.VISIBLE) {
            // Runs on every resume while the row is visible, so the icon and text are refreshed
            // each time the screen returns to the front.
            updateOtaInfo()
        }
    }
}
