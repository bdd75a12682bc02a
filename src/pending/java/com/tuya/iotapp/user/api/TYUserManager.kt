/*
 * Exposes one lazily created UserBusiness, shared process-wide, as the IUser returned by a static
 * getter.
 */
package com.tuya.iotapp.user.api

import com.tuya.iotapp.user.business.UserBusiness

class TYUserManager {

    companion object {
        private val userBusinessLazy = lazy { UserBusiness() }

        @get:JvmStatic
        val userBusiness: IUser
            get() = userBusinessLazy.value
    }

}
