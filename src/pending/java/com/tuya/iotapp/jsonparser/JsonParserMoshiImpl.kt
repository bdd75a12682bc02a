/*
 * Implements the parser interface on a Moshi instance. Serializing uses the adapter for the
 * value's runtime class, and parsing builds an adapter for the requested class or for a List of
 * it. A parse that yields JSON null throws IOException instead of returning null. Key renaming
 * goes through org.json: the text is tokenized, objects are visited recursively, and underscore
 * keys are replaced by camelCase keys before the tree is written back out.
 */
package com.tuya.iotapp.jsonparser

import com.tuya.iotapp.jsonparser.api.IJsonParser
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener
import java.io.IOException

class JsonParserMoshiImpl : IJsonParser {

    /**
     * Matches an underscore followed by one letter; the replacement drops the underscore and
     * uppercases the letter.
     */
    private val snakeRegex = "_[a-zA-Z]".toRegex()

    /**
     * As a public var it can be replaced by a Moshi built with extra adapters.
     */
    var moshi: Moshi = Moshi.Builder().build()

    override fun toJsonString(any: Any): String {
        return moshi.adapter(any.javaClass).toJson(any)
    }

    override fun <T> parseAny(str: String, clazz: Class<T>): T {
        return moshi.adapter(clazz).fromJson(str) ?: throw IOException()
    }

    @Throws(IOException::class)
    override fun <T> parseList(str: String, clazz: Class<T>): List<T> {
        val type = Types.newParameterizedType(List::class.java, clazz)
        return moshi.adapter<List<T>>(type).fromJson(str) ?: throw IOException()
    }

    override fun convertUnderLineToHump(json: String): String {
        return camelToSnakeCase(json)
    }

    // Converts snake_case keys of a JSON object or of the objects in a JSON array to camelCase.
    private fun camelToSnakeCase(o: String): String {
        JSONTokener(o).nextValue().let {
            when (it) {
                is JSONObject -> parse(it)
                is JSONArray -> {
                    val length = it.length()
                    for (i in 0 until length) {
                        it.optJSONObject(i)?.run {
                            parse(this)
                        }
                    }
                }
            }
            // Values that are neither object nor array come back as their toString form, with no
            // renaming.
            return it.toString()
        }
    }

    // Recursively renames keys containing "_" in place, e.g. "device_id" -> "deviceId".
    private fun parse(o: JSONObject) {
        // Keys are only collected here and renamed after the loop, so the map is not changed while
        // o.keys() is being iterated.
        val keySet = hashSetOf<String>()
        o.keys().forEach { key ->
            if (key.contains("_")) {
                keySet.add(key)
            }
            o.optJSONObject(key)?.run {
                parse(this)
            }
            o.optJSONArray(key)?.let { jsonArray ->
                val length = jsonArray.length()
                for (i in 0 until length) {
                    jsonArray.optJSONObject(i)?.run {
                        parse(this)
                    }
                }
            }
        }
        // Only an underscore right before a letter is removed, so "a__b" becomes "a_B". If the new
        // key already exists, put overwrites its value.
        keySet.forEach { old ->
            o.remove(old).also { value ->
                o.put(snakeRegex.replace(old) { result -> result.value.replace("_", "").uppercase() }, value)
            }
        }
    }
}
