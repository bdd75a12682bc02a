/*
 * Overrides getDataInstance so callers get a dynamic proxy around the base data manager, with
 * calls routed through a RewiteIThingHomeDataManager handler that wraps the original instance.
 */
package com.calverex.industry.base.rewrite

import com.calverex.sdk.home.ThingHomePlugin
import com.calverex.smart.home.sdk.api.IThingHomeDataManager
import java.lang.reflect.Proxy

object RewriteThingHomePlugin : ThingHomePlugin() {
    const val TAG = "RewiteITuyaHomeDataManager"

    override fun getDataInstance(): IThingHomeDataManager {
        val instance = super.getDataInstance()
        //替换实现
        return try {
            // The proxy implements only the interfaces declared directly on the instance's class;
            // if it does not implement IThingHomeDataManager the cast fails and the catch returns
            // the original instance.
            Proxy.newProxyInstance(
                instance::class.java.classLoader,
                instance::class.java.interfaces,
                RewiteIThingHomeDataManager(instance)
            ) as IThingHomeDataManager
        } catch (e: Exception) {
            e.printStackTrace()
            return instance
        }
    }
}
