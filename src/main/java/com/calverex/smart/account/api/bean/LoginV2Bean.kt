/*
 * Immutable login payload that can be passed as a Parcelable; Parcelize generates the parceling
 * from the constructor properties, so a field added there is written and read automatically.
 */
package com.calverex.smart.account.api.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class LoginV2Bean(
    val loginType: Int,
    val contact: String,
    val pwd: String,
    val verifyCode: String,
    val projectCode: String,
    val projectName: String,
    val tenantCode: String,
    val region: String,
    val sessionId: String,
    val sign: String,
    val token: String
) : Parcelable
