/*
 * Converts AssetBean to and from JSON objects with Moshi. fromJson reads names in any order and
 * matches each against a fixed option list. It stores the value in a local and clears that
 * property's bit in an int mask. At the end it calls the constructor directly when all eight names
 * appeared; otherwise it calls the Kotlin defaults constructor by reflection, passing the mask so
 * absent properties take their declared defaults. The option order, the when branches, the mask
 * constants and the reflective constructor signature must change together.
 */
package com.ty.industry.base.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AssetBeanJsonAdapter (
    moshi: Moshi
) : JsonAdapter<AssetBean>() {
    /**
     * selectName returns a name's position in this list, so this order fixes each property's
     * branch index and mask bit: "assetId" is 0 and bit 0, "subAssetNum" is 7 and bit 7.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("assetId",
            "assetName", "permission", "parentAssetId", "currentAssetDeviceNum",
            "currentSubAssetNum", "deviceNum", "subAssetNum")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "assetId")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "currentAssetDeviceNum")

    /**
     * Uses the boxed Int type, so a JSON null comes back as null for deviceNum and subAssetNum
     * instead of failing.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "deviceNum")

    @Volatile
    private var constructorRef: Constructor<AssetBean>? = null

    override fun toString(): String = "GeneratedJsonAdapter(AssetBean)"

    override fun fromJson(reader: JsonReader): AssetBean {
        var assetId: String? = null
        var assetName: String? = null
        var permission: String? = null
        var parentAssetId: String? = null
        var currentAssetDeviceNum: Int = 0
        var currentSubAssetNum: Int = 0
        var deviceNum: Int? = null
        var subAssetNum: Int? = null
        // Bit n is cleared once the n-th property has been read.
        var mask0 = -1

        // Locals start at placeholder values, and mask0 = -1 sets every bit; a low bit still set
        // at the end means that property never appeared.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for any of the four String or two Int properties throws the
                    // JsonDataException from Util.unexpectedNull, naming the property and the
                    // reader's path.
                    assetId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("assetId",
                            "assetId", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    assetName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("assetName",
                            "assetName", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    permission = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("permission",
                            "permission", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    parentAssetId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("parentAssetId",
                            "parentAssetId", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    currentAssetDeviceNum = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currentAssetDeviceNum",
                            "currentAssetDeviceNum", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    currentSubAssetNum = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currentSubAssetNum",
                            "currentSubAssetNum", reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    // An explicit null is stored and still clears bit 6, so a present null
                    // overrides any default the constructor declares.
                    deviceNum = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    subAssetNum = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Eight cleared low bits give 0xffffff00; any other value means a name was absent, for
        // example a missing deviceNum leaves bit 6 set and gives 0xffffff40.
        if (mask0 == 0xffffff00.toInt()) {
            // Every property was present, so the constructor can be called directly.
            return AssetBean(
                    assetId = assetId ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String"),
                    assetName = assetName ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String"),
                    permission = permission ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String"),
                    parentAssetId = parentAssetId ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String"),
                    currentAssetDeviceNum = currentAssetDeviceNum,
                    currentSubAssetNum = currentSubAssetNum,
                    deviceNum = deviceNum,
                    subAssetNum = subAssetNum
            )
        }
        // Missing properties take their defaults through the synthetic defaults constructor.
        val localConstructor: Constructor<AssetBean> = this.constructorRef
                ?: AssetBean::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                        String::class.java, String::class.java, Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType, Int::class.javaObjectType, Int::class.javaObjectType,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Each parameter whose mask bit is set is replaced by its default inside the defaults
        // constructor, so placeholders such as 0 for a missing currentAssetDeviceNum are ignored.
        return localConstructor.newInstance(
                assetId,
                assetName,
                permission,
                parentAssetId,
                currentAssetDeviceNum,
                currentSubAssetNum,
                deviceNum,
                subAssetNum,
                mask0,
                null
        )
    }

    /**
     * Null input throws instead of writing JSON null; wrapping the adapter with nullSafe() handles
     * null before this method runs.
     */
    override fun toJson(writer: JsonWriter, value_: AssetBean?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("assetId")
        stringAdapter.toJson(writer, value_.assetId)
        writer.name("assetName")
        stringAdapter.toJson(writer, value_.assetName)
        writer.name("permission")
        stringAdapter.toJson(writer, value_.permission)
        writer.name("parentAssetId")
        stringAdapter.toJson(writer, value_.parentAssetId)
        writer.name("currentAssetDeviceNum")
        intAdapter.toJson(writer, value_.currentAssetDeviceNum)
        writer.name("currentSubAssetNum")
        intAdapter.toJson(writer, value_.currentSubAssetNum)
        writer.name("deviceNum")
        nullableIntAdapter.toJson(writer, value_.deviceNum)
        writer.name("subAssetNum")
        nullableIntAdapter.toJson(writer, value_.subAssetNum)
        writer.endObject()
    }
}
