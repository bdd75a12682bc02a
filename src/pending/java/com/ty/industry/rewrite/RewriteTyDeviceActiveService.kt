/*
 * Provides the SDK's TyDeviceActiveService by delegating each operation to TyDeviceCommonManager,
 * TyIpcQRCodeManager or fresh manager instances. The one change is in newTyActiveManager, which
 * wraps a new TyDeviceActiveManager in a dynamic proxy backed by
 * com.ty.industry.base.rewrite.ProxyActiveManager, so calls made through the returned interface
 * pass through that handler first.
 */
package com.ty.industry.rewrite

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
	override fun bindDeviceToHome(homeId: Long, devIds: MutableList<String>, callBack: IResultCallBack) = TyDeviceCommonManager.getInstance().bindDeviceToHome(homeId, devIds, callBack)

	override fun createIpcQRCodeUrl(ssid: String, pass: String, token: String, callBack: IDataCallBack<String>) = TyIpcQRCodeManager.createIpcQRCodeUrl(ssid, pass, token, callBack)

	override fun getDeviceActiveToken(callBack: IDataCallBack<String>) = TyDeviceCommonManager.getInstance().getDeviceActiveToken(callBack)

	override fun getDeviceActiveTokenViaHomeId(homeId: Long, callBack: IDataCallBack<String>) = TyDeviceCommonManager.getInstance().getDeviceActiveTokenViaHomeId(homeId, callBack)

	/**
	 * Free-pass ids come from getFreePWDDeviceIds.
	 */
	override fun getFreePassDeviceList(homeId: Long): MutableList<String> = TyDeviceCommonManager.getInstance().getFreePWDDeviceIds(homeId)

	override fun getGatewayRouterDeviceList(homeId: Long): MutableList<String> = TyDeviceCommonManager.getInstance().getGatewayRouterDeviceIds(homeId)

	override fun getLightningDeviceList(homeId: Long): MutableList<String> = TyDeviceCommonManager.getInstance().getLightningDeviceIds(homeId)

	override fun getLightningRouterDeviceList(homeId: Long): MutableList<String> = TyDeviceCommonManager.getInstance().getLightningRouterDeviceId(homeId)

	override fun loopQueryActiveResultByToken(token: String, callBack: ILoopResultCallBack) = TyDeviceCommonManager.getInstance().loopQueryActiveResultByToken(token, callBack)

	override fun newTyActiveManager(): ITyActiveManager {
		// A fresh manager and handler are created on each call, so each returned object keeps its
		// own started use case.
		val oldTyActiveManager = TyDeviceActiveManager()
		val proxyActiveManager = com.ty.industry.base.rewrite.ProxyActiveManager(oldTyActiveManager)
		return try {
			// Class.interfaces lists only the interfaces TyDeviceActiveManager declares directly.
			// If building the proxy or casting it to ITyActiveManager throws, the plain manager is
			// returned, and callers then get no MESH_GW rerouting.
			Proxy.newProxyInstance(proxyActiveManager.javaClass.classLoader, oldTyActiveManager.javaClass.interfaces, proxyActiveManager) as ITyActiveManager
		} catch (e: Exception) {
			e.printStackTrace()
			oldTyActiveManager
		}
	}

	override fun newTyLightningSearchManager(): ITyLightningSearchManager = TyLightningSearchManager()

	override fun newTyLocalNetworkSearchManager(): ITyLocalNetworkSearchManager = TyLocalNetworkSearchManager()

	override fun removeSubDevice(devId: String) = TyDeviceCommonManager.getInstance().removeSubDevice(devId)

	override fun resetDevice(tokens: MutableList<String>, devIds: MutableList<String>) = TyDeviceCommonManager.getInstance().resetDevices(tokens, devIds)
}
