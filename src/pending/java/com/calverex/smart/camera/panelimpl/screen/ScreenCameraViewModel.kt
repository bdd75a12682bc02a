/*
 * Runs a camera call screen for one device. It tracks the current ThingCall and reaches the camera
 * through a lazily built CameraRepository. Progress reaches the UI through LiveData fields for
 * player status, call UI state, mute, microphone, local camera, clarity and errors. Call events
 * come in through the ICallInterface overrides once initData has registered with the call model
 * service, so setCurrentCall and setVideoCall must run before initData. onResume starts the
 * connection; onPause, onStop and onDestroy tear it down. The flags openCamera, videoPaused,
 * connected, sessionActive and keepConnect are shared by these paths and cleared by resetState and
 * disconnect.
 */
package com.calverex.smart.camera.panelimpl.screen

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.text.TextUtils
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.api.MicroContext
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.call.module.api.ThingCallSDK
import com.calverex.smart.call.module.api.bean.ThingCall
import com.calverex.smart.call.module.api.bean.ThingTargetState
import com.calverex.smart.call.module.api.ui.ICallInterface
import com.calverex.smart.call.module.api.ui.ICallInterfaceListener
import com.calverex.smart.call.module.api.util.L
import com.calverex.smart.camera.base.utils.DeviceInfoUtils
import com.calverex.smart.camera.camerasdk.thingplayer.callback.IRegistorIOTCListener
import com.calverex.smart.camera.devicecontrol.mode.PTZDirection
import com.calverex.smart.camera.panelimpl.base.vm.BaseMQTTViewModel
import com.calverex.smart.camera.panelimpl.screen.bean.CameraOperaStatus
import com.calverex.smart.camera.panelimpl.screen.bean.ThingCallUIState
import com.calverex.smart.camera.panelimpl.screen.bean.VideoPlayerStatus
import com.calverex.smart.camera.panelimpl.screen.bean.VideoTalkStatus
import com.calverex.smart.camera.panelimpl.screen.repos.CameraRepository
import com.calverex.smart.camera.panelimpl.screen.repos.ScreenCameraListener
import com.calverex.smart.camera.utils.ActivityUtils
import com.calverex.smart.camera.utils.PermissionUtils
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.stencil.component.media.MediaUtils
import com.calverex.stencil.component.media.PlayMediaEnum
import java.nio.ByteBuffer
import java.util.concurrent.atomic.AtomicBoolean

class ScreenCameraViewModel(mDevId: String, lifecycle: Lifecycle) :
    BaseMQTTViewModel(mDevId), DefaultLifecycleObserver, ScreenCameraListener, ICallInterface {

    companion object {
        private const val TAG = "ScreenCameraViewModel"
        /**
         * Marker clarity used for voice calls. startStream keeps it rather than replacing it with
         * the repository clarity, and restoreClarity switches between it and a saved level.
         */
        private const val DEFAULT_CLARITY = 65535
    }

    private val ptzSupported = MutableLiveData<Boolean>()
    private val talkSupported = MutableLiveData<Boolean>()
    private val presetPosition = MutableLiveData<Int>()
    private val clarityLevel = MutableLiveData<Int>()
    /**
     * Last clarity that was applied. When setClarity fails, clarityLevel is set back to this value
     * so the UI reverts.
     */
    private var clarity = 4
    private var videoCall = true
    /**
     * Set by acceptCall and cleared by hangUp.
     */
    private var accepted = false
    /**
     * onDestroy reads this so that a call already hung up does not notify the listener a second
     * time.
     */
    private var hangUp = false
    private val playerStatus = MutableLiveData<VideoPlayerStatus>()
    private val audioStatus = MutableLiveData<CameraOperaStatus>()
    private val muteStatus = MutableLiveData<CameraOperaStatus>()
    private val videoTalkStatus = MutableLiveData<VideoTalkStatus>()
    private val lifecycle: Lifecycle = lifecycle
    /**
     * Result of the last connectCameraChannel request, copied into every VideoTalkStatus that is
     * posted.
     */
    private var connected = false
    /**
     * Set after connectVideoTalk succeeds; while it is set, startCameraPreview resumes through p()
     * before posting status.
     */
    private var videoPaused = false
    /**
     * Holds the result of w() from startCameraPreview. It decides whether openCameraAsync opens
     * the camera or calls connectVideoTalk, and it gates connectCameraChannel.
     */
    private var openCamera = false
    /**
     * t sets both listener fields to the same value. C returns interfaceListener, while the call
     * flow methods go through callInterfaceListener.
     */
    private var callInterfaceListener: ICallInterfaceListener? = null
    private val error = MutableLiveData<Int>()
    /**
     * Lazy so the repository is first built inside init through getCameraRepository.
     */
    private val cameraRepos = lazy { CameraRepository(mDevId) }
    private var interfaceListener: ICallInterfaceListener? = null
    private val callUiState = MutableLiveData<ThingCallUIState>()
    private val callUiStateLive = callUiState
    private var currentCall: ThingCall? = null
    private val deviceNameLive = MutableLiveData<String>()
    /**
     * Falls back to an empty string when the home proxy, data instance or device bean is null.
     */
    private val deviceName = lazy {
        ThingIPCSdk.getHomeProxy()?.getDataInstance()?.getDeviceBean(mDevId)?.name ?: ""
    }
    /**
     * Set true only after onSessionStatusChanged takes its connect branch, and cleared again by
     * startStream and disconnect. While it is true, a later status outside the busy and exempt
     * codes disconnects the call.
     */
    private var sessionActive = false
    /**
     * When true, disconnect skips the repository's d() call and leaves the connection up.
     */
    private var keepConnect = false

    // Set while a video talk connect request is in flight
    private val videoTalkPending = AtomicBoolean(false)
    // Set while a microphone start request is in flight
    private val micPending = AtomicBoolean(false)

    init {
        lifecycle.a(this)
        val repos = getCameraRepository()
        repos.q(this)
        lifecycle.a(repos)
        lifecycle.b()
    }

    private fun getCameraRepository() = cameraRepos.value

    private fun getDefaultPresetPosition() = 0

    /**
     * Clarity as currently reported by the repository's g(). Used for video calls in initData and
     * startStream.
     */
    fun getRepoClarity() = getCameraRepository().g()

    fun getTalkSupported(): LiveData<Boolean> = talkSupported

    fun getPtzSupported(): LiveData<Boolean> = ptzSupported

    private val isTalkSupported: Boolean
        get() {
            val isSupport = false
            return isSupport
        }

    /**
     * The null-safe chain yields false when I() or its B3() is null, not only when the query
     * returns false.
     */
    private val isPtzSupported: Boolean
        get() = I()?.B3()?.querySupportByDPCode("ptz_control") == true

    fun getPresetPosition(): LiveData<Int> = presetPosition

    fun setPresetPosition(position: Int) {
        presetPosition.value = position
    }

    /**
     * Seeds the LiveData fields, picks the initial clarity and registers this object with the call
     * model service for the current call. It then picks the starting UI state and decides whether
     * the connection should survive disconnect.
     */
    fun initData() {
        ptzSupported.value = isPtzSupported
        talkSupported.value = isTalkSupported
        presetPosition.value = getDefaultPresetPosition()
        getCameraRepository().n()
        // For example, a video call takes the repository clarity, while a voice call takes
        // DEFAULT_CLARITY.
        clarity = if (videoCall) getRepoClarity() else DEFAULT_CLARITY
        clarityLevel.value = clarity

        L.a.c(TAG, "initData addCallInterface")
        // Registration happens only when a current call is already set. Without one, no call
        // events arrive here.
        getCurrentCall()?.let {
            ThingCallSDK.getCallModelService()?.launchUISuccess(it, null)
            ThingCallSDK.getCallModelService()?.addCallInterface(it, this)
        }
        // Outgoing calls start in an initiating state. Incoming calls, and the case with no call
        // at all, play the doorbell, notify the listener and show RINGING.
        callUiState.value = if (getCurrentCall()?.outgoing == true) {
            if (videoCall) ThingCallUIState.INITIATING_VIDEO else ThingCallUIState.INITIATING_VOICE
        } else {
            playDoorbellSound()
            callInterfaceListener?.b()
            ThingCallUIState.RINGING
        }
        // A missing or non-Boolean "keepConnect" extra yields false.
        keepConnect = getCurrentCall()?.extra?.get("keepConnect") as? Boolean ?: false
        val inPreviewDevId = ActivityUtils.f()
        L.a.c(TAG, "inPreviewDevId :$inPreviewDevId")
        // keepConnect is also forced true when ActivityUtils.f() returns a non-empty value equal
        // to G().
        if (!keepConnect && !TextUtils.isEmpty(inPreviewDevId)
            && inPreviewDevId!!.equals(this.G()) ) {
            L.a.c(TAG, "inPreviewDevId true")
            keepConnect = true
        }
    }

    fun isHangUp() = hangUp

    fun setHangUp(value: Boolean) {
        this.hangUp = value
    }

    fun setVideoCall(video: Boolean) {
        videoCall = video
    }

    fun isVideoCall() = videoCall

    fun isAccepted() = accepted

    /**
     * The result of i() counts as unavailable only when it is 1 or -1. For example, 0 counts as
     * available.
     */
    fun isCameraAvailable(): Boolean {
        val result = getCameraRepository().i()
        return result != 1 && result != -1
    }

    fun isCameraConnected() = getCameraRepository().k()

    fun getPlayerStatus(): LiveData<VideoPlayerStatus> = playerStatus

    /**
     * Exceptions are swallowed so that a playback failure does not abort initData.
     */
    private fun playDoorbellSound() {
        try {
            MediaUtils.b(MicroContext.b(), true, true, PlayMediaEnum.DOORBELL)
        } catch (e: Exception) {
        }
    }

    /**
     * When k() reports false, this shows P2P_CONNECTING and waits for b(); success moves on to
     * startStream. When k() is already true, it goes straight to P2P_CONNECTED and startStream.
     */
    private fun connectCamera() {
        if (!getCameraRepository().k()) {
            playerStatus.value = VideoPlayerStatus.P2P_CONNECTING
            getCameraRepository().b()
                .h { result ->
                    if (result.a as Boolean) {
                        playerStatus.value = VideoPlayerStatus.P2P_CONNECTED
                        startStream()
                    } else {
                        val errorCode = result.b as Int?
                        if (errorCode == -23 || errorCode == -104 || errorCode == -113) {
                            playerStatus.value = VideoPlayerStatus.DEVICE_BUSY
                        } else {
                            playerStatus.value = VideoPlayerStatus.CONNECT_ERROR
                        }
                    }
                }
        } else {
            playerStatus.value = VideoPlayerStatus.P2P_CONNECTED
            startStream()
        }
    }

    /**
     * If clarityLevel is null, which is the case before initData has run, no stream request is
     * made and the status stays STREAM_LOADING.
     */
    fun startStream() {
        sessionActive = false
        playerStatus.value = VideoPlayerStatus.STREAM_LOADING
        if (getCurrentCall()?.outgoing == true) {
            callUiState.postValue(ThingCallUIState.CALLING)
        }
        clarityLevel.value?.let {
            clarity = it
            // For example, a stored level of 3 is replaced by getRepoClarity(), while
            // DEFAULT_CLARITY is passed to v() unchanged.
            if (clarity != DEFAULT_CLARITY) {
                clarity = getRepoClarity()
                clarityLevel.value = clarity
            }
            getCameraRepository().v(clarity)
                .h { result ->
                    if (result.a as Boolean) {
                        playerStatus.value = VideoPlayerStatus.PREVIEW_START
                    } else {
                        playerStatus.value = VideoPlayerStatus.STREAM_ERROR
                    }
                }
        }
    }

    fun getMuteStatus(): LiveData<CameraOperaStatus> = muteStatus

    /**
     * The control is disabled before r() is called and enabled again in its callback. The reported
     * result is read from l() afterwards rather than taken from the callback payload.
     */
    fun switchMute(muteStatus: Int) {
        val operaStatus = CameraOperaStatus()
        operaStatus.setEnable(false)
        this.muteStatus.postValue(operaStatus)
        getCameraRepository().r(muteStatus)
            .h { _ ->
                operaStatus.setEnable(true)
                operaStatus.setResult(getCameraRepository().l())
                this.muteStatus.postValue(operaStatus)
            }
    }

    fun toggleMute() {
        // Passes 1 when l() is false and 0 when it is true.
        switchMute(if (!getCameraRepository().l()) 1 else 0)
    }

    fun getAudioStatus(): LiveData<CameraOperaStatus> = audioStatus

    fun toggleMicrophone(mContext: Context) {
        if (getCameraRepository().m()) {
            muteMicrophone()
        } else {
            enableMicrophone(mContext)
        }
    }

    /**
     * Returns at once if m() is already true. micPending stops a second tap from issuing another
     * u() request before the first callback clears the flag.
     */
    fun enableMicrophone(mContext: Context) {
        if (getCameraRepository().m()) return
        if (PermissionUtils.c()) {
            if (!micPending.get()) {
                micPending.compareAndSet(false, true)
                val operaStatus = CameraOperaStatus()
                operaStatus.setEnable(false)
                audioStatus.postValue(operaStatus)
                getCameraRepository().u()
                    .h { result ->
                        micPending.compareAndSet(true, false)
                        operaStatus.setEnable(true)
                        operaStatus.setResult(result.a as Boolean)
                        // The error code is read through Number so that any numeric boxed type
                        // converts.
                        operaStatus.setErrorCode((result.b as Number).toInt())
                        audioStatus.postValue(operaStatus)
                    }
            }
        } else {
            // Without the record permission, the permission is requested with request code 0x0b
            // and nothing else happens.
            PermissionUtils.e(mContext, Manifest.permission.RECORD_AUDIO, 0x0b)
        }
    }

    fun muteMicrophone() {
        val status = CameraOperaStatus()
        status.setEnable(false)
        // Uses setValue, unlike the other status updates, so callers must be on the main thread.
        audioStatus.value = status
        getCameraRepository().y()
            .h { result ->
                status.setEnable(true)
                // The result is inverted, so a successful y() is reported as false.
                status.setResult(!(result.a as Boolean))
                audioStatus.postValue(status)
            }
    }

    fun getVideoTalkStatus(): LiveData<VideoTalkStatus> = videoTalkStatus

    /**
     * w() is only attempted while openCamera is false, so a successful open is not repeated until
     * resetState runs. The status is posted straight away with the current flags and does not wait
     * for the p() callback.
     */
    @SuppressLint("MissingPermission") fun startCameraPreview() {
        val cameraStatus = VideoTalkStatus()
        L.a.c(TAG, "doOpenCamera,operaStatus=" + cameraStatus + ",isOpenCamera=" + openCamera + ",isVideoPause=" + videoPaused)
        if (!openCamera) {
            openCamera = getCameraRepository().w()
        }
        if (videoPaused) {
            getCameraRepository().p()
                .h { result ->
                    if (result.a as Boolean) {
                        videoPaused = false
                    } else {
                        error.value = result.b as Int?
                    }
                }
        }
        cameraStatus.setConnect(connected)
        cameraStatus.setResult(openCamera)
        videoTalkStatus.postValue(cameraStatus)
    }

    /**
     * On success this marks the camera paused and closed, calls A() and posts a status whose
     * result is false. A later startCameraPreview then takes the resume path.
     */
    private fun connectVideoTalk() {
        getCameraRepository().o()
            .h { result ->
                if (result.a as Boolean) {
                    videoPaused = true
                    openCamera = false
                    getCameraRepository().A()
                    val status = VideoTalkStatus()
                    status.setConnect(connected)
                    status.setResult(false)
                    videoTalkStatus.postValue(status)
                } else {
                    error.value = result.b as Int?
                }
            }
    }

    fun getError(): LiveData<Int> = error

    /**
     * When I() or B3() is null, the command is dropped without any error.
     */
    fun sendPtzDirection(direction: PTZDirection) {
        I()?.B3()?.publishDps("ptz_control", direction.getDpValue(), null)
    }

    fun stopPtz() {
        I()?.B3()?.publishDps("ptz_stop", true, null)
    }

    /**
     * Runs on the ThreadEnv executor. If the camera is not open, it opens it and connects the
     * channel when k() is true; otherwise it switches to connectVideoTalk.
     */
    fun openCameraAsync(mContext: Context) {
        ThreadEnv.i()
            .execute {
                if (!openCamera) {
                    openCameraWithPermission(mContext)
                    if (getCameraRepository().k()) {
                        connectCameraChannel()
                    }
                } else {
                    connectVideoTalk()
                }
            }
    }

    /**
     * Without the camera permission, the permission is requested with request code 0x0c and no
     * preview starts.
     */
    @SuppressLint("MissingPermission") fun openCameraWithPermission(mContext: Context) {
        L.a.c(TAG, "doOpenCamera,permission=" + PermissionUtils.b(mContext))
        if (PermissionUtils.b(mContext)) {
            startCameraPreview()
        } else {
            PermissionUtils.e(mContext, Manifest.permission.CAMERA, 0x0c)
        }
    }

    fun connectCameraChannel() {
        L.a.c(TAG, "connectCameraChannel isOpenCamera=$openCamera isVideoTalkConnected = ${getCameraRepository().j()}")
        // Needs the camera to be open, j() to be false and no request already in flight.
        // videoTalkPending is cleared in the callback, whatever the result.
        if (openCamera && !getCameraRepository().j() && !videoTalkPending.get()) {
            videoTalkPending.compareAndSet(false, true)
            getCameraRepository().x()
                .h { result ->
                    videoTalkPending.compareAndSet(true, false)
                    connected = result.a as Boolean
                    val cameraStatus = VideoTalkStatus()
                    cameraStatus.setEnable(true)
                    cameraStatus.setConnect(connected)
                    cameraStatus.setResult(openCamera)
                    videoTalkStatus.postValue(cameraStatus)
                }
        }
    }

    fun getClarityLevel(): LiveData<Int> = clarityLevel

    /**
     * On success the level returned in b is stored; for example, 2 makes clarity 2. On failure the
     * previous clarity is republished and the code goes to error.
     */
    fun setClarity(clarity: Int) {
        getCameraRepository().s(clarity)
            .h { result ->
                if (result.a as Boolean) {
                    this.clarity = (result.b as Number).toInt()
                    clarityLevel.value = this.clarity
                } else {
                    clarityLevel.value = this.clarity
                    error.value = result.b as Int?
                }
            }
    }

    fun releaseCameraAsync() {
        ThreadEnv.i()
            .execute {
                getCameraRepository().C()
            }
    }

    /**
     * PREVIEW_STOP is posted only on success; a failure leaves playerStatus unchanged.
     */
    fun waitPreviewStop() {
        getCameraRepository().z()
            .h { result ->
                if (result.a as Boolean) {
                    playerStatus.value = VideoPlayerStatus.PREVIEW_STOP
                }
            }
    }

    /**
     * Local state is cleared before the optional d() call. The listener from C() is notified last,
     * so t(null) must not run before this.
     */
    private fun disconnect() {
        L.a.c(TAG, "disConnect isKeepConnect----$keepConnect")
        sessionActive = false
        resetState()
        if (!keepConnect) {
            getCameraRepository().d()
        }
        C()?.onDisconnect()
    }

    /**
     * The callback from B() is empty, so its result is ignored.
     */
    private fun resetState() {
        openCamera = false
        videoPaused = false
        getCameraRepository().A()
        connected = false
        getCameraRepository().B()
            .h { }
    }

    /**
     * For example, a clarity of 4 switches to DEFAULT_CLARITY, while a clarity already at
     * DEFAULT_CLARITY with a saved value of 2 switches to 2.
     */
    fun restoreClarity(mSavedClarity: Int) {
        setClarity(if (clarity != DEFAULT_CLARITY) DEFAULT_CLARITY else mSavedClarity)
    }

    /**
     * Setting hangUp here keeps onDestroy from calling c() on the listener a second time.
     */
    fun hangUp() {
        L.a.c(TAG, "hangup,interfaceListener=$callInterfaceListener")
        hangUp = true
        accepted = false
        callInterfaceListener?.c()
    }

    override fun onLocalVideoFrameRecved(
        sessionId: Int,
        y: ByteBuffer?,
        u: ByteBuffer?,
        v: ByteBuffer?,
        width: Int,
        height: Int,
        firstFrame: Boolean
    ) {
        // Only the first frame posts a status, with firstFrame set.
        if (firstFrame) {
            L.a.c(TAG, "onLocalVideoFrameReceive,firstFrame")
            val cameraStatus = VideoTalkStatus()
            cameraStatus.setEnable(true)
            cameraStatus.setConnect(connected)
            cameraStatus.setResult(openCamera)
            cameraStatus.setFirstFrame(true)
            videoTalkStatus.postValue(cameraStatus)
        }
    }

    override fun onSessionStatusChanged(sessionId: Int, sessionStatus: Int) {
        // These statuses mean the device refuses the session and is treated as busy
        if (sessionStatus == -23 || sessionStatus == -104 || sessionStatus == -113) {
            playerStatus.value = VideoPlayerStatus.DEVICE_BUSY
        } else if (sessionStatus != -105 && sessionStatus != -3 && sessionActive) {
            C()?.e(false)
            disconnect()
        } else {
            connectCamera()
            sessionActive = true
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        L.a.c(TAG, "onDestroy call ${getCurrentCall()?.targetState} , isHangUp $hangUp")
        // Notifies the listener unless the call was already hung up, for outgoing calls and for
        // calls whose target state is known.
        if (!hangUp && (getCurrentCall()?.outgoing == true || getCurrentCall()?.targetState != ThingTargetState.UNKNOWN)) {
            callInterfaceListener?.c()
        }
        // disconnect still reads C(), so the listener is cleared only after it has run, together
        // with the call reference.
        disconnect()
        getCameraRepository().c()
        getCurrentCall()?.let {
            ThingCallSDK.getCallModelService()?.removeCallInterface(it, this)
        }
        L.a.c(TAG, "onDestroy,listener=" + C())
        t(null)
        setCurrentCall(null)
    }

    /**
     * For video, the camera is opened, subject to permission. For voice, clarity switches to
     * DEFAULT_CLARITY, and an open camera is closed through connectVideoTalk.
     */
    fun acceptCall(mContext: Context, video: Boolean) {
        L.a.c(TAG, "accept is video :$video")
        callUiState.postValue(ThingCallUIState.CALLING)
        stopDoorbellSound()
        callInterfaceListener?.d()
        accepted = true
        videoCall = video
        if (video) {
            openCameraWithPermission(mContext)
        } else {
            setClarity(DEFAULT_CLARITY)
            if (openCamera) {
                connectVideoTalk()
            }
        }
    }

    /**
     * Stores the call first, then maps its target state to a UI state. States not listed are
     * ignored.
     */
    override fun p(call: ThingCall) {
        setCurrentCall(call)
        val state: ThingCallUIState
        L.a.c(TAG, "call.targetState --" + call.targetState + ",sessionId=" + call.sessionId)
        when (call.targetState) {
            ThingTargetState.ANSWER, ThingTargetState.ALREADY_ANSWERED -> {
                // The answer only takes effect when the camera is connected: the speaker is
                // unmuted with switchMute(0), ANSWERED is shown, and video calls connect the
                // channel.
                if (isCameraConnected()) {
                    switchMute(0)
                    callUiState.postValue(ThingCallUIState.ANSWERED)
                    if (videoCall) {
                        connectCameraChannel()
                    }
                }
                return
            }
            ThingTargetState.CANCEL -> state = ThingCallUIState.CANCEL
            ThingTargetState.HANG_UP, ThingTargetState.STOP -> state = ThingCallUIState.STOP
            // Busy also tears down the session, unlike the other end states, which only update the
            // UI.
            ThingTargetState.BUSY -> {
                callUiState.postValue(ThingCallUIState.BUSY)
                disconnect()
                return
            }
            ThingTargetState.ALREADY_REJECTED -> state = ThingCallUIState.ALREADY_REJECTED
            ThingTargetState.OTHER_ANSWERED -> state = ThingCallUIState.OTHER_ANSWERED
            ThingTargetState.ERROR -> {
                state = ThingCallUIState.ERROR
            }
            else -> return
        }
        callUiState.postValue(state)
    }

    override fun b() {
        callUiState.postValue(ThingCallUIState.NETWORK_ERROR)
    }

    override fun timeout() {
        callUiState.postValue(ThingCallUIState.TIMEOUT)
    }

    /**
     * On success the name is read again from the home data instance rather than from the bean
     * passed in. On failure an empty name is posted.
     */
    override fun s(call: ThingCall) {
        L.a.c(TAG, "callCancel :" + call.targetId)
        DeviceInfoUtils.getDeviceBean(call.targetId, object : DeviceInfoUtils.GetDeviceBeanCallback {
            override fun success(bean: DeviceBean?) {
                val deviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(call.targetId)
                val name = deviceBean?.name ?: ""
                deviceNameLive.postValue(name)
            }

            override fun failed(msg: String?, code: String?) {
                deviceNameLive.postValue("")
            }
        })
    }

    private fun stopDoorbellSound() {
        MediaUtils.e(MicroContext.b())
    }

    fun setCurrentCall(call: ThingCall?) {
        currentCall = call
    }

    fun getCallUiState(): LiveData<ThingCallUIState> = callUiStateLive

    override fun C(): ICallInterfaceListener? = interfaceListener

    /**
     * Both listener fields are set together, so C() and the call flow methods see the same
     * listener.
     */
    override fun t(value: ICallInterfaceListener?) {
        interfaceListener = value
        L.a.a(TAG, "setInterfaceListener $value")
        callInterfaceListener = value
    }

    fun getCurrentCall(): ThingCall? = currentCall

    override fun onStart(owner: LifecycleOwner) {}

    override fun onResume(owner: LifecycleOwner) {
        L.a.a(TAG, "onResume")
        connectCamera()
    }

    /**
     * Mutes the speaker with switchMute(1) and the microphone, then waits for the preview to stop.
     */
    override fun onPause(owner: LifecycleOwner) {
        L.a.a(TAG, "onPause")
        switchMute(1)
        muteMicrophone()
        waitPreviewStop()
    }

    /**
     * Stops the ringtone and clears the camera flags without calling the repository's d().
     */
    override fun onStop(owner: LifecycleOwner) {
        L.a.a(TAG, "onStop")
        stopDoorbellSound()
        resetState()
    }

    override fun onCreate(owner: LifecycleOwner) {}

    fun bindPlayerView(view: Any) {
        // A view that does not implement IRegistorIOTCListener is passed as null.
        getCameraRepository().e(view as? IRegistorIOTCListener)
    }

    fun getDeviceName() = deviceName.value

    fun getDeviceNameLive(): LiveData<String> = deviceNameLive

    /**
     * Returns null when the user or the user's headPic is missing.
     */
    fun getUserHeadUri(): Uri? {
        val headPic = ThingIPCSdk.getHomeProxy()?.getUserInstance()?.user?.headPic
        return headPic?.let { Uri.parse(it) }
    }
}
