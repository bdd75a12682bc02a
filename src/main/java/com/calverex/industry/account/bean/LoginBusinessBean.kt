package com.calverex.industry.account.bean

/**
 * Carries login fields; the three tenant fields accept null, the credentials do not.
 */
class LoginBusinessBean(
    var projectcode: String? = "",
    var tenant_code: String? = "",
    var region: String? = "",
    var username: String = "",
    var password: String = "",
)
