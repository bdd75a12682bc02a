/*
 * Implements IUser by returning the stored id, name and third-party-login flag, and is marked for
 * Moshi JSON conversion; no constructor parameter has a default.
 */
package com.calverex.iotapp.user.bean

import com.squareup.moshi.JsonClass
import com.calverex.iotapp.user.api.IUser

@JsonClass(generateAdapter = true)
internal class UserImpl(
    internal val uid: String,
    internal val username: String,
    internal val isThirdLogin: Boolean,
) : IUser {
    override fun getUserId(): String {
        return uid
    }

    override fun getUserName(): String {
        return username
    }

    override fun isThirdPartyLogin(): Boolean {
        return isThirdLogin
    }
}
