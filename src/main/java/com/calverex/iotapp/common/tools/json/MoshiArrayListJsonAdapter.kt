/*
 * Moshi support for fields declared as ArrayList. FACTORY matches only unannotated ArrayList
 * types, builds an adapter for the element type and wraps it in nullSafe, so JSON null maps to a
 * null field. fromJson reads a JSON array element by element into a new ArrayList, and toJson
 * writes each element back in order.
 */
package com.calverex.iotapp.common.tools.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

/** Reads and writes ArrayList fields, which Moshi's own collection adapters (List, Set) leave out. */
class MoshiArrayListJsonAdapter<E>(moshi: Moshi, elementType: Type) : JsonAdapter<ArrayList<E>>() {
    private val elementAdapter: JsonAdapter<E> = moshi.adapter(elementType)

    override fun fromJson(reader: JsonReader): ArrayList<E> {
        val result = ArrayList<E>()
        reader.beginArray()
        // The cast is unchecked, so null elements go into the list as they are.
        while (reader.hasNext()) result.add(elementAdapter.fromJson(reader) as E)
        reader.endArray()
        return result
    }

    override fun toJson(writer: JsonWriter, value: ArrayList<E>?) {
        writer.beginArray()
        // The !! holds because the nullSafe wrapper handles null values before this runs.
        value!!.forEach { elementAdapter.toJson(writer, it) }
        writer.endArray()
    }

    companion object {
        @JvmField
        val FACTORY: Factory = Factory { type, annotations, moshi ->
            if (annotations.isEmpty() && Types.getRawType(type) == ArrayList::class.java) {
                // Erasure lets one Any-typed instance serve any element type.
                MoshiArrayListJsonAdapter<Any>(moshi, Types.collectionElementType(type, List::class.java)).nullSafe()
            } else null
        }
    }
}
