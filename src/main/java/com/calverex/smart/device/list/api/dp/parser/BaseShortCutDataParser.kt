package com.calverex.smart.device.list.api.dp.parser

import com.calverex.smart.dp.parser.api.IDpParser

/** A short-cut data parser of one data point (value type V) of one device. */
abstract class BaseShortCutDataParser<V, P : IDpParser<*>> {
    var devId: String? = null
    var dpId: String? = null
}
