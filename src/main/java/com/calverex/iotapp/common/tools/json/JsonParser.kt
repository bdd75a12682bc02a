/*
 * Offers static parse, parseList and toJson entry points that pass their work to a parser object.
 * By default that parser is the Moshi implementation, and only this class can replace it. Before
 * parsing, normalizeJson may re-read the text with org.json, rename snake_case object keys to
 * camelCase, and hand the re-serialized text on. toJson passes the value straight to the parser
 * with no key renaming.
 */
package com.calverex.iotapp.common.tools.json

import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener

class JsonParser {

    companion object {
        /**
         * @suppress
         */
        var parser: IJsonParser = JsonParserMoshiImpl()
            private set

        private val underscoreRegex = "_[a-zA-Z]".toRegex()

        /**
         * A top-level object is converted in full. A top-level array only has its object elements
         * converted, so arrays nested directly inside it are left alone.
         */
        private fun convertKeysToCamelCase(json: String): String {
            val any = JSONTokener(json).nextValue()
            if (any is JSONObject) {
                convertObjectKeys(any)
            } else if (any is JSONArray) {
                val length = any.length()
                for (i in 0 until length) {
                    any.optJSONObject(i)?.let { convertObjectKeys(it) }
                }
            }
            return any.toString()
        }

        /**
         * Keys are gathered first and renamed after the loop, so the object is not changed while
         * its keys are iterated. Nested objects, and objects inside array values, are converted
         * before the rename. For example, "device_info" becomes "deviceInfo" and "a_b_c" becomes
         * "aBC".
         */
        private fun convertObjectKeys(jsonObject: JSONObject) {
            val keys = HashSet<String>()
            for (key in jsonObject.keys()) {
                if (key.contains("_")) {
                    keys.add(key)
                }
                jsonObject.optJSONObject(key)?.let { convertObjectKeys(it) }
                jsonObject.optJSONArray(key)?.let { array ->
                    val length = array.length()
                    for (i in 0 until length) {
                        array.optJSONObject(i)?.let { convertObjectKeys(it) }
                    }
                }
            }
            for (key in keys) {
                val value = jsonObject.remove(key)
                // If the new name already exists in the object, put overwrites that entry.
                jsonObject.put(underscoreRegex.replace(key, UnderscoreToUpperCaseLambda), value)
            }
        }

        /**
         * please use hump naming by default
         */

        @Deprecated("this should not be used")
        fun normalizeJson(json: String, camelCase: Boolean): String {
            return if (camelCase) convertKeysToCamelCase(json) else json
        }

        /**
         * parse json into T
         */
        @JvmStatic
        @JvmOverloads
        fun <T> parse(json: String, clazz: Class<T>, camelCase: Boolean = true): T =
            parser.parse(normalizeJson(json, camelCase), clazz)

        /**
         * parse json into List<T>
         */
        @JvmStatic
        @JvmOverloads
        fun <T> parseList(json: String, clazz: Class<T>, camelCase: Boolean = true): List<T> =
            parser.parseList(normalizeJson(json, camelCase), clazz)

        /**
         * convert object to json
         */
        @JvmStatic
        fun toJson(any: Any): String = parser.toJson(any)
    }
}
