/*
 * Turns JSON objects into DeployRegionRes values and writes them back. fromJson reads keys in any
 * order, skips unknown ones and rejects JSON null for either property. It tracks which properties
 * arrived in a bitmask; when both did it calls the constructor directly. Otherwise it falls back
 * to Kotlin's default-argument constructor, found once by reflection and cached. toJson always
 * writes both keys in a fixed order.
 */
package com.calverex.iotapp.mqtt.plugin.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

internal class DeployRegionResJsonAdapter(moshi: Moshi) : JsonAdapter<DeployRegionRes>() {
    private val options: JsonReader.Options = JsonReader.Options.of("mobileMqttsUrl",
        "mqttsPort")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "mobileMqttsUrl")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "mqttsPort")

    /**
     * Cached reflective constructor; volatile so other threads see it once set, and a race only
     * repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<DeployRegionRes>? = null

    /**
     * Capacity 37 is the exact output length: 21 + 15 + 1 characters.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(")
        append("DeployRegionRes")
        append(')')
    }

    override fun fromJson(reader: JsonReader): DeployRegionRes {
        var localConstructor: Constructor<DeployRegionRes>? = null
        reader.beginObject()
        var mobileMqttsUrl: String? = null
        var mqttsPort: Int? = 0
        // All bits start set; bit 0 stands for mobileMqttsUrl and bit 1 for mqttsPort, and each is
        // cleared once its value is read.
        var `mask$0` = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    mobileMqttsUrl = stringAdapter.fromJson(reader)
                    if (mobileMqttsUrl == null) {
                        throw Util.unexpectedNull("mobileMqttsUrl", "mobileMqttsUrl", reader)
                    }
                    `mask$0` = `mask$0` and (1 shl 0).inv()
                }
                1 -> {
                    mqttsPort = intAdapter.fromJson(reader)
                    if (mqttsPort == null) {
                        throw Util.unexpectedNull("mqttsPort", "mqttsPort", reader)
                    }
                    `mask$0` = `mask$0` and (1 shl 1).inv()
                }
            }
        }
        reader.endObject()
        // Both bits cleared leaves 0xfffffffc (-1 & ~1 & ~2), meaning every property was present.
        if (`mask$0` == 0xfffffffc.toInt()) {
            // Every property was read, invoke the constructor directly
            return DeployRegionRes(
                mobileMqttsUrl = mobileMqttsUrl!!,
                mqttsPort = mqttsPort!!
            )
        }
        // Kotlin's default-argument constructor takes the two values, then the mask and a marker;
        // the cached one is reused after the first lookup.
        @Suppress("UNCHECKED_CAST")
        localConstructor = this.constructorRef ?:
            DeployRegionRes::class.java.getDeclaredConstructor(String::class.java,
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
        // Set mask bits pick defaults. If only mqttsPort arrived, the mask is 0xfffffffd, so bit 0
        // makes mobileMqttsUrl take its default and the null passed for it is ignored.
        return localConstructor.newInstance(mobileMqttsUrl,
            mqttsPort,
            `mask$0`,
            null)
    }

    /**
     * A null value throws instead of writing JSON null; callers needing that must wrap the
     * adapter.
     */
    override fun toJson(writer: JsonWriter, value_: DeployRegionRes?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("mobileMqttsUrl")
        stringAdapter.toJson(writer, value_.mobileMqttsUrl)
        writer.name("mqttsPort")
        intAdapter.toJson(writer, value_.mqttsPort)
        writer.endObject()
    }
}
