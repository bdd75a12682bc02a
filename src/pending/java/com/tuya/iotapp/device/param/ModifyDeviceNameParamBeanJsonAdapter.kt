/*
 * Reads and writes the name-only bean as a JSON object, handing the string value itself to Moshi's
 * String adapter. fromJson walks the object's keys and keeps a bit mask of which defaulted
 * constructor parameters it has seen. It then either calls the constructor directly or
 * reflectively calls the defaults constructor, which it caches for later calls. toJson always
 * writes the single name field and throws on a null bean.
 */
package com.tuya.iotapp.device.param

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ModifyDeviceNameParamBeanJsonAdapter(moshi: Moshi) :
    JsonAdapter<ModifyDeviceNameParamBean>() {
    private val options: JsonReader.Options = JsonReader.Options.of("name")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * Caches the defaults constructor after the first lookup; volatile so other threads see it
     * once set, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ModifyDeviceNameParamBean>? = null

    override fun toString(): String =
        buildString(47) {
            append("GeneratedJsonAdapter(").append("ModifyDeviceNameParamBean").append(')')
        }

    override fun fromJson(reader: JsonReader): ModifyDeviceNameParamBean {
        var name: String? = null
        // A cleared bit marks a parameter read from the JSON; -1 has every bit set, meaning every
        // parameter still needs its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                    // Clears bit 0, leaving ...1110, to record that name was supplied.
                    mask0 = mask0 and 0b11111111_11111111_11111111_11111110.toInt()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"name":"a"} leaves the mask at ...1110 and takes this branch, while {}
        // keeps -1 and falls through to the reflective path.
        if (mask0 == 0b11111111_11111111_11111111_11111110.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return ModifyDeviceNameParamBean(
                name as String
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<ModifyDeviceNameParamBean> =
                this.constructorRef ?: ModifyDeviceNameParamBean::class.java.getDeclaredConstructor(
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Bit 0 still set in the mask makes the defaults constructor substitute the default
            // empty name.
            return localConstructor.newInstance(
                name,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ModifyDeviceNameParamBean?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }
}
