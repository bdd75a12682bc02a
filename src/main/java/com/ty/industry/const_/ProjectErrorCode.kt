package com.ty.industry.const_

/**
 * 错误码
 *
 **/
object ProjectErrorCode {
    /**
     * 2401==>密码不存在
     */
    const val USERNAME_OR_PASSWORD_ERROR = "2401"

}
