/*
 * Implements the push interface with one ThingSmartMessageBusiness, which is created lazily on
 * first access and then reused.
 */
package com.calverex.smart.personal.message.core.config

import com.calverex.smart.personal.message.core.api.IThingSmartMessagePushCore
import com.calverex.smart.personal.message.core.business.ThingSmartMessageBusiness

class ThingSmartMessagePushImpl: IThingSmartMessagePushCore {

    private val pushAlarmBusiness by lazy { ThingSmartMessageBusiness() }
}
