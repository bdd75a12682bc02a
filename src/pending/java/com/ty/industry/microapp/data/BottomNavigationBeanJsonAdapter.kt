/*
 * Converts BottomNavigationBean to and from a JSON object with Moshi. fromJson walks the object's
 * keys, matches each against a fixed option table and hands the value to a list or int adapter
 * that is resolved once from the supplied Moshi. toJson writes the two fields in a fixed order.
 * Both fields must be present and non-null when reading.
 */
package com.ty.industry.microapp.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class BottomNavigationBeanJsonAdapter(moshi: Moshi) : JsonAdapter<BottomNavigationBean>() {

    /**
     * The index order here drives the when branches in fromJson: 0 is menus and 1 is size.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("menus", "size")

    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "menus")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "size")

    override fun toString(): String {
        return "GeneratedJsonAdapter(${"BottomNavigationBean"})"
    }

    override fun fromJson(reader: JsonReader): BottomNavigationBean {
        var listOfStringValue: List<String>? = null
        var intValue: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails at once instead of being treated as an absent key.
                0 -> listOfStringValue = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("menus", "menus", reader)
                1 -> intValue = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("size", "size", reader)
                -1 -> {
                    // Unknown keys, such as "extra": 5, are skipped together with their values so
                    // parsing can go on.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing key leaves its local null, and that is only reported here, after the whole
        // object has been read.
        return BottomNavigationBean(listOfStringValue ?: throw Util.missingProperty("menus", "menus", reader), intValue ?: throw Util.missingProperty("size", "size", reader))
    }

    override fun toJson(writer: JsonWriter, value_: BottomNavigationBean?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("menus")
        listOfStringAdapter.toJson(writer, value_.menus)
        writer.name("size")
        intAdapter.toJson(writer, value_.size)
        writer.endObject()
    }
}
