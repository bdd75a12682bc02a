package com.calverex.security.armed.util

import com.calverex.smart.android.base.mmkv.manager.MMKVManager
import com.calverex.smart.api.MicroContext

/** The security pages' own key-value store. */
object SecurityStorageUtil {
    /**
     * Each call builds a new MMKVManager over the "security_armed" store, using the application
     * context.
     */
    @JvmStatic
    fun preferences() = MMKVManager(MicroContext.getApplication(), "security_armed", false)
}
