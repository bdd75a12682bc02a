/*
 * Reads and writes AssociatedModel as a JSON object with deviceGroupId, homeId and assetId keys,
 * in the form Moshi's code generator produces. fromJson records in a bitmask which keys appeared.
 * When all three appeared it builds the model with its primary constructor. Otherwise it uses
 * Kotlin's synthetic default-argument constructor, which is found by reflection once and then
 * cached. toJson always writes all three keys.
 */
package com.calverex.iotapp.asset.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.io.IOException
import java.lang.reflect.Constructor

class AssociatedModelJsonAdapter(moshi: Moshi): JsonAdapter<AssociatedModel>() {
    /**
     * The indices 0, 1 and 2 returned by selectName map to the three fields in this order.
     */
    private val options = JsonReader.Options.of("deviceGroupId", "homeId", "assetId")
    private val nullableStringAdapter: JsonAdapter<String>
            = moshi.adapter(String::class.java, emptySet(), "deviceGroupId")

    /**
     * Volatile so that a constructor looked up on one thread is visible to others; a race only
     * repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<AssociatedModel>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(AssociatedModel)"
    }

    override fun fromJson(reader: JsonReader): AssociatedModel {
        // Each cleared bit marks a field read from JSON; unset fields fall back to their defaults
        var mask0 = -1
        var deviceGroupId: String? = null
        var homeId: String? = null
        var assetId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values rather than rejected.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    deviceGroupId = nullableStringAdapter.fromJson(reader)
                    // An explicit JSON null is an error even though the local variable is
                    // nullable, because the model's fields are non-null.
                    if (deviceGroupId == null) {
                        throw Util.unexpectedNull("deviceGroupId", "deviceGroupId", reader)
                    }
                    mask0 = mask0 and -2
                }
                1->{
                    homeId = nullableStringAdapter.fromJson(reader)
                    if (homeId == null) {
                        throw Util.unexpectedNull("homeId", "homeId", reader)
                    }
                    mask0 = mask0 and -3
                }
                2->{
                    assetId = nullableStringAdapter.fromJson(reader)
                    if (assetId == null) {
                        throw Util.unexpectedNull("assetId", "assetId", reader)
                    }
                    mask0 = mask0 and -5
                }
            }
        }
        reader.endObject()
        // -8 is -1 with bits 0 to 2 cleared, meaning all three keys were seen. If only homeId
        // came, the mask is -3, and bits 0 and 2, still set, tell the default constructor to use
        // empty strings for deviceGroupId and assetId.
        if (mask0 == -8) {
            return AssociatedModel(
                deviceGroupId = deviceGroupId!!,
                homeId = homeId!!,
                assetId = assetId!!
            )
        } else {
            val localConstructor: Constructor<AssociatedModel> = this.constructorRef
            ?: AssociatedModel::class.java.getDeclaredConstructor(
                kotlin.String::class.java,
                kotlin.String::class.java,
                kotlin.String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                this.constructorRef = it
            }
            // The trailing null fills the marker parameter, which only serves to tell the
            // synthetic constructor's signature apart from the primary one.
            return localConstructor.newInstance(
                deviceGroupId,
                homeId,
                assetId,
                mask0,
                null
            )
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: AssociatedModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("deviceGroupId")
        nullableStringAdapter.toJson(writer, value.deviceGroupId)
        writer.name("homeId")
        nullableStringAdapter.toJson(writer, value.homeId)
        writer.name("assetId")
        nullableStringAdapter.toJson(writer, value.assetId)
        writer.endObject()
    }
}
