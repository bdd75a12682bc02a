/*
 * Declares an empty interface with only an empty companion object.
 */
package com.calverex.smart.dp.parser.api

interface ISwitch {
    companion object
}
