/*
 * Declares the JSON operations the app uses: serializing, parsing one value or a list, and
 * renaming underscore keys.
 */
package com.tuya.iotapp.jsonparser.api

import java.io.IOException

interface IJsonParser {

    fun toJsonString(any: Any): String

    fun <T> parseAny(str: String, clazz: Class<T>): T

    @Throws(IOException::class)
    fun <T> parseList(str: String, clazz: Class<T>): List<T>

    fun convertUnderLineToHump(json: String): String

}
