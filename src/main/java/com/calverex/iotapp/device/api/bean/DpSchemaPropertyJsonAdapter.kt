/*
 * Converts DpSchemaProperty to and from JSON objects with Moshi, matching keys by position in a
 * fixed name table and handing each value to a shared String, Int or List<String> adapter. While
 * reading, a bit mask records which keys arrived. If all nine arrived, the primary constructor is
 * called directly. Otherwise a cached reflective constructor fills the missing fields with the
 * class defaults. Writing always emits all nine keys in declaration order.
 */
package com.calverex.iotapp.device.api.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DpSchemaPropertyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DpSchemaProperty>() {
    /**
     * Each name's index here is both its case number in fromJson's selectName switch and its bit
     * position in the mask, so reordering this list breaks both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "unit", "min", "max",
        "step", "scale", "maxlen", "range", "label")

    /**
     * The last argument is only the property name Moshi reports in error messages; this one
     * adapter serves both type and unit, as intAdapter serves all five Int fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "type")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "min")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "range")

    @Volatile
    private var constructorRef: Constructor<DpSchemaProperty>? = null

    override fun toString(): String = buildString(38) {
            append("GeneratedJsonAdapter(").append("DpSchemaProperty").append(')')
        }

    override fun fromJson(reader: JsonReader): DpSchemaProperty {
        // Starts with every bit set; each key read clears its bit, so any of the low nine bits
        // still set marks an argument that must take its default.
        var _mask0: Int = -1
        reader.beginObject()
        var type: String? = null
        var unit: String? = null
        // These starting values are placeholders only: any field whose bit stays set is replaced
        // by the class default in the reflective path.
        var min: Int? = 0
        var max: Int? = 0
        var step: Int? = 0
        var scale: Int? = 0
        var maxlen: Int? = 0
        var range: List<String>? = null
        var label: List<String>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped, both name and value, so extra fields in the JSON
                    // do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws JsonDataException rather than falling back to
                    // the default; only an absent key gets the default.
                    type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                            "type", reader)
                    // Example: reading only type and min clears 0x1 and 0x4, which leaves the mask
                    // at -6 (binary ...11111010).
                    _mask0 = _mask0 and 0x1.inv()
                }
                1 -> {
                    unit = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("unit",
                            "unit", reader)
                    _mask0 = _mask0 and 0x2.inv()
                }
                2 -> {
                    min = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("min", "min",
                            reader)
                    _mask0 = _mask0 and 0x4.inv()
                }
                3 -> {
                    max = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("max", "max",
                            reader)
                    _mask0 = _mask0 and 0x8.inv()
                }
                4 -> {
                    step = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("step", "step",
                            reader)
                    _mask0 = _mask0 and 0x10.inv()
                }
                5 -> {
                    scale = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("scale", "scale",
                            reader)
                    _mask0 = _mask0 and 0x20.inv()
                }
                6 -> {
                    maxlen = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("maxlen", "maxlen",
                            reader)
                    _mask0 = _mask0 and 0x40.inv()
                }
                7 -> {
                    range = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("range", "range", reader)
                    _mask0 = _mask0 and 0x80.inv()
                }
                8 -> {
                    label = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label", "label", reader)
                    _mask0 = _mask0 and 0x100.inv()
                }

                else -> Unit
            }
        }
        reader.endObject()
        // 0xfffffe00 is the mask with its low nine bits cleared, meaning every key was present; a
        // repeated key just overwrites the value and clears the same bit again.
        return if (_mask0 == 0xfffffe00.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            DpSchemaProperty(type!!, unit!!, min!!, max!!, step!!, scale!!, maxlen!!, range!!, label!!)
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructorRef = constructorRef ?: run {
                // The parameter list is the nine fields, then the Int mask, then the marker type,
                // in the order of the Kotlin defaults constructor, so adding or reordering
                // DpSchemaProperty fields requires changing it.
                constructorRef = DpSchemaProperty::class.java
                    .getDeclaredConstructor(String::class.java, String::class.java,
                        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType, List::class.java, List::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                constructorRef
            }
            // Passing the mask makes the constructor substitute the declared default for each set
            // bit; null fills the marker argument.
            localConstructorRef!!.newInstance(type, unit, min,
                max, step, scale, maxlen, range, label, _mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: DpSchemaProperty?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        value_.run {
            // Every field is written, including empty strings, zeros and empty lists, so the
            // output never leaves out a key.
            writer.beginObject()
            writer.name("type")
            stringAdapter.toJson(writer, type)

            writer.name("unit")
            stringAdapter.toJson(writer, unit)

            writer.name("min")
            intAdapter.toJson(writer, min)

            writer.name("max")
            intAdapter.toJson(writer, max)

            writer.name("step")
            intAdapter.toJson(writer, step)

            writer.name("scale")
            intAdapter.toJson(writer, scale)

            writer.name("maxlen")
            intAdapter.toJson(writer, maxlen)

            writer.name("range")
            listOfStringAdapter.toJson(writer, range)

            writer.name("label")
            listOfStringAdapter.toJson(writer, label)

            writer.endObject()
        }
    }
}
