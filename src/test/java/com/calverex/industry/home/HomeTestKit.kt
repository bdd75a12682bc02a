package com.calverex.industry.home

import android.os.Looper
import com.calverex.iotapp.LinkTestKit
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.core.MemoryChunkType
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.cloud.awaitCloud
import java.time.Duration

/** Test helpers of the main screen: the demo account signed in, images on Java memory, the main looper's clock run. */
object HomeTestKit {
    fun signIn() {
        LinkTestKit.signInDemo()
        val app = RuntimeEnvironment.getApplication()
        if (!Fresco.hasBeenInitialized()) Fresco.initialize(app, ImagePipelineConfig.newBuilder(app)
            .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).experiment().setNativeCodeDisabled(true).build(), null, false)
    }

    /** Runs the main looper, its clock moving on, until [done] holds. */
    fun awaitMain(done: () -> Boolean) = awaitCloud {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        done()
    }
}
