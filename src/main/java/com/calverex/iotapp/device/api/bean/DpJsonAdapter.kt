/*
 * Reads and writes Dp as a JSON object with dpId and value keys. fromJson walks the object's
 * names, fills locals, skips unknown keys and then requires both fields. toJson writes the two
 * keys in a fixed order and refuses a null Dp. String and Any handling is delegated to adapters
 * obtained from the supplied Moshi.
 */
package com.calverex.iotapp.device.api.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * ClassName: DpJsonAdapter
 */
@Suppress("ClassName", "RedundantVisibilityModifier")
public class DpJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Dp>() {
    /**
     * selectName returns the position in this list: 0 for dpId, 1 for value, and -1 for any other
     * name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("dpId", "value")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "dpId")

    /**
     * Typing value as Any lets it decode to whatever JSON type appears, such as a Boolean, a
     * Double for numbers, or a String.
     */
    private val anyAdapter: JsonAdapter<Any> = moshi.adapter(Any::class.java, emptySet(), "value")

    override fun toString(): String = buildString(24) {
        append("GeneratedJsonAdapter(").append("Dp").append(')')
    }

    override fun fromJson(reader: JsonReader): Dp {
        var dpId: String? = null
        var value: Any? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for either key throws at once, while a repeated key simply
                // overwrites the earlier value.
                0 -> dpId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dpId", "dpId", reader)
                1 -> value = anyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value", reader)
            }
        }
        reader.endObject()
        // A key absent from the object is reported only here, after the whole object has been
        // consumed.
        return Dp(dpId = dpId ?: throw Util.missingProperty("dpId", "dpId", reader), value = value ?: throw
        Util.missingProperty("value__", "value", reader))
    }

    override fun toJson(
        writer: JsonWriter,
        value_: Dp?
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("dpId")
        stringAdapter.toJson(writer, value_.dpId)
        writer.name("value")
        anyAdapter.toJson(writer, value_.value)
        writer.endObject()
    }
}
