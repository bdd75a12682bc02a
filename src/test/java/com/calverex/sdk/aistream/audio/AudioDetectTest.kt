/*
 * Feeds scripted PCM through Robolectric's ShadowAudioRecord into AudioDetectManager and checks
 * the exact order of detection callbacks. Each voice burst must yield voice, one data callback and
 * end. Each reported length comes out 500 ms above its burst: 240 becomes 740 and 800 becomes
 * 1300.
 */
package com.calverex.sdk.aistream.audio

import com.calverex.smart.api.MicroContext
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowAudioRecord

@RunWith(RobolectricTestRunner::class)
class AudioDetectTest {
    @Test
    fun voiceFromTheMicrophoneIsDetectedAndHandedOnWhenLongEnough() {
        MicroContext.init(RuntimeEnvironment.getApplication())
        // 16-bit mono PCM: silence, voice, silence, longer voice, silence.
        val plan = listOf(300 to 0, 240 to 5000, 1000 to 0, 800 to 5000) + List(100) { 20 to 0 }
        // 16 samples per ms makes the rate 16 kHz, so 300 ms of silence becomes 4800 samples.
        val pcm = plan.flatMap { (ms, level) -> List(ms * 16) { level } }
        var at = 0
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            // Each sample is written little-endian as two bytes. Writing stops when fewer than two
            // bytes are left or pcm runs out, and the count of bytes written is returned, which is
            // 0 once pcm is used up.
            override fun readInByteArray(data: ByteArray, offset: Int, size: Int, blocking: Boolean): Int {
                var n = 0
                while (n + 1 < size && at < pcm.size) {
                    data[offset + n] = (pcm[at] and 0xff).toByte(); data[offset + n + 1] = (pcm[at] shr 8).toByte()
                    n += 2; at++
                }
                return n
            }
        })
        val events = mutableListOf<String>()
        AudioDetectManager.getInstance().startDetector(object : AudioDetectManager.AudioDetectionListener {
            override fun onVoiceDetected() { synchronized(events) { events += "voice" } }
            override fun onVoiceEnd() { synchronized(events) { events += "end" } }
            override fun onVoiceDetectError(error: Int, errorMessage: String?) { synchronized(events) { events += "error $error" } }
            // At 16 kHz, 16-bit mono there are 32 bytes per ms, so 23680 bytes are reported as
            // 740ms.
            override fun onVoiceData(voice: ByteArray?, voiceLength: Int, pcmType: Int) { synchronized(events) { events += "data ${voiceLength / 32}ms" } }
        })
        // Polls up to 400 times at 10 ms until six callbacks are in. The loop and the listener
        // share the lock on events.
        repeat(400) { if (synchronized(events) { events.size } < 6) Thread.sleep(10) }
        AudioDetectManager.getInstance().destroyDetector()
        assertEquals(listOf("voice", "data 740ms", "end", "voice", "data 1300ms", "end"), synchronized(events) { events.toList() })
    }
}
