/*
 * Names the two login modes, normal and fast.
 */
package com.calverex.industry.account.activity

enum class LoginEnum {
    Login_Normal,
    Login_Fast,
}
