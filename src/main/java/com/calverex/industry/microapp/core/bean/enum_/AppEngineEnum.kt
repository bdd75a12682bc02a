/*
 * Lists the app engines, each with its string type value.
 */
package com.calverex.industry.microapp.core.bean.enum_

enum class AppEngineEnum(val type: String) {
    H5("H5"),
    MINI_APP("TUYA-MINI-PROGRAM")
}
