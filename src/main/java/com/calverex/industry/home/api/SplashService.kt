package com.calverex.industry.home.api

import com.calverex.smart.api.service.MicroService

/** The start-up checks of the app; isExpired tells whether the app may no longer be used. */
abstract class SplashService : MicroService() {
    abstract fun isExpired(): Boolean
}
