/*
 * Converts AssetHomeInfoBean to and from a JSON object with deviceGroupId and homeId, reading both
 * through one String adapter. fromJson clears a bit of mask0 for each key it reads. If both were
 * read, it builds the object directly; otherwise it uses a cached reflective defaults constructor
 * that fills in the missing id.
 */
package com.calverex.industry.middleware.space.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AssetHomeInfoBeanJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AssetHomeInfoBean>() {
    /**
     * The index of each name here is the branch number in fromJson and the mask bit it clears.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("deviceGroupId", "homeId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "deviceGroupId")

    @Volatile
    private var constructorRef: Constructor<AssetHomeInfoBean>? = null

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("AssetHomeInfoBean").append(')')
    }

    override fun fromJson(reader: JsonReader): AssetHomeInfoBean {
        var deviceGroupId: String? = null
        var homeId: String? = null
        // Every bit starts set; clearing bit 0 marks deviceGroupId as read and clearing bit 1
        // marks homeId.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys and their values are skipped, not rejected.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    deviceGroupId = stringAdapter.fromJson(reader)
                    if (deviceGroupId == null) {
                        // A JSON null is an error here, but an absent key is not.
                        throw Util.unexpectedNull("deviceGroupId", "deviceGroupId", reader)
                    }
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    homeId = stringAdapter.fromJson(reader)
                    if (homeId == null) {
                        throw Util.unexpectedNull("homeId", "homeId", reader)
                    }
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // Only when both ids were read is the result 0xfffffffc; with only homeId present it is
        // 0xfffffffe, so deviceGroupId gets its default.
        if (mask0 == 0xfffffffc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return AssetHomeInfoBean(
                    deviceGroupId = deviceGroupId as String,
                    homeId = homeId as String
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<AssetHomeInfoBean> = this.constructorRef ?:
                    AssetHomeInfoBean::class.java.getDeclaredConstructor(String::class.java,
                            String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            // The mask tells the constructor which of the two arguments to replace with defaults.
            return localConstructor.newInstance(
                    deviceGroupId,
                    homeId,
                    mask0,
                    null
            )
        }
    }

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
}
