package com.calverex.industry.app

import android.app.Application
import com.calverex.industry.ias.SignalUtil
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.start.PipeLineManager
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.sdk.ThingSdkConfig
import com.calverex.smart.utils.ActivityStackUtil
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.core.ImageTranscoderType
import com.facebook.imagepipeline.core.MemoryChunkType

/**
 * The app's start: the framework over the registry, the SDK core with the app's credentials, image loading (Java
 * memory, no native code), then
 * the application pipelines and the link layer's own start (IasStartPipeLine brings the network manager up on the
 * stored region host, as ias/DomainUtils does).
 */
class IndustryApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        MicroContext.init(this)
        ActivityStackUtil.watch(this)
        ThingSdk.init(
            this,
            ThingSdkConfig.Builder().appKey(SignalUtil.getClientId()).appSecret(SignalUtil.getClientSecret()).build()
        )
        Fresco.initialize(
            this,
            ImagePipelineConfig.newBuilder(this).setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER).experiment().setNativeCodeDisabled(true).build()
        )
        PipeLineManager.start(PipeLineManager.APPLICATION_SYNC)
        PipeLineManager.startAsync(PipeLineManager.APPLICATION_ASYNC)
        PipeLineManager.start("com.calverex.industry.ias.IasPipelineScenarioType")
        PipeLineManager.start("com.calverex.industry.device.DevicePipelineScenarioType")
    }
}
