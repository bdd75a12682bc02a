/*
 * Backs a device or group detail screen. initFromIntent reads the extras, loads the matching bean,
 * asks DeviceBusinessService for the asset id, obtains the IThingDevice or IThingGroup and
 * registers a listener on it, then publishes results through the LiveData fields. The isGroup flag
 * decides which half runs, so it must be read before any loading step, and the device or group
 * object must exist before its listener is registered. Removal and renaming go through services
 * and report back through LiveData or lambdas. onCleared unregisters the listeners and destroys
 * both repositories.
 */
package com.calverex.industry.device_detail.viewmodel

import android.content.Context
import android.content.Intent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calverex.industry.device.api.DeviceBusinessService
import com.calverex.industry.device.api.IIndustryDeviceDataCallback
import com.calverex.industry.device.api.bean.IndustryDeviceDetailBean
import com.calverex.industry.device_detail.model.DeviceDetailInfoModel
import com.calverex.industry.device_detail.utils.DeviceDetailConstant
import com.calverex.industry.device_detail.utils.getNoOpHandler
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.businessinject.BusinessInjectManager
import com.calverex.smart.commonbiz.relation.api.AbsRelationService
import com.calverex.smart.device.remove.api.AbsDeviceRemoveService
import com.calverex.smart.device.remove.api.callback.RemoveHandlerMessageCallback
import com.calverex.smart.device.remove.api.callback.RemoveLoadingStatusCallback
import com.calverex.smart.panel.utils.RedDotVisibleHelper
import com.calverex.smart.sdk.api.IDevListener
import com.calverex.smart.sdk.api.IGroupListener
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.api.IThingDevice
import com.calverex.smart.sdk.api.IThingGroup
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import com.calverex.smart.thingsmart_device_detail.api.IPluginDeviceDetailCustomConfigService
import com.calverex.smart.thingsmart_device_detail.repo.DeviceRepository
import com.calverex.smart.thingsmart_device_detail.repo.DeviceSharedRepository
import com.calverex.smart.thingsmart_device_detail.repository.IDeviceRepository
import com.calverex.smart.thingsmart_device_detail.repository.IDeviceSharedRepository
import java.lang.reflect.Proxy

/**
 * @Description 设备详情ViewModel，采用MVVM模式封装设备详情逻辑
 */
class DeviceDetailViewModel : ViewModel() {
    /**
     * Used as the log tag for every L call in this class.
     */
    val tag = "DeviceDetailViewModel"
    
    // 设备基本信息
    var devId:String? = ""
        /**
         * Only this class assigns it; initFromIntent turns a missing extra into an empty string,
         * so after that call it is never null.
         */
        private set
    // 可能以String类型传入
    private var sourceType = -1
    /**
     * Stays -1 when the extra is absent; it is passed to the data provider only when isGroup is
     * true.
     */
    private var groupId = -1L
    /**
     * Set only for a non-group screen, so registering the device listener, renaming and
     * unregistering all do nothing for a group.
     */
    private var thingDevice: IThingDevice? = null
    private var thingGroup: IThingGroup? = null
    
    // 设备状态标志
    val stateFlag = MutableLiveData<Boolean>()
    /**
     * Chooses between the device and group branches in every load and init method.
     */
    private var isGroup = false
    /**
     * The JvmName keeps the generated getter from clashing on the JVM with the explicit
     * getDeviceBean() function below.
     */
    @get:JvmName("deviceBeanOrNull") var deviceBean: DeviceBean? = null
        private set
    /**
     * Refreshed by loadGroupBean whenever the group listener reports an info update.
     */
    private var groupBean: GroupBean? = null
    // 初始名称，用于比较是否被修改
    private var initialName: String? = null
    // 当前名称
    private var currentName: String? = null
    // 项目可见性映射表
    val itemVisibility = MutableLiveData(
        linkedMapOf(
            "industry_check_device_network" to true,
            "industry_check_firmware_update" to true,
            "industry_sub_device_migrate" to true,
            "industry_net_setting" to true
        )
    )

    // 其他变量
    private var extraValue: String? = ""
    /**
     * Every LiveData here is written with postValue, which may be called from any thread; if
     * several values are posted before the main thread runs, observers see only the last one.
     */
    val deviceNameLive = MutableLiveData<String>()
    val assetIdLive = MutableLiveData<String>()
    /**
     * Toggled only by removeLoadingCallback while removal runs.
     */
    val loadingState = MutableLiveData<Boolean>()
    /**
     * Set to true when removal reports error code 1013.
     */
    val warningState = MutableLiveData<Boolean>()
    /**
     * Set to true when removal reports error code 1019.
     */
    val restrictedState = MutableLiveData<Boolean>()
    val removeState = MutableLiveData<Boolean>()
    
    // 服务相关
    private val absRelationService by lazy {
        // Each service lookup runs once, on first access, and the result is cached; the nullable
        // cast yields null when no service is found.
        MicroServiceManager.getInstance().findService(AbsRelationService::class.java.name) as AbsRelationService?
    }
    
    /**
     * When this resolves to null, removeDevice does nothing and no callback fires.
     */
    val absDeviceRemoveService by lazy {
        MicroServiceManager.getInstance().findService(AbsDeviceRemoveService::class.java.name) as AbsDeviceRemoveService?
    }
    
    /**
     * Consulted before the data provider when loading the device bean.
     */
    val iPluginCustomConfig by lazy {
        MicroServiceManager.getInstance().findService(IPluginDeviceDetailCustomConfigService::class.java.name) as IPluginDeviceDetailCustomConfigService?
    }
    
    // 仓库相关
    val iDeviceSharedRepository: IDeviceSharedRepository by lazy { DeviceSharedRepository() }
    /**
     * Both repositories are lazy, but onCleared calls onDestroy on each, which creates any
     * repository that was never used.
     */
    val iDeviceRepository: IDeviceRepository by lazy { DeviceRepository() }

    /**
     * 删除设备的回调实现
     */
    private val removeHandlerCallback = RemoveHandlerMessageCallback { errorCode ->
        handleRemoveError(errorCode)
    }
    
    /**
     * Mirrors the removal service's loading show and hide calls into loadingState.
     */
    private val removeLoadingCallback = object : RemoveLoadingStatusCallback {
        override fun hideLoading() {
            loadingState.postValue(false)
        }

        override fun showLoading() {
            loadingState.postValue(true)
        }
    }

    /**
     * 设置项目可见性
     */
    fun setItemVisible(item: String, show: Boolean) {
        // Changes the current map in place, then posts a copy so observers receive a new instance.
        // For example, setItemVisible("industry_net_setting", false) keeps that key's position in
        // the LinkedHashMap, while an unknown key is added at the end.
        val currentMap = itemVisibility.value
        currentMap?.put(item, show)
        if (currentMap != null) {
            itemVisibility.postValue(LinkedHashMap(currentMap))
        }
    }

    /**
     * 初始化设备详情数据
     */
    fun initFromIntent(intent: Intent) {
        // Publishes the intent to the shared model before any loading, so other code reading the
        // model sees the same extras.
        DeviceDetailInfoModel.intent = intent
        // 获取基本参数
        sourceType = intent.getIntExtra(DeviceDetailConstant.moreTypeKey, -1)
        var stringSourceType: String? = null
        if (sourceType == -1) {
            stringSourceType = intent.getStringExtra(DeviceDetailConstant.moreTypeKey)
            // For example, "3" becomes 3, while a non-numeric string makes toInt() throw.
            sourceType = stringSourceType?.toInt() ?: -1
        }
        devId = intent.getStringExtra(DeviceDetailConstant.devIdKey) ?: ""
        // extraValue and initialName are both read from the name extra.
        extraValue = intent.getStringExtra(DeviceDetailConstant.nameKey)
        groupId = intent.getLongExtra(DeviceDetailConstant.groupIdKey, -1)
        isGroup = intent.getBooleanExtra(DeviceDetailConstant.isGroupKey, false)
        
        // 设置初始名称
        initialName = intent.getStringExtra(DeviceDetailConstant.nameKey)
        // Both names start equal, so buildResultIntent adds no title unless a rename succeeds.
        currentName = initialName
        
        devId?.let { RedDotVisibleHelper.updateRedDotVisible(it) }
        
        // 加载数据
        loadDeviceBean()
        loadGroupBean()
        fetchDeviceDetail()
        initThingGroup()
        initThingDevice()
        registerDeviceListener()
        registerGroupListener()

        // The shared model receives the id values only after loading has started.
        DeviceDetailInfoModel.devId = devId
        DeviceDetailInfoModel.groupId = groupId
    }

    /**
     * 初始化设备对象
     */
    private fun initThingDevice() {
        if (!isGroup) {
            thingDevice = BusinessInjectManager.getInstance().getDataProvider().getThingDevice(devId)
        }
    }

    /**
     * 初始化群组对象
     */
    fun initThingGroup() {
        if (isGroup) {
            thingGroup = BusinessInjectManager.getInstance().getDataProvider().getThingGroup(groupId)
        }
    }

    /**
     * 加载设备Bean信息
     */
    fun loadDeviceBean() {
        // The custom config service takes priority; the data provider is used only when it returns
        // null.
        if (!isGroup) {
            devId?.let {
                deviceBean = iPluginCustomConfig?.getDeviceBean(it)
                if (deviceBean == null) {
                    deviceBean = BusinessInjectManager.getInstance().getDataProvider().getDeviceBean(it)
                }
            }
            // Posts null when neither source finds a bean.
            deviceNameLive.postValue(deviceBean?.name)
        }
    }

    /**
     * 加载群组Bean信息
     */
    fun loadGroupBean() {
        if (isGroup) {
            groupBean = BusinessInjectManager.getInstance().getDataProvider().getGroupBean(groupId)
        }
    }

    /**
     * 获取设备Bean
     */
    fun getDeviceBean(): DeviceBean? = deviceBean

    /**
     * 获取设备详情
     */
    private fun fetchDeviceDetail() {
        // Because devId is never null after initFromIntent, the query also runs with an empty id.
        devId?.let { id ->
            val service = MicroServiceManager.getInstance().findService(
                DeviceBusinessService::class.java.name
            ) as DeviceBusinessService?
            
            service?.queryDeviceDetail(id, object : IIndustryDeviceDataCallback<IndustryDeviceDetailBean> {
                override fun onSuccess(result: IndustryDeviceDetailBean) {
                    // Only the asset id from the detail result is used.
                    assetIdLive.postValue(result.assetId)
                }
    
                override fun onError(errorCode: String, errorMsg: String) {
                    L.w(tag, "getDeviceDetail error code=$errorCode,error=$errorMsg")
                }
            })
        }
    }

    /**
     * 注册设备监听器
     */
    private fun registerDeviceListener() {
        // Every event except onDevInfoUpdate is forwarded to a dynamic proxy built from
        // getNoOpHandler; only onDevInfoUpdate does work here.
        thingDevice?.let { device ->
            val devListenerProxy = Proxy.newProxyInstance(
                IDevListener::class.java.classLoader,
                arrayOf(IDevListener::class.java),
                getNoOpHandler()
            ) as IDevListener
            
            device.registerDevListener(object : IDevListener {
                override fun onStatusChanged(devId: String?, online: Boolean) {
                    devListenerProxy.onStatusChanged(devId, online)
                }

                override fun onNetworkStatusChanged(devId: String?, status: Boolean) {
                    devListenerProxy.onNetworkStatusChanged(devId, status)
                }

                override fun onDevInfoUpdate(devId: String?) {
                    // Reloads the bean, which also reposts the device name.
                    loadDeviceBean()
                    L.e(tag, "onDeviceBeanChange")
                }

                override fun onRemoved(devId: String?) {
                    devListenerProxy.onRemoved(devId)
                }

                override fun onDpUpdate(devId: String?, dpStr: String?) {
                    devListenerProxy.onDpUpdate(devId, dpStr)
                }
            })
        }
    }

    /**
     * 注册群组监听器
     */
    private fun registerGroupListener() {
        thingGroup?.let { group ->
            val groupListenerProxy = Proxy.newProxyInstance(
                IGroupListener::class.java.classLoader,
                arrayOf(IGroupListener::class.java),
                getNoOpHandler()
            ) as IGroupListener
            
            // Only group info updates act here, by reloading groupBean; the other events go to the
            // proxy.
            group.registerGroupListener(object : IGroupListener {
                override fun onDpUpdate(groupId: Long, dps: String?) {
                    groupListenerProxy.onDpUpdate(groupId, dps)
                }

                override fun onDpCodeUpdate(groupId: Long, dpCodeMap: Map<String, Any>?) {
                    groupListenerProxy.onDpCodeUpdate(groupId, dpCodeMap)
                }

                override fun onGroupInfoUpdate(groupId: Long) {
                    loadGroupBean()
                }

                override fun onGroupRemoved(groupId: Long) {
                    groupListenerProxy.onGroupRemoved(groupId)
                }
            })
        }
    }

    /**
     * 删除设备
     */
    fun removeDevice(context: Context) {
        // Passes devId as it stands, which may be an empty string.
        absDeviceRemoveService?.removeDevice(
            context, devId, removeLoadingCallback, removeHandlerCallback
        )
    }

    /**
     * 处理删除错误
     */
    private fun handleRemoveError(errorCode: Int?) {
        // Any other code, including null, changes no state.
        when (errorCode) {
            1019 -> {
                restrictedState.postValue(true)
            }
            1013 -> {
                warningState.postValue(true)
            }
            else -> {
                // 其他错误暂不处理
            }
        }
    }
    
    /**
     * 重命名设备
     */
    fun renameDevice(name: String, onSuccess: (() -> Unit)?, onError: (() -> Unit)?) {
        // Does nothing for a group, and neither callback fires.
        thingDevice?.renameDevice(name, object : IResultCallback {
            override fun onError(code: String?, error: String?) {
                L.e(tag, "renameDevice error code=$code,error=$error")
                onError?.invoke()
            }

            override fun onSuccess() {
                // 更新当前名称
                currentName = name
                // 通知UI更新
                deviceNameLive.postValue(name)
                onSuccess?.invoke()
            }
        })
    }

    /**
     * 生成返回结果Intent
     */
    fun buildResultIntent(): Intent {
        val intent = Intent()
        // Kotlin != compares by equals, so renaming back to the initial name adds no title extra.
        if (currentName != initialName) {
            intent.putExtra(DeviceDetailConstant.extraResultChangeTitleKey, currentName)
        }
        // The need-exit flag is set to true on every result intent.
        intent.putExtra(DeviceDetailConstant.extraResultNeedExitKey, true)
        return intent
    }

    /**
     * 设置状态标志
     */
    fun setStateFlag(value: Boolean) {
        // Uses postValue, so the flag can be set from any thread.
        stateFlag.postValue(value)
    }

    /**
     * 清理资源
     */
    override fun onCleared() {
        super.onCleared()
        // Each listener is unregistered only if its object was created, which matches the branch
        // that registered it.
        thingDevice?.unRegisterDevListener()
        thingGroup?.unRegisterGroupListener()
        iDeviceRepository.onDestroy()
        iDeviceSharedRepository.onDestroy()
    }
}
