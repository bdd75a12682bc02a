/*
 * Names the three publish modes, each paired with its lowercase string value.
 */
package com.calverex.iotapp.device.api.bean

enum class DpsPublishMode(val value: String) {
    LOCAL("local"), CLOUD("cloud"), AUTO("auto")
}
