/*
 * Wraps the plugin's data manager in a dynamic proxy handled by RewiteITuyaHomeDataManager and
 * builds a new proxy on each getDataInstance call. The proxy implements only the interfaces the
 * instance's class declares directly. If creating or casting it fails, the exception is printed
 * and the unwrapped instance is returned.
 */
package com.ty.industry.base.rewrite

import com.tuya.sdk.device.TuyaDevicePlugin
import com.tuya.smart.home.sdk.api.ITuyaHomeDataManager
import java.lang.reflect.Proxy

object RewriteTuyaHomePlugin : TuyaDevicePlugin() {
    const val TAG = "RewiteITuyaHomeDataManager"

    override fun getDataInstance(): ITuyaHomeDataManager {
        var instance = super.getDataInstance()
        try {
            val any = Proxy.newProxyInstance(
                instance.javaClass.classLoader,
                instance.javaClass.interfaces,
                RewiteITuyaHomeDataManager(instance)
            )
            instance = any as ITuyaHomeDataManager
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return instance
    }
}
