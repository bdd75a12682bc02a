/*
 * Playback lifecycle events; AudioTrackPlayer raises onPlayFinish once written data has played.
 */
package com.calverex.sdk.aistream.audio

interface AudioPlayCallback {
    fun onPlayStart()

    fun onPlayFinish()

    fun onPlayError(code: Int, msg: String)
}
