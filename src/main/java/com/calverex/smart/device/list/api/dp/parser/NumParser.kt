/*
 * Turns an integer data point value into a message through an optional translate rule, passing the
 * device and data point ids.
 */
package com.calverex.smart.device.list.api.dp.parser

import com.calverex.smart.dp.extended.MessageTranslator
import com.calverex.smart.dp.parser.api.INumDp

class NumParser: BaseShortCutDataParser<Int, INumDp>(), MessageTranslator{

    private var translateRule: IDpTranslateRule? = null

    /**
     * While no rule is set, the safe call makes this return null.
     */
    override fun translateMessage(value: Int): String? {
        return translateRule?.translate(devId, dpId, value)
    }

}
