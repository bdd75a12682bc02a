/*
 * Reads and writes BottomLang as a JSON object with en and zh strings, using one String adapter
 * for both. fromJson records in a bit mask which fields appeared. It calls the plain constructor
 * when both appeared; otherwise it uses a cached reflective defaults constructor that fills any
 * missing field with an empty string.
 */
package com.calverex.industry.microapp.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class BottomLangJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BottomLang>() {
    private val options: JsonReader.Options = JsonReader.Options.of("en", "zh")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "en")

    @Volatile
    private var constructorRef: Constructor<BottomLang>? = null

    /**
     * 32 is the exact length of GeneratedJsonAdapter(BottomLang): 21 plus 10 plus 1.
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("BottomLang").append(')')
    }

    override fun fromJson(reader: JsonReader): BottomLang {
        var en: String? = null
        var zh: String? = null
        // Bit 0 tracks en and bit 1 tracks zh; a bit that stays set means that field gets the
        // default empty string.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    en = stringAdapter.fromJson(reader)
                    if (en == null) {
                        // An explicit null throws instead of falling back to the default, because
                        // the field is non-null.
                        throw Util.unexpectedNull("en", "en", reader)
                    }
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    zh = stringAdapter.fromJson(reader)
                    if (zh == null) {
                        throw Util.unexpectedNull("zh", "zh", reader)
                    }
                    mask0 = mask0 and 0x2.inv()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFFC means bits 0 and 1 were both cleared. For example, {"en":"Home"} leaves mask0
        // at 0xFFFFFFFE, so the reflective path runs and zh becomes empty.
        if (mask0 == 0xFFFFFFFC.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return BottomLang(
                en = en!!,
                zh = zh!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor, which fills in defaults per the mask
            val localConstructor: Constructor<BottomLang> = this.constructorRef ?:
                BottomLang::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            // A null argument reaches this call only for a field whose mask bit is still set, and
            // the constructor replaces it with the default.
            return localConstructor.newInstance(
                en,
                zh,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: BottomLang?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("en")
        stringAdapter.toJson(writer, value_.en)
        writer.name("zh")
        stringAdapter.toJson(writer, value_.zh)
        writer.endObject()
    }
}
