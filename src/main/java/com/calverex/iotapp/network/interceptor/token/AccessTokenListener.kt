package com.calverex.iotapp.network.interceptor.token

/** Told when the session ends because the cloud refused its tokens. */
interface AccessTokenListener {
    fun onLogout()
}
