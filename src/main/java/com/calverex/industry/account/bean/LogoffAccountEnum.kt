package com.calverex.industry.account.bean

/**
 * Lists the four states used by the account log-off feature.
 */
enum class LogoffAccountEnum {
    LOGOFF_TIP,
    LOGOFF_VERIFY,
    LOGOFF_CONFIRM,
    LOGOFF_NONE
}
