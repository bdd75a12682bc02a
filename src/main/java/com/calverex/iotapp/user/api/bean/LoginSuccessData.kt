/*
 * Result type delivered to the login callback in UserService, with a default for every field.
 */
package com.calverex.iotapp.user.api.bean

data class LoginSuccessData(
    val projectCode: String = "",
    val projectName: String = "",
    val thirdConfig: Boolean = false,
    val spaceType: Int = 2,
)
