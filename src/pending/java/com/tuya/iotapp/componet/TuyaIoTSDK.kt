/*
 * Starts the SDK: a Builder collects the context, client credentials, region host and debug flag,
 * and build() passes it to the constructor, which loads the tuya_sign native library, initializes
 * TYNetworkManager and sets logging. init(), hostConfig() and debug() must be called before
 * build(), which reads their values only once.
 */
package com.tuya.iotapp.componet

import android.content.Context
import com.getkeepsafe.relinker.ReLinker
import com.tuya.iotapp.common.utils.L
import com.tuya.iotapp.network.api.TYNetworkManager

class TuyaIoTSDK(builder: Builder) {

    companion object {
        @JvmStatic
        fun builder(): Builder {
            return Builder()
        }
    }

    init {
        // Without a prior init() call the context is null and nothing is initialized.
        builder.context?.let {
            ReLinker.loadLibrary(it, "tuya_sign")
            TYNetworkManager.initialize(it, builder.getClientId(), builder.getClientSecret(), builder.getRegionHost())
            L.setLogSwitcher(builder.isDebug())
        }
    }

    class Builder {
        var context: Context? = null
            private set
        private var mIsDebug = false
        /**
         * These values stay empty until init() or hostConfig() sets them.
         */
        private var mClientId: String = ""
        private var mClientSecret: String = ""
        private var mRegionHost: String = ""

        fun getClientId(): String = mClientId

        fun getClientSecret(): String = mClientSecret

        fun getRegionHost(): String = mRegionHost

        fun isDebug(): Boolean = mIsDebug

        fun init(context: Context, clientId: String, clientSecret: String): Builder {
            this.context = context
            this.mClientId = clientId
            this.mClientSecret = clientSecret
            return this
        }

        fun hostConfig(regionHost: String): Builder {
            this.mRegionHost = regionHost
            return this
        }

        fun debug(isDebug: Boolean): Builder {
            this.mIsDebug = isDebug
            return this
        }

        /**
         * Returns Unit, and the created instance is not kept.
         */
        fun build() {
            TuyaIoTSDK(this)
        }
    }

}
