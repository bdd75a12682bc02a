/*
 * Reads and writes ThirdConfigBean as a JSON object through Moshi, using one adapter per field
 * type. fromJson accepts thirdConfig and publicKey in any order and ignores unknown names. A
 * bitmask tracks the fields that are missing. When nothing is missing, the bean is built directly.
 * Otherwise the mask is passed to the default-argument constructor, which fills in false or an
 * empty string. toJson writes both fields unconditionally.
 */
package com.calverex.iotapp.user.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ThirdConfigBeanJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ThirdConfigBean>() {
    /**
     * The index of each name here is what selectName returns in fromJson, so the order must match
     * the when branches.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("thirdConfig", "publicKey")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "thirdConfig")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "publicKey")

    @Volatile
    private var constructorRef: Constructor<ThirdConfigBean>? = null

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("ThirdConfigBean").append(')')
    }

    override fun fromJson(reader: JsonReader): ThirdConfigBean {
        var thirdConfig: Boolean? = false
        var publicKey: String? = null
        // Bit 0 stands for thirdConfig and bit 1 for publicKey; a set bit means that field has not
        // been read yet.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A literal null for either field raises an unexpected-null error rather than
                    // using the default.
                    thirdConfig = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "thirdConfig",
                        "thirdConfig",
                        reader
                    )
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    publicKey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "publicKey",
                        "publicKey",
                        reader
                    )
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc is -1 with both low bits cleared, meaning every field was read, so the
        // non-null assertions hold.
        if (mask0 == 0xfffffffc.toInt()) {
            return ThirdConfigBean(
                thirdConfig = thirdConfig!!,
                publicKey = publicKey!!,
            )
        }
        // Reached when at least one field was missing; for example, JSON holding only thirdConfig
        // leaves mask 0xfffffffd. The reflective lookup runs once and is then reused from
        // constructorRef.
        val localConstructor: Constructor<ThirdConfigBean> = constructorRef ?:
        ThirdConfigBean::class.java.getDeclaredConstructor(Boolean::class.java, String::class.java,
            Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            constructorRef = it
        }
        // The constructor ignores the values whose mask bit is set, so the null publicKey
        // placeholder is replaced by the empty-string default.
        return localConstructor.newInstance(
            thirdConfig,
            publicKey,
            mask0,
            null
        )
    }

    /**
     * Throws on a null bean; callers wanting null output must use nullSafe.
     */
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
}
