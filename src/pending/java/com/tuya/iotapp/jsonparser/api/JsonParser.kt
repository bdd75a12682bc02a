/*
 * Static entry point that forwards every call to the IJsonParser the companion currently holds, a
 * Moshi-based one by default; @JvmStatic lets Java call these as plain static methods.
 */
package com.tuya.iotapp.jsonparser.api

import com.tuya.iotapp.jsonparser.JsonParserMoshiImpl
import java.io.IOException

class JsonParser {

    companion object {

        /**
         * Reassigning this changes the parser used by every later call.
         */
        var jsonParser: IJsonParser = JsonParserMoshiImpl()

        @JvmStatic
        fun toJsonString(any: Any): String = jsonParser.toJsonString(any)

        @JvmStatic
        fun <T> parseAny(str: String, clazz: Class<T>): T = jsonParser.parseAny(str, clazz)

        @JvmStatic
        @Throws(IOException::class)
        fun <T> parseList(str: String, clazz: Class<T>) = jsonParser.parseList(str, clazz)

        @JvmStatic
        fun convertUnderLineToHump(json: String) = jsonParser.convertUnderLineToHump(json)

    }

}
