/*
 * Moshi adapter that reads and writes BannerStyle as a JSON object with padding, showType and
 * ratio keys. fromJson collects each known key into a nullable local and skips unknown keys. It
 * then copies only the keys it found onto a fresh BannerStyle, so missing keys keep the class
 * defaults. toJson always writes all three keys.
 */
package com.calverex.industry.microapp.core.bean.style

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BannerStyleJsonAdapter(moshi: Moshi) : JsonAdapter<BannerStyle>() {

    /**
     * The key order here fixes the indexes that selectName returns: 0 for padding, 1 for showType
     * and 2 for ratio.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("padding", "showType", "ratio")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "padding")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "showType")

    private val floatAdapter: JsonAdapter<Float> = moshi
        .adapter(Float::class.javaPrimitiveType, emptySet(), "ratio")

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("BannerStyle").append(')')
    }

    override fun fromJson(reader: JsonReader): BannerStyle {
        var padding: Int? = null
        var showType: String? = null
        var ratio: Float? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for any known key throws instead of falling back to the
                // default.
                0 -> {
                    padding = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("padding",
                            "padding", reader)
                }
                1 -> {
                    showType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("showType",
                            "showType", reader)
                }
                2 -> {
                    ratio = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ratio",
                            "ratio", reader)
                }
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields in the
                    // JSON are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Example: {"padding":8} gives padding 8, leaves showType at its default, and keeps ratio
        // at 1.
        return BannerStyle().apply {
            this.padding = padding ?: this.padding
            this.showType = showType ?: this.showType
            this.ratio = ratio ?: this.ratio
        }
    }

    override fun toJson(writer: JsonWriter, value_: BannerStyle?) {
        // A null value is rejected here, so writing nullable values needs the nullSafe wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("padding")
        intAdapter.toJson(writer, value_.padding)
        writer.name("showType")
        stringAdapter.toJson(writer, value_.showType)
        writer.name("ratio")
        floatAdapter.toJson(writer, value_.ratio)
        writer.endObject()
    }

}
