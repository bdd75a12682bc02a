/*
 * Converts AssetDeviceBean to and from JSON with Moshi. fromJson walks the object once and keeps
 * each recognised value in a local. It also clears that property's bit in mask0. When all six
 * names appeared it calls the constructor directly. Otherwise it calls the Kotlin defaults
 * constructor by reflection with the mask, so absent properties get AssetDeviceBean's declared
 * defaults, such as "" for the strings and false for online. toJson writes all six properties in
 * the option-list order.
 */
package com.ty.industry.base.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AssetDeviceBeanJsonAdapter (
        moshi: Moshi
        ) : JsonAdapter<AssetDeviceBean>() {
    /**
     * A property's position here is both its when branch and its mask bit: "deviceId" is 0 and bit
     * 0, "homeId" is 5 and bit 5.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("deviceId",
            "deviceName", "icon", "online", "assetId", "homeId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "deviceId")

    /**
     * Typed nullable so a JSON null for deviceName, icon, assetId or homeId is kept as null, while
     * deviceId goes through stringAdapter and rejects null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "deviceName")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "online")

    @Volatile
    private var constructorRef: Constructor<AssetDeviceBean>? = null

    override fun toString(): String = "GeneratedJsonAdapter(AssetDeviceBean)"

    override fun fromJson(reader: JsonReader): AssetDeviceBean {
        var deviceId: String? = null
        var deviceName: String? = null
        var icon: String? = null
        var online: Boolean = false
        var assetId: String? = null
        var homeId: String? = null
        // Bit n is cleared once the n-th property has been read.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    deviceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceId",
                            "deviceId", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // A JSON null still clears bit 1, so the object gets null rather than the ""
                    // default.
                    deviceName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    icon = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    // A JSON null for online throws, since the Boolean property cannot hold null.
                    online = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("online",
                            "online", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    assetId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    homeId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With bits 0 to 5 cleared the mask is 0xffffffc0; if online and homeId were absent, bits
        // 3 and 5 stay set, giving 0xffffffe8 and the reflective path.
        if (mask0 == 0xffffffc0.toInt()) {
            // Every property was present, so the constructor can be called directly.
            return AssetDeviceBean(
                    deviceId = deviceId ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String"),
                    deviceName = deviceName,
                    icon = icon,
                    online = online,
                    assetId = assetId,
                    homeId = homeId
            )
        }
        // Missing properties take their defaults through the synthetic defaults constructor.
        val localConstructor: Constructor<AssetDeviceBean> = this.constructorRef
                ?: AssetDeviceBean::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                        String::class.java, Boolean::class.javaPrimitiveType, String::class.java, String::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // With a mask of 0xffffffe8 the defaults constructor replaces the placeholder false and
        // null with online = false and homeId = "", keeping the four values that were read.
        return localConstructor.newInstance(
                deviceId,
                deviceName,
                icon,
                online,
                assetId,
                homeId,
                mask0,
                null
        )
    }

    /**
     * Null input throws; callers that need null support wrap the adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: AssetDeviceBean?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("deviceId")
        stringAdapter.toJson(writer, value_.deviceId)
        writer.name("deviceName")
        nullableStringAdapter.toJson(writer, value_.deviceName)
        writer.name("icon")
        nullableStringAdapter.toJson(writer, value_.icon)
        writer.name("online")
        booleanAdapter.toJson(writer, value_.online)
        writer.name("assetId")
        nullableStringAdapter.toJson(writer, value_.assetId)
        writer.name("homeId")
        nullableStringAdapter.toJson(writer, value_.homeId)
        writer.endObject()
    }
}
