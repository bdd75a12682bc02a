/*
 * Maps JSON objects with the keys category, functions and status to DeviceSpecificationBean and
 * back. fromJson accepts keys in any order, skips unknown keys and throws on an explicit null for
 * any known key. It tracks the fields present as cleared bits in mask0: with all three present it
 * uses the primary constructor, and otherwise the default-argument constructor fills the gaps from
 * the Kotlin defaults. toJson writes all three keys in a fixed order and rejects a null bean.
 */
package com.tuya.iotapp.device.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DeviceSpecificationBeanJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DeviceSpecificationBean>() {

    private val options: JsonReader.Options = JsonReader.Options.of("category",
            "functions",
            "status")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "category")

    /**
     * One list adapter serves both functions and status, since both hold StandardCommandBean.
     */
    private val listOfStandardCommandBeanAdapter: JsonAdapter<List<StandardCommandBean>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, StandardCommandBean::class.java),
            emptySet(), "functions")

    @Volatile
    private var constructorRef: Constructor<DeviceSpecificationBean>? = null

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("DeviceSpecificationBean").append(')')
    }

    override fun fromJson(reader: JsonReader): DeviceSpecificationBean {
        // category starts as null rather than empty; if the key is missing, its bit stays set and
        // the constructor replaces the null with the default empty string.
        var category: String? = null
        var functions: List<StandardCommandBean>? = null
        var status: List<StandardCommandBean>? = null
        reader.beginObject()
        // Bit 0 is category, bit 1 functions and bit 2 status. For example, JSON holding only
        // category and status clears bits 0 and 2, leaving 0xfffffffa, so the default-argument
        // path supplies an empty functions list.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    category = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("category",
                            "category", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    functions = listOfStandardCommandBeanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("functions", "functions", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    status = listOfStandardCommandBeanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("status", "status", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        // The casts are reached only when all three bits are cleared, so each variable was
        // assigned a non-null value.
        return if (mask0 == 0xfffffff8.toInt()) {
            DeviceSpecificationBean(
                category = category as String,
                functions = functions as List<StandardCommandBean>,
                status = status as List<StandardCommandBean>)
        } else {
            // The cached constructor takes the three fields, the mask and a marker parameter,
            // which is passed here as null.
            val localConstructor: Constructor<DeviceSpecificationBean> = this.constructorRef ?:
                    DeviceSpecificationBean::class.java.getDeclaredConstructor(String::class.java,
                    List::class.java, List::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                category,
                functions,
                status,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: DeviceSpecificationBean?) {
        if (value_ == null) {
            throw
                    NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("category")
        stringAdapter.toJson(writer, value_.category)
        writer.name("functions")
        listOfStandardCommandBeanAdapter.toJson(writer, value_.functions)
        writer.name("status")
        listOfStandardCommandBeanAdapter.toJson(writer, value_.status)
        writer.endObject()
    }
}
