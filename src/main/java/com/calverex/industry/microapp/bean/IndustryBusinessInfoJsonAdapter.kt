/*
 * Reads and writes IndustryBusinessInfo JSON for Moshi with one string adapter for its single
 * field. While reading, fromJson uses a bit mask to record whether the field appeared. If it did,
 * the object is built through the primary constructor. If it did not, a reflective
 * default-arguments constructor is used and cached in constructorRef. toJson writes the field
 * every time.
 */
package com.calverex.industry.microapp.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class IndustryBusinessInfoJsonAdapter(moshi: Moshi) :
    JsonAdapter<IndustryBusinessInfo>() {
    /**
     * selectName returns 0 for preloadMiniappList and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options
        .of("preloadMiniappList")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "preloadMiniappList"
    )

    override fun toString(): String =
        StringBuilder(42).append("GeneratedJsonAdapter(").append("IndustryBusinessInfo")
            .append(')').toString()

    override fun fromJson(reader: JsonReader): IndustryBusinessInfo {
        reader.beginObject()
        var preloadMiniappList: String? = null
        // All bits start set, so every parameter takes its default until its key is seen.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    preloadMiniappList = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "preloadMiniappList",
                        "preloadMiniappList", reader
                    )
                    // Bit 0 cleared: the field was present in the JSON
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                else -> {}
            }
        }
        reader.endObject()
        // Here the field was seen, so the primary constructor takes it directly; the !! holds
        // because bit 0 is cleared only after the assignment.
        if (mask0 == 0xfffffffe.toInt()) {
            return IndustryBusinessInfo(preloadMiniappList!!)
        }
        // The field is absent, so the synthetic constructor gets null and mask -1, and its set bit
        // 0 makes it use the default empty string.
        val thisConstructor = this.constructorRef
        @Suppress("UNCHECKED_CAST")
        return (thisConstructor ?: IndustryBusinessInfo::class.java.getDeclaredConstructor(
            String::class.java,
            kotlin.Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it })
            .newInstance(preloadMiniappList, mask0, null)
    }

    /**
     * Volatile, so a constructor found on one thread is visible to other threads; a race only
     * repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<IndustryBusinessInfo>? = null

    override fun toJson(writer: JsonWriter, value_: IndustryBusinessInfo?) {
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("preloadMiniappList")
        this.stringAdapter.toJson(writer, value_.preloadMiniappList)
        writer.endObject()
    }
}
