/*
 * Converts PropertiesAnalisyBean to and from a JSON object with the keys user_data_privacy and
 * projectCode. fromJson reads fields into locals and marks in mask0 whether projectCode appeared.
 * It then builds the bean through the plain constructor, or through a reflective defaults
 * constructor cached in constructorRef when projectCode was absent, so the "" default still
 * applies. A missing or null user_data_privacy throws, and toJson rejects a null bean.
 */
package com.calverex.industry.base.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PropertiesAnalisyBeanJsonAdapter(moshi: Moshi) : JsonAdapter<PropertiesAnalisyBean>() {
    /**
     * selectName returns 0 or 1 for these keys by position, and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("user_data_privacy",
            "projectCode")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
            "user_data_privacy")

    private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "projectCode")

    /**
     * Cached after the first lookup and volatile, so other threads see the stored constructor. Two
     * concurrent first calls only repeat the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<PropertiesAnalisyBean>? = null

    override fun toString(): String {
        val capacity = 43
        return StringBuilder(capacity).apply {
            append("GeneratedJsonAdapter(")
            append("PropertiesAnalisyBean")
            append(')')
        }.toString()
    }

    override fun fromJson(reader: JsonReader): PropertiesAnalisyBean {
        var user_data_privacy: Int? = null
        var projectCode: String? = null

        // Every bit starts set, meaning absent. Reading projectCode clears bit 1, so a body with
        // that key gives 0xfffffffd and one without it leaves -1.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    user_data_privacy = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "user_data_privacy", "user_data_privacy", reader)
                }
                1 -> {
                    // A JSON null still counts as present, so the bean gets null rather than the
                    // "" default.
                    projectCode = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        if (mask0 == 0xfffffffd.toInt()) {
            // Every parameter with a default value was present
            return PropertiesAnalisyBean(
                    user_data_privacy = user_data_privacy ?: throw Util.missingProperty("user_data_privacy",
                            "user_data_privacy", reader),
                    projectCode = projectCode)
        }

        // Reflectively invoke the synthetic defaults constructor
        val localConstructor: Constructor<PropertiesAnalisyBean> = this.constructorRef ?:
                PropertiesAnalisyBean::class.java.getDeclaredConstructor(
                        Int::class.javaPrimitiveType,
                        String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it }
        // Passing mask0 with bit 1 still set makes the constructor substitute "" for projectCode,
        // and the trailing null fills the marker slot.
        return localConstructor.newInstance(
                user_data_privacy ?: throw Util.missingProperty("user_data_privacy", "user_data_privacy",
                        reader),
                projectCode,
                mask0,
                null)
    }

    override fun toJson(writer: JsonWriter, value_: PropertiesAnalisyBean?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("user_data_privacy")
        intAdapter.toJson(writer, value_.user_data_privacy)
        writer.name("projectCode")
        nullableStringAdapter.toJson(writer, value_.projectCode)
        writer.endObject()
    }
}
