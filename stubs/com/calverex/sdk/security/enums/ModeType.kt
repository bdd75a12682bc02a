/* Stand-in for the vendor arming SDK's arm modes, each with its code on the wire. */
package com.calverex.sdk.security.enums

enum class ModeType(val code: String) {
    MODE_DISARMED("0"), MODE_HOME("1"), MODE_AWAY("2");

    companion object {
        @JvmStatic
        fun of(code: String?): ModeType = values().firstOrNull { it.code == code } ?: MODE_DISARMED
    }
}
