/*
 * Plays PCM files through StreamPlayManager under Robolectric, counting the bytes written to
 * ShadowAudioTrack. The first test streams a growing file. handleReceivedAudio with flag 1 opens
 * the stream, and startPlayAudio plays what exists. Bytes appended afterwards play once a flag-3
 * call arrives, and then the callback finishes; a missing file reports an error. The second test
 * starts a complete file while a stream is still open and expects that file to play fully.
 */
package com.calverex.sdk.aistream.audio

import com.calverex.smart.android.aistream.data.StreamAudio
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAudioTrack
import java.io.File

@RunWith(RobolectricTestRunner::class)
class StreamPlayTest {
    @Test
    fun streamedFilePlaysAsItGrowsAndFinishesAfterTheEndFlag() {
        var played = 0
        // The listener sums every buffer written to any AudioTrack, so played counts all playback
        // in the test.
        ShadowAudioTrack.addAudioDataListener { _, data, _ -> played += data.size }
        val events = mutableListOf<String>()
        val callback = object : AudioPlayCallback {
            override fun onPlayStart() { events += "start" }
            override fun onPlayFinish() { events += "finish" }
            override fun onPlayError(code: Int, msg: String) { events += "error $code" }
        }
        val file = File.createTempFile("stream", ".pcm")
        file.writeBytes(ByteArray(8000))
        // The first call carries the format numbers and flag 1, while the later call sets
        // streamFlag 3 by name.
        StreamPlayManager.handleReceivedAudio(StreamAudio(file.path, 16000, 1, 16, 1))
        StreamPlayManager.startPlayAudio(StreamAudio(file.path), callback)
        // Polls up to 400 times at 5 ms and gives up without failing. The assertions that follow
        // report any shortfall.
        val until = { done: () -> Boolean -> repeat(400) { if (!done()) Thread.sleep(5) } }
        // While the stream is open, only 6400 of the 8000 bytes play. The 50 ms sleep confirms
        // that playback holds there instead of reaching 8000.
        until { played == 6400 }
        Thread.sleep(50)
        assertEquals(6400, played)
        // Appending 4000 bytes and sending streamFlag 3 lets the rest play: 8000 + 4000 = 12000
        // bytes in total.
        file.appendBytes(ByteArray(4000))
        StreamPlayManager.handleReceivedAudio(StreamAudio(file.path, streamFlag = 3))
        until { "finish" in events }
        assertEquals(listOf("start", "finish"), events)
        assertEquals(12000, played)
        // A path that does not exist is reported through onPlayError with code 39009.
        StreamPlayManager.startPlayAudio(StreamAudio(file.path + ".none"), callback)
        assertEquals("error 39009", events.last())
    }

    @Test
    fun anotherFileStartedWhileOneStreamsPlaysToItsEnd() {
        var played = 0
        ShadowAudioTrack.addAudioDataListener { _, data, _ -> played += data.size }
        val events = mutableListOf<String>()
        val callback = object : AudioPlayCallback {
            override fun onPlayStart() { synchronized(events) { events += "start" } }
            override fun onPlayFinish() { synchronized(events) { events += "finish" } }
            override fun onPlayError(code: Int, msg: String) { synchronized(events) { events += "error $code" } }
        }
        val streamed = File.createTempFile("stream", ".pcm")
        streamed.writeBytes(ByteArray(8000))
        StreamPlayManager.handleReceivedAudio(StreamAudio(streamed.path, 16000, 1, 16, 1))
        // The stream gets a callback that records nothing, so events holds only the second file's
        // start and finish.
        StreamPlayManager.startPlayAudio(StreamAudio(streamed.path), object : AudioPlayCallback {
            override fun onPlayStart() {}
            override fun onPlayFinish() {}
            override fun onPlayError(code: Int, msg: String) {}
        })
        val until = { done: () -> Boolean -> repeat(400) { if (!done()) Thread.sleep(5) } }
        until { played == 6400 }
        val whole = File.createTempFile("whole", ".pcm")
        whole.writeBytes(ByteArray(5000))
        StreamPlayManager.startPlayAudio(StreamAudio(whole.path), callback)
        until { synchronized(events) { "finish" in events || events.any { it.startsWith("error") } } }
        assertEquals(listOf("start", "finish"), synchronized(events) { events.toList() })
        // The stream's 6400 bytes plus the whole file's 5000. The stream's remaining 1600 bytes do
        // not play.
        assertEquals(6400 + 5000, played)
    }
}
