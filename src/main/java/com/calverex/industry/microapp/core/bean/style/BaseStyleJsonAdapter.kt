/*
 * Moshi adapter for BaseStyle with a single ratio key. fromJson reads ratio when it is present,
 * throws on an explicit null, and skips other keys. It builds a new BaseStyle that keeps ratio 1
 * when the key is absent. toJson always writes ratio.
 */
package com.calverex.industry.microapp.core.bean.style

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BaseStyleJsonAdapter(moshi: Moshi) : JsonAdapter<BaseStyle>() {

    /**
     * selectName returns 0 for ratio and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("ratio")

    private val floatAdapter: JsonAdapter<Float> = moshi
        .adapter(Float::class.javaPrimitiveType, emptySet(), "ratio")

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("BaseStyle").append(')')
    }

    override fun fromJson(reader: JsonReader): BaseStyle {
        var ratio: Float? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    ratio = floatAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("ratio", "ratio", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This always builds a plain BaseStyle, so subclass fields in the JSON, such as padding,
        // are dropped.
        return BaseStyle().apply {
            this.ratio = ratio ?: this.ratio
        }
    }

    override fun toJson(writer: JsonWriter, value_: BaseStyle?) {
        // Null input throws; wrap the adapter with nullSafe to allow null values.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ratio")
        floatAdapter.toJson(writer, value_.ratio)
        writer.endObject()
    }

}
