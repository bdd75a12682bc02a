/*
 * Converts RegistrationTokenExtensionBean to and from JSON in the same way as the token adapter.
 * Reading clears one mask bit per field found and calls the constructor directly only when both
 * fields appeared. Otherwise it calls the default-argument constructor through reflection, cached
 * in constructorRef, so that absent fields take their declared defaults.
 */
package com.calverex.industry.device.edge.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RegistrationTokenExtensionBeanJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RegistrationTokenExtensionBean>() {
    /**
     * Index 0 is encryptKey and 1 is random, matching the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("encryptKey", "random")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
            emptySet(), "encryptKey")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "random")

    @Volatile
    private var constructorRef: Constructor<RegistrationTokenExtensionBean>? = null

    override fun fromJson(reader: JsonReader): RegistrationTokenExtensionBean {
        // All bits start set; bit 0 clears when encryptKey is read and bit 1 when random is read.
        var mask0 = -1
        var encryptKey: Long? = null
        var random: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    // Unknown names and their values are skipped, so extra keys do not fail the
                    // read.
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null here clears the bit too, so encryptKey becomes null rather than
                    // 0L.
                    encryptKey = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    random = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("random",
                        "random", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc has both low bits cleared, so both fields were present.
        if (mask0 == 0xfffffffc.toInt()) {
            // All parameters were read, call the constructor directly
            return RegistrationTokenExtensionBean(
                encryptKey,
                random!!
            )
        }
        // Reflection constructor
        val localConstructor: Constructor<RegistrationTokenExtensionBean> = this.constructorRef ?:
                RegistrationTokenExtensionBean::class.java.getDeclaredConstructor(Long::class.javaObjectType,
                        String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
        // Bits still set select defaults: JSON holding only encryptKey leaves mask 0xfffffffe, so
        // random becomes "".
        return localConstructor.newInstance(
            encryptKey,
            random,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: RegistrationTokenExtensionBean?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("encryptKey")
        // A null encryptKey is written or dropped depending on the writer's serializeNulls
        // setting.
        nullableLongAdapter.toJson(writer, value_.encryptKey)
        writer.name("random")
        stringAdapter.toJson(writer, value_.random)
        writer.endObject()
    }

    override fun toString(): String = buildString(52) { append("GeneratedJsonAdapter(").append("RegistrationTokenExtensionBean").append(')') }
}
