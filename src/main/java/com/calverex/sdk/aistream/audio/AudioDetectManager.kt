/*
 * Wraps a lazily created singleton around an audio-engine voice detector. initEngine queues each
 * caller's callback and runs the setup on an executor, guarded by the pendingCallbacks lock and
 * the isInitializing flag. When setup finishes, every queued callback is notified of success or
 * failure. startDetector initializes on demand, then starts the detector and relays its events to
 * an AudioDetectionListener, dropping voice chunks shorter than 200 ms at the 16000 sample rate.
 * stopRecord only stops the detector, while destroyDetector also releases it so the next
 * initEngine builds a new one.
 */
package com.calverex.sdk.aistream.audio

import com.calverex.smart.android.base.ThingSmartSdk
import com.calverex.smart.android.common.task.ThingExecutor
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.audioengine.ThingAudioEngineManager
import com.calverex.smart.audioengine.ThingVoiceDetectorManager
import com.calverex.smart.audioengine.api.ThingVoiceDetectorInterface
import com.calverex.smart.audioengine.callback.ThingAudioEngineListener
import com.calverex.smart.audioengine.callback.ThingVoiceDetectorListener
import com.calverex.smart.avlogger.ThingAvLoggerManager
import kotlin.LazyThreadSafetyMode

/**
 * @see [ThingVoiceDetectorInterface.enableAudioArichmetic]
 * @see [ThingVoiceDetectorInterface.start]
 */

class AudioDetectManager private constructor(){

    /**
     * onVoiceDetectError receives either a detector error code with no message, or 39001 with the
     * initialization failure text.
     */
    interface AudioDetectionListener{
        fun onVoiceDetected()
        fun onVoiceEnd()
        fun onVoiceDetectError(error: Int, errorMessage: String? = null)
        fun onVoiceData(voice: ByteArray?, voiceLength: Int, pcmType: Int)
    }

    /**
     * If the engine is already ready, onInitSuccess runs at once on the calling thread; otherwise
     * one of the two methods runs from the executor task when setup ends.
     */
    interface InitEngineCallback {
        fun onInitSuccess()
        fun onInitFailed(error: String)
    }

    companion object{
        private const val TAG = "ai_stream_AudioEngine"
        @JvmStatic
        val sampleRate = 16000
        @JvmStatic
        val _instance : AudioDetectManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            AudioDetectManager()
        }
        @JvmStatic
        fun getInstance(): AudioDetectManager = _instance
    }

    /**
     * Set only at the very end of a successful initEngineInternal, so non-null means ready;
     * initEngine and initEngineInternal both use it as that marker.
     */
    private var currentVADManager: ThingVoiceDetectorInterface? = null

    @Volatile
    private var isInitializing = false

    /**
     * Doubles as the lock object for itself and for the isInitializing check-and-set.
     */
    private val pendingCallbacks = mutableListOf<InitEngineCallback>()

    private fun initEngineInternal() {
        if (currentVADManager != null) {
            return
        }

        L.i(TAG, "initEngine()")
        ThingAvLoggerManager.init()
        ThingAvLoggerManager.getInstance().enableDebug(true)
        ThingAvLoggerManager.getInstance().enableLogReport(true)
        try {
            // Looks up a static no-argument method named "Builder" and invokes it with a null
            // receiver. Any failure is rethrown as RuntimeException so the caller's catch reports
            // it.
            val builderMethod = ThingAudioEngineManager::class.java.getDeclaredMethod(
                "Builder"
            )
            (builderMethod.invoke(null) as ThingAudioEngineManager.Builder).build()
        } catch (e: Exception) {
            L.e(TAG, "initEngine() ThingAudioEngineManager builder build error:" + e.message)
            e.printStackTrace()
            throw RuntimeException("Failed to initialize audio engine: ${e.message}")
        }

        ThingAudioEngineManager.init(ThingSmartSdk.getApplication())

        ThingAudioEngineManager.getInstance().initAudioEngine(object: ThingAudioEngineListener() {
            override fun onError(error: Int) {
                L.e(TAG, "initEngine() onError : " + error)
            }
        })

        val detector = ThingVoiceDetectorManager.getVoiceDetector()
        detector?.create()
        // If getVoiceDetector returned null, the !! throws here; initEngine catches it as a
        // failure and currentVADManager stays null.
        var initResult = detector!!.initialize(
            sampleRate,
            1,
            0,
            4,
            200,
            500
        )
        L.i(TAG, "initEngine() initialize result: $initResult")
        val paramsJson = "{\"anc\":{\"Enable\":true,\"Level\":2},\"agc\":{\"Enable\":true},\"aec\":{\"Enable\":false}}"
        val vadEnableResult = detector.enableAudioArichmetic(paramsJson)
        L.i(TAG, "VADManager enableAudioArichmetic result: $vadEnableResult")
        // Assigned last, so a throw in any earlier step leaves the manager unready and a later
        // initEngine retries the whole setup.
        currentVADManager = detector
    }

    /**
     * Internal method to notify all pending callbacks
     */
    private fun notifyCallbacks(success: Boolean, errorMsg: String = "") {
        // Clearing after notifying ensures each queued callback is called exactly once per
        // initialization attempt.
        synchronized(pendingCallbacks) {
            if (success) {
                pendingCallbacks.forEach { it.onInitSuccess() }
            } else {
                pendingCallbacks.forEach { it.onInitFailed(errorMsg) }
            }
            pendingCallbacks.clear()
        }
    }

    /**
     * Asynchronously initialize the audio engine in a background thread.
     * This method should be called before starting detection to avoid blocking the main thread.
     * Multiple callers can call this method safely - only one initialization will occur,
     * and all callbacks will be notified when the operation completes.
     *
     * @param callback Callback to be notified when initialization completes or fails
     */
    fun initEngine(callback: InitEngineCallback? = null) {
        if (currentVADManager != null) {
            callback?.onInitSuccess()
            return
        }

        callback?.let {
            synchronized(pendingCallbacks) {
                pendingCallbacks.add(it)
            }
        }

        // Check-and-set happens under the same lock as the queue, so only the first caller
        // launches the task and later callers just wait in the queue.
        synchronized(pendingCallbacks) {
            if (isInitializing) {
                return
            }

            isInitializing = true
        }
        L.i(TAG, "initEngineAsync() start in background thread")
        ThingExecutor.getInstance().excutorCallerRunsPolicy {
            try {
                initEngineInternal()
                // Reset before notifying, so a callback that calls initEngine again is not blocked
                // by a stale flag.
                isInitializing = false
                L.i(TAG, "initEngineAsync() completed successfully")
                notifyCallbacks(true)
            } catch (e: Throwable) {
                isInitializing = false
                L.e(TAG, "initEngineAsync() failed: ${e.message}")
                e.printStackTrace()
                notifyCallbacks(false, e.message ?: "Unknown error")
            }
        }
    }

    /**
     * Nulling the reference makes the next initEngine or startDetector run the full setup again.
     */
    fun destroyDetector() {
        currentVADManager?.stop()
        currentVADManager?.destroy()
        currentVADManager = null
    }

    fun startDetector(audioDetectionListener: AudioDetectionListener){
        initEngine(object : InitEngineCallback {
            override fun onInitSuccess() {
                // The relay listener is attached only after initialization succeeds; on failure
                // the listener gets error 39001 instead.
                currentVADManager?.start(object: ThingVoiceDetectorListener{
                    override fun onVoiceDetected() {
                        audioDetectionListener.onVoiceDetected()
                    }

                    override fun onVoiceEnd() {
                        audioDetectionListener.onVoiceEnd()
                    }

                    override fun onErrorHappened(error: Int) {
                        audioDetectionListener.onVoiceDetectError(error)
                    }

                    override fun onVoiceData(voice: ByteArray?, voiceLength: Int, pcmType: Int) {
                        // 16000 * 200 / 1000 = 3200, so any chunk whose voiceLength is below 3200
                        // is logged and not forwarded.
                        if (voiceLength < sampleRate * 200 / 1000){
                            L.e(TAG,"onVoiceData：voice length too shot----")
                            return
                        }
                        audioDetectionListener.onVoiceData(voice, voiceLength, pcmType)
                    }
                })
            }

            override fun onInitFailed(error: String) {
                L.e(TAG, "Audio engine initialization failed: $error")
                audioDetectionListener.onVoiceDetectError(39001, error)
            }
        })
    }

    fun stopRecord(){
        // The detector is kept, so startDetector can restart without reinitializing; stopResult is
        // null when no detector exists.
        val stopResult = currentVADManager?.stop()
        L.i(TAG, "stopRecord() stop:$stopResult")
    }
}
