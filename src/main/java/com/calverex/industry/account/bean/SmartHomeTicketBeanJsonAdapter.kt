/*
 * Converts SmartHomeTicketBean to and from a JSON object with a string ticket and an integer
 * expire_time. fromJson matches names in any order, skips unknown keys, and clears one mask bit
 * for each field it reads. If both bits are cleared it calls the ordinary constructor; otherwise
 * it calls a reflective defaults constructor, which fills in the declared defaults. toJson always
 * writes both fields.
 */
package com.calverex.industry.account.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SmartHomeTicketBeanJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SmartHomeTicketBean>() {
    /**
     * selectName returns 0 for ticket, 1 for expire_time, and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("ticket", "expire_time")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
            "ticket")

    /**
     * A JSON null for expire_time is caught below and throws instead of being stored.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
            "expire_time")

    @Volatile
    private var constructorRef: Constructor<SmartHomeTicketBean>? = null

    override fun toString(): String {
        // The capacity of 41 is the exact length of GeneratedJsonAdapter(SmartHomeTicketBean).
        return buildString(41) {
            append("GeneratedJsonAdapter(").append("SmartHomeTicketBean").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): SmartHomeTicketBean {
        var ticket: String? = null
        // This starts at 0 rather than null. When expire_time is missing, that 0 goes to the
        // defaults constructor, which replaces it with 300 because bit 1 is still set.
        var expireTime: Int? = 0
        // Example: if only ticket is present, bit 0 is cleared and the mask ends as 0xfffffffe, so
        // expire_time becomes 300.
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
                    ticket = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ticket", "ticket",
                            reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    expireTime = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expire_time",
                            "expire_time", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // The mask equals 0xfffffffc only after both fields were read; duplicate keys overwrite
        // the earlier value and clear the same bit again.
        if (mask0 == 0xfffffffc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return SmartHomeTicketBean(
                ticket = ticket!!,
                expire_time = expireTime!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<SmartHomeTicketBean> = this.constructorRef ?:
            SmartHomeTicketBean::class.java.getDeclaredConstructor(String::class.java,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Arguments match the lookup above: the String ticket, the int expire_time, the int
            // mask, and the marker. The constructor reference is cached after its first lookup.
            return localConstructor.newInstance(
                ticket,
                expireTime,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: SmartHomeTicketBean?) {
        // Writing null throws, so nullable values need the nullSafe wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ticket")
        stringAdapter.toJson(writer, value_.ticket)
        writer.name("expire_time")
        // expire_time is written as a JSON number under its snake_case key.
        intAdapter.toJson(writer, value_.expire_time)
        writer.endObject()
    }
}
