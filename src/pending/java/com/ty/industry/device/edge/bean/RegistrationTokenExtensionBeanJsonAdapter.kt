/*
 * Converts RegistrationTokenExtensionBean to and from JSON with the same mask scheme as
 * RegistrationTokenBeanJsonAdapter. Reading clears bit 0 for encryptKey and bit 1 for random. A
 * full read calls the constructor directly. A partial read goes through the cached
 * default-arguments constructor, so absent fields keep their defaults.
 */
package com.ty.industry.device.edge.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

/**
 * Moshi adapter for [RegistrationTokenExtensionBean].
 */
class RegistrationTokenExtensionBeanJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RegistrationTokenExtensionBean>() {
    /**
     * Indices 0 and 1 here must match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("encryptKey", "random")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter<Long?>(Long::class.javaObjectType,
        emptySet(), "encryptKey")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "random")

    @Volatile
    private var constructorRef: Constructor<RegistrationTokenExtensionBean>? = null

    override fun toString(): String = buildString(52) {
        append("GeneratedJsonAdapter(").append("RegistrationTokenExtensionBean").append(')')
    }

    override fun fromJson(reader: JsonReader): RegistrationTokenExtensionBean {
        var encryptKey: Long? = null
        var random: String? = null
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    encryptKey = nullableLongAdapter.fromJson(reader)
                    // An explicit null also clears the bit, giving encryptKey null instead of 0.
                    mask = mask and 0xfffffffe.toInt()
                }

                1 -> {
                    random = stringAdapter.fromJson(reader)
                    // A null for random is rejected with the field name and JSON path.
                    if (random == null) {
                        throw Util.unexpectedNull("random", "random", reader)
                    }
                    mask = mask and 0xfffffffd.toInt()
                }

                -1 -> {
                    // Unknown keys and their values are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc means both low bits were cleared, so both keys were read.
        if (mask == 0xfffffffc.toInt()) {
            return RegistrationTokenExtensionBean(
                        encryptKey = encryptKey,
                        random = random ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String")
                    )


        } else {
            // The constructor is looked up once and cached. Its parameters are both fields, then
            // the int mask, then the marker type.
            val localConstructor: Constructor<RegistrationTokenExtensionBean> = this.constructorRef
                ?: RegistrationTokenExtensionBean::class.java.getDeclaredConstructor(Long::class.javaObjectType,
                    String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // Example: {"encryptKey":5} leaves bit 1 set, giving mask 0xfffffffe, so random
            // defaults to "". An empty object keeps mask -1, so both fields take their defaults.
            return localConstructor.newInstance( encryptKey, random, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: RegistrationTokenExtensionBean?) {
        // Both fields are always written. A null encryptKey is dropped if the writer does not
        // serialize nulls.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("encryptKey")
        nullableLongAdapter.toJson(writer, value_.encryptKey)
        writer.name("random")
        stringAdapter.toJson(writer, value_.random)
        writer.endObject()
    }
}
