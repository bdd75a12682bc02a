/*
 * Keeps the current home's arm state, read through the security link service: the mode, a
 * countdown before a new mode takes effect, SOS, alarm state and tips for offline devices. Callers
 * trigger the refresh and load methods, and pages observe the LiveData getters. Mode taps come in
 * through ArmedObserver.bindFragment into requestMode. A mode with a delay starts a coroutine
 * timer that reads the state again when it ends. The device list is cached from the last home
 * request and is reused for the gateway states, the arm count and the check for a home with no
 * devices.
 */
package com.calverex.security.armed.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.calverex.sdk.security.enums.ModeType
import com.calverex.sdk.security.link.api.AbsThingSecurityLink
import com.calverex.security.arm.plugin.fragment.ArmedFragment
import com.calverex.security.armed.R
import com.calverex.security.armed.bean.ArmedCountBean
import com.calverex.security.armed.bean.DeviceArmedState
import com.calverex.security.vas.service.api.VasResultCallback
import com.calverex.security.vas.skill.api.VasPackageService
import com.calverex.smart.api.MicroContext
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.commonbiz.api.family.OnFamilyChangeObserver
import com.calverex.smart.homearmed.base.service.FamilyStatusBean
import com.calverex.smart.homearmed.base.util.DeviceUtils
import com.calverex.smart.sdk.bean.DeviceBean
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** The current home's arm state over the arming link: mode, countdown, SOS, alarm and the devices' tips. */
class ArmedHomeViewModel(application: Application) : AndroidViewModel(application) {
    private val serviceTab = MutableLiveData<Boolean>()
    private val alarmTips = MutableLiveData<ArrayList<String>>()
    private val familyStatus = MutableLiveData<FamilyStatusBean>()
    private val armedCount = MutableLiveData<ArmedCountBean>()
    private val deviceArmedState = MutableLiveData<DeviceArmedState>()
    private val sosState = MutableLiveData<Int>()
    private val armedMode = MutableLiveData<Int>()
    private val alarming = MutableLiveData<Boolean>()
    private val confirmDialog = MutableLiveData<Boolean>()
    private val loading = MutableLiveData<Boolean>()
    private val loadDone = MutableLiveData<Boolean>()
    /**
     * There is one observer per view model, so binding a new panel replaces the old one.
     */
    private val observer = ArmedObserver()
    /**
     * This starts empty and is filled only by refreshArmedState, so requestMode sees no devices
     * until a refresh has finished.
     */
    private var devices: List<DeviceBean> = emptyList()
    /**
     * This is set before the link confirms the change, so it can run ahead of what the link
     * reports.
     */
    private var mode = ModeType.MODE_DISARMED
    /**
     * This holds at most one timer, which endCountdownIn replaces.
     */
    private var countdownEnd: Job? = null
    /**
     * When the home changes, a FamilyShiftBean with the new id and name is posted for the page.
     */
    private val familyObserver = OnFamilyChangeObserver { id, name -> familyStatus.value = FamilyStatusBean.FamilyShiftBean(id, name) }

    /**
     * The service is looked up on every access, so each method stops early while no link service
     * is registered.
     */
    private val link get() = MicroContext.findServiceByInterface<AbsThingSecurityLink>(AbsThingSecurityLink::class.java.name)
    private val familyService get() = MicroContext.findServiceByInterface<AbsFamilyService>(AbsFamilyService::class.java.name)
    /**
     * This falls back to 0 when there is no family service.
     */
    private val homeId get() = familyService?.currentHomeId ?: 0L

    init {
        // The registration lasts as long as the view model and is undone in onCleared.
        familyService?.registerFamilyChangeObserver(familyObserver)
    }

    override fun onCleared() {
        familyService?.unregisterFamilyChangeObserver(familyObserver)
    }

    fun serviceTabData(): LiveData<Boolean> = serviceTab
    fun alarmTipsData(): LiveData<ArrayList<String>> = alarmTips
    fun familyStatusData(): LiveData<FamilyStatusBean> = familyStatus
    fun armedCountData(): LiveData<ArmedCountBean> = armedCount
    fun deviceArmedStateData(): LiveData<DeviceArmedState> = deviceArmedState
    fun sosStateData(): LiveData<Int> = sosState
    fun armedModeData(): LiveData<Int> = armedMode
    fun alarmingData(): LiveData<Boolean> = alarming
    fun confirmDialogData(): LiveData<Boolean> = confirmDialog
    fun loadingData(): LiveData<Boolean> = loading
    fun loadDoneData(): LiveData<Boolean> = loadDone
    fun armedObserver() = observer

    /** The mode asked for last (it may still be counting down). */
    fun currentMode() = mode

    /** Each device of the home by name, with whether it followed the last mode change (online ones do). */
    fun gatewayStates(): List<Pair<String, Boolean>> = devices.map { (it.name ?: it.devId) to (it.isOnline == true) }

    fun updateAlarmTips(tips: ArrayList<String>) {
        alarmTips.value = tips
    }

    /** Reads the mode with any countdown, and the home's devices: each offline one becomes a tip. */
    fun refreshArmedState() {
        val link = link ?: return
        // This is a pair of the pending mode and its remaining seconds, or null when no change is
        // under way.
        val pending = link.pendingMode(homeId)
        mode = pending?.first ?: link.currentMode(homeId)
        // For example, a pending arm with 20 seconds left gives ArmedCountBean(arm code, 20). With
        // nothing pending the seconds are 0.
        armedCount.value = ArmedCountBean(mode.code, pending?.second ?: 0)
        // This restarts the timer from the remaining seconds, so a refresh during a countdown does
        // not end it early.
        if (pending != null) endCountdownIn(pending.second)
        DeviceUtils.requestCurrentHome { home ->
            devices = home.deviceList.orEmpty()
            val app = getApplication<Application>()
            // A device whose isOnline is null also counts as offline here, because only true
            // passes.
            alarmTips.value = devices.filter { it.isOnline != true }.mapTo(ArrayList()) { app.getString(R.string.hs_device_offline_tip, it.name) }
            // This signal tells SecurityHomeFragment to rebuild its list from the new devices.
            loadDone.value = true
        }
    }

    fun refreshServiceState() {
        val packages = MicroContext.findServiceByInterface<VasPackageService>(VasPackageService::class.java.name)
        // A missing package service, or a null or false answer, shows no service tab.
        packages?.queryHomePackage(homeId, VasResultCallback.create { serviceTab.value = it == true }) ?: run { serviceTab.value = false }
    }

    /** 0: the home has no device to alarm; 1: SOS is offered; 2: every device is offline. */
    fun loadSosState() = DeviceUtils.requestCurrentHome { home ->
        val list = home.deviceList.orEmpty()
        // This list is fetched anew here rather than taken from the cached devices. Three offline
        // devices give 2, and one online device among them gives 1.
        sosState.value = when {
            list.isEmpty() -> 0
            list.any { it.isOnline == true } -> 1
            else -> 2
        }
    }

    fun loadArmedMode() {
        // The mode code is posted as an Int.
        link?.let { armedMode.value = it.currentMode(homeId).code.toInt() }
    }

    fun loadAlarmingState() {
        link?.let { alarming.value = it.isAlarming(homeId) }
    }

    fun triggerSos() {
        val link = link ?: return
        link.sos(homeId)
        // The alarm state is read back from the link after the SOS rather than assumed.
        alarming.value = link.isAlarming(homeId)
    }

    /** A home without devices has nothing to arm: the page offers the arm set-up instead. */
    private fun requestMode(target: ModeType) {
        val link = link ?: return
        // Disarming is always let through. Any other mode on a home with no cached devices asks
        // for confirmation and sends no change.
        if (devices.isEmpty() && target != ModeType.MODE_DISARMED) {
            confirmDialog.value = true
            return
        }
        loading.value = true
        mode = target
        // The link returns the delay in seconds before the new mode takes effect, and 0 means it
        // takes effect at once.
        val delaySeconds = link.changeMode(homeId, target)
        loading.value = false
        // The total count and the online count of the cached devices, for example (5, 3) when two
        // are offline.
        deviceArmedState.value = DeviceArmedState(devices.size, devices.count { it.isOnline == true })
        armedCount.value = ArmedCountBean(target.code, delaySeconds)
        // With a delay of 30, the mode is read again after 30000 ms. With 0 it is read at once.
        if (delaySeconds > 0) endCountdownIn(delaySeconds) else loadArmedMode()
    }

    private fun endCountdownIn(seconds: Int) {
        // Any earlier timer is cancelled, so only the latest request's countdown ends in a
        // refresh.
        countdownEnd?.cancel()
        // viewModelScope cancels the timer when the view model is cleared.
        countdownEnd = viewModelScope.launch {
            delay(seconds * 1000L)
            loadArmedMode()
            // If the link still reports a pending mode, this refresh starts another timer for the
            // time left.
            refreshArmedState()
        }
    }

    /** Joins the arming panel to this model while the page lives. */
    inner class ArmedObserver : DefaultLifecycleObserver {
        /**
         * The panel is kept only so its listener can be removed in onDestroy.
         */
        private var fragment: ArmedFragment? = null

        fun bindFragment(armedFragment: ArmedFragment) {
            fragment = armedFragment
            // Each mode tap on the panel goes to requestMode with the chosen mode.
            armedFragment.setOnModeClickListener { requestMode(it) }
        }

        override fun onDestroy(owner: LifecycleOwner) {
            // The listener is removed so the panel no longer calls into this view model after the
            // page ends.
            fragment?.setOnModeClickListener(null)
            fragment = null
        }
    }
}
