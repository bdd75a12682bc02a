/*
 * Exposes a singleton that forwards every IThingSmartMessageCore call to one ThingSmartMessageImpl
 * instance.
 */
package com.calverex.smart.personal.message.core.api

import com.calverex.smart.personal.message.core.config.ThingSmartMessageImpl

object PersonalMessageCore: IThingSmartMessageCore by ThingSmartMessageImpl()
