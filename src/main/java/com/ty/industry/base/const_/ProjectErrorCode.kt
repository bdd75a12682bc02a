/*
 * Collects server error codes, kept as strings rather than as numbers.
 */
package com.ty.industry.base.const_

object ProjectErrorCode {
    const val USERNAME_OR_PASSWORD_ERROR = "2401" // 账号或密码错误
}
