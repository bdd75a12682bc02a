package com.calverex.sdk.aistream.audio

import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioTrack

/** The app's one PCM player, on the platform's AudioTrack in stream mode. */
class AudioTrackPlayer private constructor() : IAudioPlayer {
    private var track: AudioTrack? = null
    private var callback: AudioPlayCallback? = null
    @Volatile
    private var started = false

    override fun setPlayCallback(callback: AudioPlayCallback?) {
        this.callback = callback
    }

    override fun initPlayer(sampleRate: Int, channels: Int, bitWidth: Int) {
        releasePlayer()
        val mask = if (channels == 2) AudioFormat.CHANNEL_OUT_STEREO else AudioFormat.CHANNEL_OUT_MONO
        val encoding = if (bitWidth == 8) AudioFormat.ENCODING_PCM_8BIT else AudioFormat.ENCODING_PCM_16BIT
        val size = AudioTrack.getMinBufferSize(sampleRate, mask, encoding).coerceAtLeast(4096)
        track = AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, mask, encoding, size, AudioTrack.MODE_STREAM)
    }

    override fun startPlayer(): Int {
        val t = track?.takeIf { it.state == AudioTrack.STATE_INITIALIZED } ?: return -1
        t.play()
        started = true
        return 0
    }

    override fun isPlayerInitialized() = track?.state == AudioTrack.STATE_INITIALIZED

    override fun isPlayStarted() = started

    override fun playAudioData(data: ByteArray): Int {
        val t = track ?: return -1
        return if (started) t.write(data, 0, data.size) else -1
    }

    /** What was written plays out, then the listener hears the end. */
    override fun signalDataComplete() {
        if (!started) return
        track?.stop()
        started = false
        callback?.onPlayFinish()
    }

    override fun stopPlay(): Int {
        val t = track ?: return 0
        if (started) {
            t.pause()
            t.flush()
            t.stop()
        }
        started = false
        return 0
    }

    override fun releasePlayer() {
        stopPlay()
        track?.release()
        track = null
    }

    companion object {
        private val INSTANCE = AudioTrackPlayer()

        @JvmStatic
        fun getInstance(): IAudioPlayer = INSTANCE
    }
}
