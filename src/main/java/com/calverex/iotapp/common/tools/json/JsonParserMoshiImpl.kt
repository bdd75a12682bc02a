/*
 * Implements IJsonParser on one Moshi instance whose custom HashMap and ArrayList factories are
 * consulted before KotlinJsonAdapterFactory. parse and parseList look up an adapter for the
 * requested type and turn a null result into JsonDataException. toJson picks an adapter from the
 * value's collection interface or, failing that, from its runtime class.
 */
package com.calverex.iotapp.common.tools.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

class JsonParserMoshiImpl : IJsonParser {
    /**
     * User factories are consulted before Moshi's built-in ones, so HashMap types use the custom
     * adapter. Kotlin beans use their generated adapter where one is in the tree, else reflection.
     */
    private var moshi: Moshi = Moshi.Builder().add(MoshiHashMapJsonAdapter.getFactory())
        .add(MoshiArrayListJsonAdapter.FACTORY).add(KotlinJsonAdapterFactory()).build()

    override fun <T> parseList(json: String, clazz: Class<T>): List<T> {
        val listType = Types.newParameterizedType(MutableList::class.java, clazz)
        val adapter: JsonAdapter<List<T>> = moshi.adapter(listType)
        // A JSON literal null makes fromJson return null, which is rejected here so callers always
        // get a value.
        return adapter.fromJson(json) ?: throw JsonDataException()
    }

    override fun <T> parse(json: String, clazz: Class<T>): T {
        val adapter: JsonAdapter<T> = moshi.adapter(clazz)
        return adapter.fromJson(json) ?: throw JsonDataException()
    }

    override fun toJson(any: Any): String {
        // Collections are serialized through the raw interface type, so their contents are written
        // by runtime class. A HashMap therefore goes through Moshi's Map adapter, not the HashMap
        // factory.
        return when (any) {
            is Map<*, *> -> {
                moshi.adapter(Map::class.java).toJson(any)
            }
            is Set<*> -> {
                moshi.adapter(Set::class.java).toJson(any)
            }
            is List<*> -> {
                moshi.adapter(List::class.java).toJson(any)
            }
            else -> {
                moshi.adapter(any.javaClass).toJson(any)
            }
        }
    }
}
