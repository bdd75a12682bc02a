/*
 * Converts SmartHomeTicketBean to and from a JSON object with the keys "ticket" and "expire_time",
 * handing each value to a String or Int adapter obtained from Moshi in init. fromJson records
 * which keys appeared by clearing bits in mask0. It then calls the plain constructor when both
 * keys were read, or a reflective defaults constructor when one was missing. That constructor is
 * looked up once and cached in constructorRef. toJson always writes both keys.
 */
package com.ty.industry.account.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SmartHomeTicketBeanJsonAdapter(moshi: Moshi) : JsonAdapter<SmartHomeTicketBean>() {
    /**
     * The order of names in options fixes what selectName returns: 0 for ticket and 1 for
     * expire_time.
     */
    private val options: JsonReader.Options
    private val stringAdapter: JsonAdapter<String>
    private val intAdapter: JsonAdapter<Int>
    /**
     * Volatile lets a constructor cached by one thread be seen by other threads; if two threads
     * race, the lookup just runs twice.
     */
    @Volatile
    private var constructorRef: Constructor<SmartHomeTicketBean>? = null
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("SmartHomeTicketBean").append(')')
    }

    override fun fromJson(reader: JsonReader): SmartHomeTicketBean {
        var ticket: String? = null
        // This 0 is only a placeholder. When expire_time is absent, bit 1 stays set and the
        // defaults constructor puts in 300.
        var expire_time = 0
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields do not
                    // make parsing fail.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // ticket is a non-null property, so an explicit JSON null throws instead of
                    // falling back to the "" default.
                    ticket = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ticket", "ticket",
                        reader)
                    // Clearing bit 0 records that ticket was read, so the defaults constructor
                    // keeps the parsed value and does not use "".
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    expire_time = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expire_time",
                        "expire_time", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // This branch runs only when both keys were read. For example, {"ticket":"a"} leaves mask0
        // at 0xfffffffe, so the defaults constructor builds ticket "a" with expire_time 300.
        if (mask0 == 0xfffffffc.toInt()) {
            return SmartHomeTicketBean(
                    ticket as String, expire_time)
        } else {
            // The defaults constructor takes both values, then the mask and a marker; each set bit
            // in the mask makes its parameter take the declared default.
            val localConstructor: Constructor<SmartHomeTicketBean> = this.constructorRef ?:
                    SmartHomeTicketBean::class.java.getDeclaredConstructor(String::class.java,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            return localConstructor.newInstance(ticket, expire_time, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: SmartHomeTicketBean?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ticket")
        stringAdapter.toJson(writer, value_.ticket)
        writer.name("expire_time")
        intAdapter.toJson(writer, value_.expire_time)
        writer.endObject()
    }

    init {
        val options = JsonReader.Options.of("ticket", "expire_time")
        this.options = options
        val _emptySet = emptySet<Annotation>()
        stringAdapter = moshi.adapter(String::class.java, _emptySet, "ticket")
        val _emptySet2 = emptySet<Annotation>()
        // Int::class.javaPrimitiveType asks Moshi for the primitive int adapter, which matches the
        // non-null Int property.
        intAdapter = moshi.adapter(Int::class.javaPrimitiveType, _emptySet2, "expire_time")
    }
}
