/*
 * Takes a format and an AudioPlayCallback at start, then PCM chunks until signalDataComplete. Its
 * feed, end and stop calls have the same shapes as IAudioPlayer's.
 */
package com.calverex.sdk.aistream.audio

import com.calverex.smart.android.aistream.data.StreamAudio

interface IStreamPlayManager {
    fun startPlayAudio(audio: StreamAudio, callback: AudioPlayCallback)

    fun startPlayer(sampleRate: Int, channel: Int, bitWidth: Int, callback: AudioPlayCallback)

    fun playAudioData(data: ByteArray): Int

    fun signalDataComplete()

    fun stopPlayAudio(): Int

    fun destroy()
}
