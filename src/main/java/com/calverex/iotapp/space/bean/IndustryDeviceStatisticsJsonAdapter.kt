/*
 * Reads and writes IndustryDeviceStatistics as a JSON object with the keys statisticType, total
 * and typeValue. fromJson walks the object once, keeps each known value it meets and records which
 * keys arrived in a bit mask. The mask then picks either the plain constructor or a cached
 * constructor that fills in defaults. toJson writes all three keys in a fixed order.
 */
package com.calverex.iotapp.space.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

/**
 * Generated Json Adapter
 */
class IndustryDeviceStatisticsJsonAdapter(moshi: Moshi) : JsonAdapter<IndustryDeviceStatistics>() {
    private val options: JsonReader.Options = JsonReader.Options.of("statisticType", "total", "typeValue")

    /**
     * Shared by both string fields; a JSON null for either makes fromJson throw rather than fall
     * back to the default.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "statisticType")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "total")

    @Volatile
    private var constructorRef: Constructor<IndustryDeviceStatistics>? = null

    override fun toString(): String = "GeneratedJsonAdapter(${"IndustryDeviceStatistics"})"

    override fun fromJson(reader: JsonReader): IndustryDeviceStatistics {
        var statisticType: String? = null
        var total: Long? = 0L
        var typeValue: String? = null
        // Bits 0, 1 and 2 stay set for statisticType, total and typeValue until that key is read,
        // so -1 means none has arrived yet.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys give -1 and are skipped along with their values; a repeated known key
            // overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    statisticType =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "statisticType",
                            "statisticType",
                            reader
                        )
                    mask = mask and 1.inv()
                }
                1 -> {
                    total =
                        longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("total", "total", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    typeValue =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "typeValue",
                            "typeValue",
                            reader
                        )
                    mask = mask and 4.inv()
                }
            }
        }
        reader.endObject()
        // All three bits cleared gives -1 and ~1 and ~2 and ~4 = -8, so every value came from JSON
        // and the non-null assertions hold.
        if (mask == -8) {
            return IndustryDeviceStatistics(
                statisticType = statisticType!!,
                total = total!!,
                typeValue = typeValue!!
            )
        } else {
            // At least one key was missing. For example, reading only total leaves mask -3 with
            // bits 0 and 2 set, and this constructor uses the declared defaults for the parameters
            // whose bits are set; the trailing null fills the marker slot. The lookup is cached in
            // the volatile field, and threads that race may each look it up and store the same
            // constructor.
            val localConstructor: Constructor<IndustryDeviceStatistics> =
                this.constructorRef ?: IndustryDeviceStatistics::class.java.getDeclaredConstructor(
                    String::class.java,
                    Long::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    this.constructorRef = it
                }
            return localConstructor.newInstance(
                statisticType,
                total,
                typeValue,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: IndustryDeviceStatistics?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("statisticType")
        stringAdapter.toJson(writer, value_.statisticType)
        writer.name("total")
        longAdapter.toJson(writer, value_.total)
        writer.name("typeValue")
        stringAdapter.toJson(writer, value_.typeValue)
        writer.endObject()
    }
}
