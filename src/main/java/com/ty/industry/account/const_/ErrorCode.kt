package com.ty.industry.account.const_

// 接口状态码
object ErrorCode {

    // 接口返回的用户名密码错误错误码
    const val USERNAME_OR_PASSWORD_ERROR = "2401"

    // 接口返回的请求超限错误码
    const val REQUEST_OVER_LIMIT = "1110"
}
