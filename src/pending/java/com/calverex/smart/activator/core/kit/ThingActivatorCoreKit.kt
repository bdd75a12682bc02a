/*
 * Gathers the activator managers behind one singleton object, so callers reach them as properties
 * instead of through each holder or factory. Each property is a custom getter, so every read
 * fetches the current value from its source and nothing is cached here.
 */
package com.calverex.smart.activator.core.kit

import androidx.annotation.Keep

import com.calverex.smart.activator.core.kit.inter.IThingActivatirCommonBiz
import com.calverex.smart.activator.core.kit.inter.IThingActivator
import com.calverex.smart.activator.core.kit.inter.IThingActivatorBtConfig
import com.calverex.smart.activator.core.kit.inter.IThingActivatorScanDevice
import com.calverex.smart.activator.core.kit.inter.IThingMatterOperate
import com.calverex.smart.activator.core.kit.scan.ThingActivatorScanDeviceManager

import unnamed.ActiveManagerHolder
import unnamed.CommonBizHolder
import unnamed.MatterOperateHolder

@Keep
object ThingActivatorCoreKit {

    val activeManager: IThingActivator get() = ActiveManagerHolder.manager

    val commonBizOpt: IThingActivatirCommonBiz get() = CommonBizHolder.manager

    val matterOperateManager : IThingMatterOperate get() = MatterOperateHolder.manager

    /**
     * 扫描设备管理器。
     */
    val scanDeviceManager : IThingActivatorScanDevice get() = ThingActivatorScanDeviceManager

    /**
     * getInstance() runs on every read, and this object keeps no reference of its own.
     */
    val btConfig : IThingActivatorBtConfig get() =  ThingActivatorBtConfig.getInstance()
}
