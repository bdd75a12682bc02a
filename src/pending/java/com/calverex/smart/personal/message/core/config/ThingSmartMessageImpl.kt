/*
 * Creates a ThingSmartMessageBusiness, a MessageBusiness and a LinePushDeviceManagerBusiness
 * eagerly when an instance is constructed, and keeps them private for the interface
 * implementation.
 */
package com.calverex.smart.personal.message.core.config

import com.calverex.smart.personal.message.core.api.IThingSmartMessageCore
import com.calverex.smart.personal.message.core.business.LinePushDeviceManagerBusiness
import com.calverex.smart.personal.message.core.business.MessageBusiness
import com.calverex.smart.personal.message.core.business.ThingSmartMessageBusiness

/**
 * 用于实现 IThingSmartMessageCore 接口 ，在 PersonalMessageCore 中相当于实现了它的代理类
 */
class ThingSmartMessageImpl: IThingSmartMessageCore {
    /**
     * Each instance owns its own helper objects; none are shared with the push or setting
     * implementations.
     */
    private val smartMessageBusiness = ThingSmartMessageBusiness()

    private val messageBusiness = MessageBusiness()

    private val linePushDeviceManagerBusiness = LinePushDeviceManagerBusiness()

}
