/*
 * Converts ThirdConfigBean to and from a JSON object with the keys thirdConfig and publicKey,
 * using Moshi's boolean and string adapters for the values. While reading, a bit mask records
 * which keys appeared. A complete object goes straight to the primary constructor. A partial one
 * goes through the Kotlin defaults constructor, which is found by reflection once and then cached.
 * Writing always emits both keys in a fixed order.
 */
package com.calverex.industry.account.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ThirdConfigBeanJsonAdapter(moshi: Moshi) : JsonAdapter<ThirdConfigBean>() {
    /**
     * The order of the keys sets the indices that selectName returns: 0 for thirdConfig and 1 for
     * publicKey.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("thirdConfig",
            "publicKey")

    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "thirdConfig")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter<String>(kotlin.String::class.java, emptySet(), "publicKey")

    @Volatile
    private var constructorRef: Constructor<ThirdConfigBean>? = null

    override fun fromJson(reader: JsonReader): ThirdConfigBean {
        // This starts as false rather than null so the reflective call can unbox a value for the
        // primitive parameter when the key is absent.
        var thirdConfig: Boolean? = false
        var publicKey: String? = null
        // Bit 0 stands for thirdConfig and bit 1 for publicKey, and a set bit means the key was
        // not read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    thirdConfig = booleanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("thirdConfig", "thirdConfig", reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    publicKey = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("publicKey", "publicKey", reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
            }
        }
        reader.endObject()
        // Every property was read: use the primary constructor, otherwise let the
        // synthetic defaults constructor fill in the missing ones.
        return if (mask0 == 0xfffffffc.toInt()) {
            // Clearing both low bits of -1 gives 0xfffffffc, so this branch runs only when both
            // keys were present.
            ThirdConfigBean(
                thirdConfig = thirdConfig!!,
                publicKey = publicKey!!
            )
        } else {
            // With only publicKey present the mask is 0xfffffffd, so the set bit 0 tells the
            // defaults constructor to ignore the false passed and use its own default.
            val localConstructor: Constructor<ThirdConfigBean> = this.constructorRef ?:
                    ThirdConfigBean::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
                            String::class.java, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(thirdConfig, publicKey, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ThirdConfigBean?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("thirdConfig")
        booleanAdapter.toJson(writer, value_.thirdConfig)
        writer.name("publicKey")
        stringAdapter.toJson(writer, value_.publicKey)
        writer.endObject()
    }

    /**
     * The capacity 37 is the exact length: 21 characters of prefix, 15 of class name and 1 for the
     * bracket.
     */
    override fun toString(): String = buildString (37) {
        append("GeneratedJsonAdapter(").append("ThirdConfigBean")
        append(')')
    }
}
