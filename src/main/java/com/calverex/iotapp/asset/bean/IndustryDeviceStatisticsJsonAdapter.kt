/*
 * Converts IndustryDeviceStatistics to and from JSON objects with the keys statisticType, total
 * and typeValue. Reading walks the object once and records each key it sees in a bit mask, and it
 * skips unknown keys. If all three keys are present, the plain constructor builds the result.
 * Otherwise a reflective defaults constructor is called with the mask. Writing emits all three
 * keys in a fixed order.
 */
package com.calverex.iotapp.asset.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class IndustryDeviceStatisticsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<IndustryDeviceStatistics>() {

    /**
     * The indexes 0, 1 and 2 that selectName returns follow this order, and the when branches in
     * fromJson depend on it.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("statisticType", "total", "typeValue")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "statisticType")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "total")

    /**
     * Volatile so that a constructor cached by one thread is seen by other threads; a race only
     * repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<IndustryDeviceStatistics>? = null

    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("IndustryDeviceStatistics").append(')')
    }

    override fun fromJson(reader: JsonReader): IndustryDeviceStatistics {
        var statisticType: String? = null
        // Starts at 0L rather than null so that the primitive long argument of the defaults
        // constructor has a value when total is absent.
        var total: Long? = 0L
        var typeValue: String? = null
        // Starts with all bits set, and each key read clears its own bit (1, 2 or 4). With all
        // three keys read the mask is -8; with only statisticType and total it is -4, so the
        // typeValue bit stays set.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for any key throws at once instead of falling back to a default.
                0 -> { statisticType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("statisticType", "statisticType", reader); mask = mask and 1.inv() }
                1 -> { total = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("total", "total", reader); mask = mask and 2.inv() }
                2 -> { typeValue = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("typeValue", "typeValue", reader); mask = mask and 4.inv() }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()

        // All three fields present: use the primary constructor, otherwise the defaults constructor with the mask
        return if (mask == -8) {
            IndustryDeviceStatistics(
                statisticType = statisticType!!,
                total = total!!,
                typeValue = typeValue!!
            )
        } else {
            // The lookup runs once and is then cached, so later reads with missing keys reuse the
            // same constructor.
            val ctor = constructorRef ?: IndustryDeviceStatistics::class.java.getDeclaredConstructor(
                String::class.java,
                Long::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            // The set bits in the mask tell the constructor which parameters take their declared
            // defaults; the trailing null fills the marker parameter.
            ctor.newInstance(statisticType, total, typeValue, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: IndustryDeviceStatistics?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("statisticType"); stringAdapter.toJson(writer, value.statisticType)
        writer.name("total"); longAdapter.toJson(writer, value.total)
        writer.name("typeValue"); stringAdapter.toJson(writer, value.typeValue)
        writer.endObject()
    }
}
