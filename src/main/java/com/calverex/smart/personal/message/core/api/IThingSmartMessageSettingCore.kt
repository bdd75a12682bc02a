/*
 * Declares an interface with no members, implemented by ThingSmartMessageSettingImpl.
 */
package com.calverex.smart.personal.message.core.api

interface IThingSmartMessageSettingCore {
}
