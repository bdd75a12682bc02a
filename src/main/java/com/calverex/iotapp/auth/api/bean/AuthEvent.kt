/*
 * Enumerates the auth lifecycle events, from didAuth through didUnAuth.
 */
package com.calverex.iotapp.auth.api.bean

enum class AuthEvent{
    didAuth,
    authDidInvalid,
    willUnAuth,
    didUnAuth
}
