/*
 * Converts SubDeviceBean to and from a JSON object keyed by its ten property names. fromJson
 * accepts keys in any order, skips unknown ones, and records which properties it saw in a bitmask.
 * If all ten appeared, it calls the constructor directly. Otherwise it calls Kotlin's
 * default-arguments constructor through reflection, so missing properties get their declared
 * defaults. toJson always writes all ten keys, and the reflective constructor is looked up once
 * and then cached in constructorRef.
 */
package com.tuya.iotapp.device.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class SubDeviceBeanJsonAdapter(
        moshi: Moshi
) : JsonAdapter<SubDeviceBean>() {

    /**
     * selectName returns a name's index in this list, so this order fixes both the when branches
     * in fromJson and the bit each field clears.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("activeTime", "category",
        "id", "name", "online", "assetId", "productId", "updateTime", "icon", "nodeId")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "activeTime")

    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "online")

    @Volatile
    private var constructorRef: Constructor<SubDeviceBean>? = null

    override fun toString(): String =
            StringBuilder(35).append("GeneratedJsonAdapter(").append("SubDeviceBean").append(')').toString()

    override fun fromJson(reader: JsonReader): SubDeviceBean? {
        var activeTime: String? = null
        var category: String? = null
        var id: String? = null
        var name: String? = null
        // Starts as false instead of null because it is passed to newInstance even when absent,
        // and reflection cannot pass null for a primitive boolean parameter; the mask bit makes
        // the constructor ignore it.
        var online: Boolean? = false
        var assetId: String? = null
        var productId: String? = null
        var updateTime: String? = null
        var icon: String? = null
        var nodeId: String? = null
        // All 32 bits start set, and each property read clears its own bit, from activeTime at bit
        // 0 to nodeId at bit 9. A bit still set among the low ten marks a missing property.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for any property throws via Util.unexpectedNull instead of
                    // falling back to the default; only an absent key gets the default.
                    activeTime = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("activeTime",
                            "activeTime", reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    category = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("category",
                            "category", reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                            reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                            "name", reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    online = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("online",
                            "online", reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
                5 -> {
                    assetId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("assetId",
                            "assetId", reader)
                    mask0 = mask0 and 0x00000020.inv()
                }
                6 -> {
                    productId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "productId", "productId", reader)
                    mask0 = mask0 and 0x00000040.inv()
                }
                7 -> {
                    updateTime = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "updateTime", "updateTime", reader)
                    mask0 = mask0 and 0x00000080.inv()
                }
                8 -> {
                    icon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icon",
                            "icon", reader)
                    mask0 = mask0 and 0x00000100.inv()
                }
                9 -> {
                    nodeId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nodeId",
                            "nodeId", reader)
                    mask0 = mask0 and 0x00000200.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue discards the whole value, including nested objects or arrays, so
                    // the reader stays aligned on the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All ten fields present: call the primary constructor directly
        if (mask0 == 0xfffffc00.toInt()) {
            // Each cast succeeds because every local was assigned a non-null value when its bit
            // was cleared.
            return SubDeviceBean(
                activeTime = activeTime as String,
                category = category as String,
                id = id as String,
                name = name as String,
                online = online as Boolean,
                assetId = assetId as String,
                productId = productId as String,
                updateTime = updateTime as String,
                icon = icon as String,
                nodeId = nodeId as String
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            var constructor = this.constructorRef
            if (constructor == null) {
                // Looks up the synthetic constructor Kotlin generates for default arguments: the
                // ten properties, then an Int mask of parameters to default, then a
                // DefaultConstructorMarker slot.
                constructor = SubDeviceBean::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, String::class.java, String::class.java,
                        Boolean::class.javaPrimitiveType, String::class.java, String::class.java,
                        String::class.java, String::class.java, String::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = constructor
            }
            // Passing mask0 makes every property whose bit is still set take its declared default,
            // ignoring the null local for that slot; the trailing null fills the marker parameter.
            return constructor!!.newInstance(
                    activeTime, category, id, name, online, assetId, productId, updateTime,
                    icon, nodeId, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: SubDeviceBean?) {
        if (value_ == null)
            throw NullPointerException(
                    "value_ was null! Wrap in .nullSafe() to write nullable values.")

        // Empty strings and false are written like any other value, so the output always has all
        // ten keys in this order.
        writer.beginObject()
        writer.name("activeTime")
        stringAdapter.toJson(writer, value_.activeTime)
        writer.name("category")
        stringAdapter.toJson(writer, value_.category)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("online")
        booleanAdapter.toJson(writer, value_.online)
        writer.name("assetId")
        stringAdapter.toJson(writer, value_.assetId)
        writer.name("productId")
        stringAdapter.toJson(writer, value_.productId)
        writer.name("updateTime")
        stringAdapter.toJson(writer, value_.updateTime)
        writer.name("icon")
        stringAdapter.toJson(writer, value_.icon)
        writer.name("nodeId")
        stringAdapter.toJson(writer, value_.nodeId)
        writer.endObject()
    }
}
