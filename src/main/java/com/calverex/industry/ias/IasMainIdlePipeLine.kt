package com.calverex.industry.ias

import com.calverex.iotapp.mqtt.plugin.MQTTBusinessPlugin
import com.calverex.smart.pipelinemanager.core.task.AbsPipelineTask

/** Main page created: the signed-in user's push channel is registered over MQTT. */
class IasMainIdlePipeLine : AbsPipelineTask() {
    override fun run() {
        MQTTBusinessPlugin.registerPushChannel()
    }
}
