/*
 * Reads and writes MsgSetBean while keeping its default values. fromJson records in a bit mask
 * which keys appeared. When both appear it calls the normal constructor. Otherwise it calls
 * Kotlin's synthetic defaults constructor, looked up by reflection on first use and cached, so any
 * missing field takes its declared default.
 */
package com.calverex.smart.message.base.lifecycle.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class MsgSetBeanJsonAdapter(moshi: Moshi) : JsonAdapter<MsgSetBean>() {
    private val options: JsonReader.Options = JsonReader.Options.of("type", "status")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
        "type")

    /**
     * Volatile so that a constructor cached by one thread is visible to other threads; a
     * concurrent first use only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<MsgSetBean>? = null

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("MsgSetBean").append(')')
    }

    override fun fromJson(reader: JsonReader): MsgSetBean {
        var type = 0
        var status = 0
        // All bits start set, meaning every parameter takes its default until its key is read.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                    // Clears bit 0: -1 and -2 gives -2, marking type as supplied.
                    mask = mask and -0x2
                }
                1 -> {
                    status = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
                    // Clears bit 1; with both keys read, -1 and -2 and -3 gives -4.
                    mask = mask and -0x3
                }
            }
        }
        reader.endObject()
        // both properties present: no defaults needed
        return if (mask == -4) {
            MsgSetBean(type = type, status = status)
        } else {
            val constructorRef = this.constructorRef ?:
            MsgSetBean::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // The mask tells the synthetic constructor which arguments to replace with defaults.
            // For example, if only type was read the mask is -2, so status falls back to 0. The
            // trailing null fills the marker parameter.
            constructorRef.newInstance(type, status, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: MsgSetBean?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        intAdapter.toJson(writer, value.type)
        writer.name("status")
        intAdapter.toJson(writer, value.status)
        writer.endObject()
    }
}
