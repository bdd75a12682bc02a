package com.calverex.sdk.aistream.audio

/** A PCM player: start results and stop results are 0 on success; a write gives the bytes taken, below 0 on error. */
interface IAudioPlayer {
    fun setPlayCallback(callback: AudioPlayCallback?)

    fun initPlayer(sampleRate: Int, channels: Int, bitWidth: Int)

    fun startPlayer(): Int

    fun isPlayerInitialized(): Boolean

    fun isPlayStarted(): Boolean

    fun playAudioData(data: ByteArray): Int

    fun signalDataComplete()

    fun stopPlay(): Int

    fun releasePlayer()
}
