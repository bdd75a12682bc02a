/*
 * Converts DevicesTabBean to and from JSON with Moshi. fromJson matches each name against a fixed
 * options table, reads the value through a String, Long or Boolean adapter, and then builds the
 * bean. When "selected" is absent, the bean is built through Kotlin's default-argument
 * constructor, found by reflection, with a bit mask so the declared default applies. That
 * constructor is looked up once and kept in a volatile field.
 */
package com.calverex.industry.device.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DevicesTabBeanJsonAdapter(moshi: Moshi) : JsonAdapter<DevicesTabBean>(){
    /**
     * The option indices 0 to 3 follow this order and must match the branches of the when in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("statisticType", "total",
            "typeValue", "selected")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "statisticType")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(),
            "total")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "selected")
    /**
     * Volatile, so a constructor found on one thread is seen by the others; a race only repeats
     * the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<DevicesTabBean>? = null
    override fun toString(): String = StringBuilder(36).apply {
        append("GeneratedJsonAdapter(").append("DevicesTabBean").append(')')
    }.toString()
    override fun fromJson(reader: JsonReader): DevicesTabBean {
        reader.beginObject()
        var statisticType: String? = null
        var total: Long? = null
        var typeValue: String? = null
        var selected: Boolean = false
        // Starts with all bits set, and each set bit asks for a parameter's default. Bit 3 stands
        // for selected.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown names are skipped along with their values, so extra JSON fields are
                    // ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for a field is rejected here instead of leaving the
                    // field unset.
                    statisticType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("statisticType",
                            "statisticType", reader)
                }
                1 -> {
                    total = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("total", "total", reader)
                }
                2 -> {
                    typeValue = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("typeValue",
                            "typeValue", reader)
                }
                3 -> {
                    selected = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("selected",
                            "selected", reader)
                    // ANDing with -9 clears only bit 3 (value 8): -1, all ones, becomes -9, which
                    // records that selected was read.
                    mask0 = mask0 and -9
                }
            }
        }
        reader.endObject()
        // -9 means the only defaulted parameter was present, so the ordinary constructor is
        // enough. Required fields are still checked first.
        if (mask0 == -9) {
            if (statisticType == null) {
                throw Util.missingProperty("statisticType", "statisticType", reader)
            }

            if (total == null) {
                throw Util.missingProperty("total", "total", reader)
            }

            if (typeValue == null) {
                throw Util.missingProperty("typeValue", "typeValue", reader)
            }

            return DevicesTabBean(
                    statisticType,
                    total,
                    typeValue,
                    selected
            )
        }
        // The extra Int is the default mask, followed by a marker parameter that the call passes
        // as null.
        val localConstructor: Constructor<DevicesTabBean> = this.constructorRef ?:
        DevicesTabBean::class.java.getDeclaredConstructor(String::class.java,
                Long::class.javaPrimitiveType, String::class.java, Boolean::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
        }
        // A missing required field throws here, whether or not selected was present.
        if (statisticType == null) {
            throw Util.missingProperty("statisticType", "statisticType", reader)
        }

        if (total == null) {
            throw Util.missingProperty("total", "total", reader)
        }

        if (typeValue == null) {
            throw Util.missingProperty("typeValue", "typeValue", reader)
        }

        // mask0 is still -1 here, so bit 3 is set and the constructor ignores the false passed in,
        // using the declared default instead.
        return localConstructor.newInstance(statisticType, total, typeValue, selected, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: DevicesTabBean?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes the four fields in declaration order, under the same names fromJson accepts.
        writer.beginObject()
        writer.name("statisticType")
        stringAdapter.toJson(writer, value.statisticType)
        writer.name("total")
        longAdapter.toJson(writer, value.total)
        writer.name("typeValue")
        stringAdapter.toJson(writer, value.typeValue)
        writer.name("selected")
        booleanAdapter.toJson(writer, value.selected)
        writer.endObject()
    }

}
