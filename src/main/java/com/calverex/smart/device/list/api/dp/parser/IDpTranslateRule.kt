/*
 * Turns one device data point's integer value into a string that may be null.
 */
package com.calverex.smart.device.list.api.dp.parser

interface IDpTranslateRule {
    fun translate(devId: String?, dpId: String?, value: Int): String?
}
