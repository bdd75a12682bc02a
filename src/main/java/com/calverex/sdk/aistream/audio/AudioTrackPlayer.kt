/*
 * Singleton PCM player on a streaming AudioTrack. initPlayer builds a fresh track and startPlayer
 * starts it. playAudioData then writes chunks, which block in stream mode, and counts the bytes.
 * signalDataComplete turns that count into a frame marker, so onPlayFinish fires after the last
 * written frame plays. stopPlay drops pending audio, and releasePlayer frees the track. The calls
 * need the order init, start, write, complete.
 */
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
    /**
     * Bytes per frame, channels times sample bytes. Only 2 channels and 8 bits are recognised; any
     * other value counts as mono and as 16-bit.
     */
    private var frameBytes = 2
    /**
     * Bytes accepted since the last start; signalDataComplete reads it to place the marker.
     */
    private var writtenBytes = 0L

    override fun setPlayCallback(callback: AudioPlayCallback?) {
        this.callback = callback
    }

    override fun initPlayer(sampleRate: Int, channels: Int, bitWidth: Int) {
        // Frees any earlier track before a new one replaces it.
        releasePlayer()
        val mask = if (channels == 2) AudioFormat.CHANNEL_OUT_STEREO else AudioFormat.CHANNEL_OUT_MONO
        val encoding = if (bitWidth == 8) AudioFormat.ENCODING_PCM_8BIT else AudioFormat.ENCODING_PCM_16BIT
        // Example: stereo 16-bit gives 2 * 2 = 4 bytes per frame.
        frameBytes = (if (channels == 2) 2 else 1) * (if (bitWidth == 8) 1 else 2)
        writtenBytes = 0L
        // getMinBufferSize returns a negative error code for unsupported arguments, and the
        // 4096-byte floor replaces that as well as small sizes.
        val size = AudioTrack.getMinBufferSize(sampleRate, mask, encoding).coerceAtLeast(4096)
        track = AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, mask, encoding, size, AudioTrack.MODE_STREAM)
    }

    override fun startPlayer(): Int {
        // Returns -1 when initPlayer was not called or the track failed to initialise.
        val t = track?.takeIf { it.state == AudioTrack.STATE_INITIALIZED } ?: return -1
        // Clears a marker listener left by an earlier signalDataComplete, so it cannot fire during
        // this run.
        t.setPlaybackPositionUpdateListener(null)
        writtenBytes = 0L
        t.play()
        started = true
        return 0
    }

    override fun isPlayerInitialized() = track?.state == AudioTrack.STATE_INITIALIZED

    override fun isPlayStarted() = started

    override fun playAudioData(data: ByteArray): Int {
        val t = track ?: return -1
        // Before startPlayer, or after completion or stop, writes are refused with -1.
        if (!started) return -1
        val n = t.write(data, 0, data.size)
        // Negative results are error codes and are not counted.
        if (n > 0) writtenBytes += n
        return n
    }

    /** What was written plays out, then the listener hears the end. */
    override fun signalDataComplete() {
        if (!started) return
        val t = track ?: return
        val cb = callback
        // The marker counts frames, not bytes. Example: 8000 bytes of 16-bit mono at 2 bytes per
        // frame gives 4000 frames.
        val frames = (writtenBytes / frameBytes).toInt()
        // Cleared before the end plays out, so further writes return -1.
        started = false
        // If nothing was written, or the head is already at or past the last frame, the marker
        // would never be reached. So the track stops and reports the finish at once.
        if (frames <= 0 || frames <= t.playbackHeadPosition) {
            t.stop()
            cb?.onPlayFinish()
            return
        }
        // The track stops at the marker: a stopped track delivers no marker event.
        t.setPlaybackPositionUpdateListener(object : AudioTrack.OnPlaybackPositionUpdateListener {
            override fun onMarkerReached(track: AudioTrack?) {
                track?.setPlaybackPositionUpdateListener(null)
                track?.stop()
                cb?.onPlayFinish()
            }

            override fun onPeriodicNotification(track: AudioTrack?) {}
        })
        // Set after the listener, so the marker event is delivered to it.
        t.setNotificationMarkerPosition(frames)
    }

    override fun stopPlay(): Int {
        val t = track ?: return 0
        if (started) {
            // Pause then flush discards queued audio, since flush only acts on a paused or stopped
            // track; stop alone would let the buffer play out.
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
        /**
         * One eager instance shared by every getInstance caller, so one caller's initPlayer
         * replaces another's track.
         */
        private val INSTANCE = AudioTrackPlayer()

        @JvmStatic
        fun getInstance(): IAudioPlayer = INSTANCE
    }
}
