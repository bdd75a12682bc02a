/*
 * Implements the activation service by passing each call to the SDK's common, QR code and search
 * managers, with one change: newTyActiveManager returns a proxy backed by ProxyActiveManager, so
 * MESH_GW activation takes the local path. Each call creates a new manager, so mesh use case state
 * is never shared between managers.
 */
package com.ty.industry.base.rewrite

import com.tuya.smart.activator.core.TyDeviceActiveManager
import com.tuya.smart.activator.core.TyDeviceCommonManager
import com.tuya.smart.activator.core.TyIpcQRCodeManager
import com.tuya.smart.activator.core.TyLightningSearchManager
import com.tuya.smart.activator.core.TyLocalNetworkSearchManager
import com.tuya.smart.activator.core.api.ITyActiveManager
import com.tuya.smart.activator.core.api.ITyLightningSearchManager
import com.tuya.smart.activator.core.api.ITyLocalNetworkSearchManager
import com.tuya.smart.activator.core.api.TyDeviceActiveService
import com.tuya.smart.activator.core.api.callback.IDataCallBack
import com.tuya.smart.activator.core.api.callback.ILoopResultCallBack
import com.tuya.smart.activator.core.api.callback.IResultCallBack
import java.lang.reflect.Proxy

class RewriteTyDeviceActiveService : TyDeviceActiveService() {
    /**
     * This and the other plain overrides forward their arguments unchanged and return the
     * manager's result as it is.
     */
    override fun bindDeviceToHome(homeId: Long, devIds: List<String>, callBack: IResultCallBack) {
        TyDeviceCommonManager.getInstance()
            .bindDeviceToHome(homeId, devIds, callBack)
    }

    override fun createIpcQRCodeUrl(
        ssid: String,
        pass: String,
        token: String,
        callBack: IDataCallBack<String>
    ) {
        TyIpcQRCodeManager.createIpcQRCodeUrl(ssid, pass, token, callBack)
    }

    override fun getDeviceActiveToken(callBack: IDataCallBack<String>) {
        TyDeviceCommonManager.getInstance().getDeviceActiveToken(callBack)
    }

    override fun getDeviceActiveTokenViaHomeId(homeId: Long, callBack: IDataCallBack<String>) {
        TyDeviceCommonManager.getInstance().getDeviceActiveTokenViaHomeId(homeId, callBack)
    }

    override fun getFreePassDeviceList(homeId: Long): List<String> {
        return TyDeviceCommonManager.getInstance().getFreePWDDeviceIds(homeId)
    }

    override fun getGatewayRouterDeviceList(homeId: Long): List<String> {
        return TyDeviceCommonManager.getInstance().getGatewayRouterDeviceIds(homeId)
    }

    override fun getLightningDeviceList(homeId: Long): List<String> {
        return TyDeviceCommonManager.getInstance().getLightningDeviceIds(homeId)
    }

    override fun getLightningRouterDeviceList(homeId: Long): List<String> {
        return TyDeviceCommonManager.getInstance().getLightningRouterDeviceId(homeId)
    }

    override fun loopQueryActiveResultByToken(token: String, callBack: ILoopResultCallBack) {
        TyDeviceCommonManager.getInstance().loopQueryActiveResultByToken(token, callBack)
    }

    /**
     * If creating or casting the proxy fails, the exception is printed and the plain
     * TyDeviceActiveManager is returned, so MESH_GW then runs the SDK's own flow.
     */
    override fun newTyActiveManager(): ITyActiveManager {
        var instance = TyDeviceActiveManager() as ITyActiveManager
        try {
            // The first ProxyActiveManager only supplies a class loader; calls go to the second
            // one, which holds the meshGwUseCase state. The proxy implements only the interfaces
            // that TyDeviceActiveManager declares directly.
            val any = Proxy.newProxyInstance(
                ProxyActiveManager(instance).javaClass.classLoader,
                instance.javaClass.interfaces, ProxyActiveManager(instance)
            )
            instance = any as ITyActiveManager
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        return instance
    }

    /**
     * The search managers are returned unwrapped, with no interception.
     */
    override fun newTyLightningSearchManager(): ITyLightningSearchManager {
        return TyLightningSearchManager() as ITyLightningSearchManager
    }

    override fun newTyLocalNetworkSearchManager(): ITyLocalNetworkSearchManager {
        return TyLocalNetworkSearchManager() as ITyLocalNetworkSearchManager
    }

    override fun removeSubDevice(devId: String) {
        TyDeviceCommonManager.getInstance().removeSubDevice(devId)
    }

    /**
     * The tokens and device ids are passed to resetDevices as two separate lists, unchanged.
     */
    override fun resetDevice(tokens: List<String>, devIds: List<String>) {
        TyDeviceCommonManager.getInstance().resetDevices(tokens, devIds)
    }
}
