/*
 * Turns an integer value into a string, which may be null.
 */
package com.calverex.smart.dp.extended

interface MessageTranslator {
    fun translateMessage(value: Int): String?
}
