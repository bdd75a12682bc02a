/*
 * Reads and writes AssetHomeInfoBean as a JSON object with the keys deviceGroupId and homeId,
 * using Moshi's String adapter. While reading, fromJson records in a bit mask which of the two
 * keys appeared. If both appeared, it calls the constructor directly. Otherwise it calls the
 * defaults constructor through reflection, so any missing field keeps its default value. The
 * reflected constructor is looked up once, stored in a volatile field and then reused.
 */
package com.ty.industry.asset.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AssetHomeInfoBeanJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AssetHomeInfoBean>() {
    /**
     * Option indexes 0 and 1 are the branches in fromJson, so this order must stay in step with
     * them.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("deviceGroupId", "homeId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "deviceGroupId")

    /**
     * Volatile so that a lookup made on one thread is seen by other threads. Two threads may both
     * look it up, and the later write is the one kept.
     */
    @Volatile
    private var constructorRef: Constructor<AssetHomeInfoBean>? = null
    override fun fromJson(reader: JsonReader): AssetHomeInfoBean {
        // With every bit set, all parameters still take their defaults. Reading a key clears that
        // key's bit.
        var mask0 = -1
        var deviceGroupId: String? = null
        var homeId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys other than the two known ones are skipped along with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws a JsonDataException instead of falling back to
                    // the empty default.
                    deviceGroupId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceGroupId",
                        "deviceGroupId", reader)
                    // Clears bit 0. Once both keys have been read, the mask equals 0xfffffffc,
                    // which is -4.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    homeId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("homeId", "homeId", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // Example: if only homeId is present, the mask is -1 with bit 1 cleared, giving -3. That
        // is not equal to -4, so the reflective path runs, and the bit 0 still set makes
        // deviceGroupId default to an empty string.
        if (mask0 == 0xfffffffc.toInt()) {
// All parameters with defaults are set, invoke the constructor directly
            return AssetHomeInfoBean(
                deviceGroupId = deviceGroupId as String,
                homeId = homeId as String
            )
        }
// Reflectively invoke the synthetic defaults constructor
        val localConstructor: Constructor<AssetHomeInfoBean> = this.constructorRef ?: AssetHomeInfoBean::class.java
            .getDeclaredConstructor(String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
        // The trailing null fills the marker parameter of the defaults constructor.
        return localConstructor.newInstance(deviceGroupId, homeId, mask0, null)
    }

    /**
     * Always writes both keys, and throws if the value is null.
     */
    override fun toJson(writer: JsonWriter, value_: AssetHomeInfoBean?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("deviceGroupId")
        stringAdapter.toJson(writer, value_.deviceGroupId)
        writer.name("homeId")
        stringAdapter.toJson(writer, value_.homeId)
        writer.endObject()
    }

    override fun toString(): String = StringBuilder(39).append("GeneratedJsonAdapter(").append("AssetHomeInfoBean")
        .append(')').toString()
}
