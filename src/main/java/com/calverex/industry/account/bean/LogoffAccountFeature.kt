/*
 * Holds intent extra keys for the log-off feature and maps its four states to the integer codes 0
 * to 3 and back.
 */
package com.calverex.industry.account.bean

object LogoffAccountFeature {
    const val FEATURE_TYPE = "feature_type"
    const val INTENT_CONTACT = "intent_contact"
    const val INTENT_VERIFY_CODE = "intent_verify_code"

    /**
     * Any code outside 0 to 3, such as 7, falls back to LOGOFF_TIP, so a round trip starting from
     * 7 yields 0.
     */
    fun codeToEnum(code: Int): LogoffAccountEnum {
        return when (code) {
            0 -> LogoffAccountEnum.LOGOFF_TIP
            1 -> LogoffAccountEnum.LOGOFF_VERIFY
            2 -> LogoffAccountEnum.LOGOFF_CONFIRM
            3 -> LogoffAccountEnum.LOGOFF_NONE
            else -> LogoffAccountEnum.LOGOFF_TIP
        }
    }

    fun enumToCode(logoffAccountEnum: LogoffAccountEnum): Int {
        return when (logoffAccountEnum) {
            LogoffAccountEnum.LOGOFF_TIP -> 0
            LogoffAccountEnum.LOGOFF_VERIFY -> 1
            LogoffAccountEnum.LOGOFF_CONFIRM -> 2
            LogoffAccountEnum.LOGOFF_NONE -> 3
        }
    }
}
