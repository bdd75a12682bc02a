/*
 * Implements the setting interface and constructs a ThingSmartMessageBusiness and a
 * LinePushDeviceManagerBusiness eagerly for each instance, unlike the push implementation's lazy
 * helper.
 */
package com.calverex.smart.personal.message.core.config

import com.calverex.smart.personal.message.core.api.IThingSmartMessageSettingCore
import com.calverex.smart.personal.message.core.business.LinePushDeviceManagerBusiness
import com.calverex.smart.personal.message.core.business.ThingSmartMessageBusiness

class ThingSmartMessageSettingImpl: IThingSmartMessageSettingCore {

    private val smartMessageBusiness = ThingSmartMessageBusiness()

    private val linePushDeviceManagerBusiness = LinePushDeviceManagerBusiness()
}
