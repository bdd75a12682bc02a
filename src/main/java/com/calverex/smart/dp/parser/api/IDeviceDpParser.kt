/*
 * Exposes two lists of DP parsers for a device: main and fallback.
 */
package com.calverex.smart.dp.parser.api

interface IDeviceDpParser {
    fun getParsers(): List<IDpParser<Any>>

    fun getFallbackParsers(): List<IDpParser<Any>>
}
