/*
 * Declares a marker interface with no members, implemented by ThingSmartMessagePushImpl.
 */
package com.calverex.smart.personal.message.core.api

interface IThingSmartMessagePushCore {
}
