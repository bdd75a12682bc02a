/*
 * Contract for adding data point translate rules; the collection itself may be null.
 */
package com.calverex.smart.device.list.api.data

import com.calverex.smart.device.list.api.dp.parser.IDpTranslateRule

interface IDpTranslatorManager {
    fun addTranslateRules(rules: Collection<IDpTranslateRule>?)
}
