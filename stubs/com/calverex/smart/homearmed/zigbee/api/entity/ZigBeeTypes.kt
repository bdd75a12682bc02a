/* Stand-in for the vendor armed-home zigbee entities: the gateway status and online type the ZigBeeService keeps. */
package com.calverex.smart.homearmed.zigbee.api.entity

enum class ZigBeeStatusType { EMPTY }

enum class ZigBeeOnlineType
