/*
 * Component service that exposes the asset API. getAssetService returns the AssetServiceImpl
 * singleton, while dependencies and init are empty, so registering the component performs no
 * setup.
 */
package com.calverex.iotapp.asset

import android.app.Application
import androidx.annotation.Keep
import com.calverex.iotapp.asset.api.IAssetPlugin
import com.calverex.iotapp.asset.api.IAssetService
import com.calverex.sdk.core.AbstractComponentService
import com.calverex.smart.components.annotation.ThingComponentsService

/**
 * 资产插件实现类
 */
@Keep
@ThingComponentsService
class AssetPluginImpl : AbstractComponentService(), IAssetPlugin {

    override fun dependencies() {}

    override fun getAssetService(): IAssetService = AssetServiceImpl

    override fun init(application: Application) {}

}
