/*
 * Converts RegistrationTokenBean to and from JSON objects through Moshi's JsonReader and
 * JsonWriter. Reading matches each name against options, reads the value with a per-type adapter
 * from the Moshi instance, and clears one mask bit per field found. The mask then chooses between
 * the plain constructor and a reflective call that fills absent fields with defaults. The cached
 * constructor is the only state kept between calls.
 */
package com.calverex.industry.device.edge.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RegistrationTokenBeanJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RegistrationTokenBean>() {
    /**
     * The order of these names fixes the index selectName returns, from 0 for expireTime to 4 for
     * extension, matching the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("expireTime", "region",
            "token", "secret", "extension")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
            emptySet(), "expireTime")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "region")

    private val nullableRegistrationTokenExtensionBeanAdapter:
            JsonAdapter<RegistrationTokenExtensionBean?> = moshi.adapter(RegistrationTokenExtensionBean::class.java,
            emptySet(), "extension")

    /**
     * Looked up on the first read that lacks a field, then reused; concurrent first calls may each
     * do the lookup, and the last stored reference is kept.
     */
    @Volatile
    private var constructorRef: Constructor<RegistrationTokenBean>? = null

    override fun fromJson(reader: JsonReader): RegistrationTokenBean {
        // All bits start set; bit i is cleared when the field at options index i is read, so a bit
        // still set means that field was absent.
        var mask0 = -1
        var expireTime: Long? = null
        var region: String? = null
        var token: String? = null
        var secret: String? = null
        var extension: RegistrationTokenExtensionBean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null still clears bit 0, so expireTime ends up null, not
                    // the default 0L.
                    expireTime = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // region, token and secret are non-null, so a JSON null throws here, naming
                    // the field and the reader path.
                    region = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("region",
                        "region", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token",
                        "token", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    secret = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("secret",
                        "secret", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    extension = nullableRegistrationTokenExtensionBeanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffffe0 has only the five low bits cleared, meaning every field appeared.
        if (mask0 == 0xffffffe0.toInt()) {
            // All parameters were read, call the constructor directly
            return RegistrationTokenBean(
                expireTime,
                region!!,
                token!!,
                secret!!,
                extension
            )
        }
        // Reflection constructor
        val localConstructor: Constructor<RegistrationTokenBean> = this.constructorRef ?:
                RegistrationTokenBean::class.java.getDeclaredConstructor(Long::class.javaObjectType,
                        String::class.java, String::class.java, String::class.java,
                        RegistrationTokenExtensionBean::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
        // The mask tells the default-argument constructor to use the declared default for each
        // field whose bit is still set; the trailing null fills the marker parameter. For example,
        // JSON with only region and token gives mask 0xfffffff9, so expireTime becomes 0L, secret
        // "" and extension null.
        return localConstructor.newInstance(
            expireTime,
            region,
            token,
            secret,
            extension,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: RegistrationTokenBean?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Names are written in fixed order; for a null expireTime or extension, the writer's
        // serializeNulls setting decides whether that pair appears.
        writer.beginObject()
        writer.name("expireTime")
        nullableLongAdapter.toJson(writer, value_.expireTime)
        writer.name("region")
        stringAdapter.toJson(writer, value_.region)
        writer.name("token")
        stringAdapter.toJson(writer, value_.token)
        writer.name("secret")
        stringAdapter.toJson(writer, value_.secret)
        writer.name("extension")
        nullableRegistrationTokenExtensionBeanAdapter.toJson(writer, value_.extension)
        writer.endObject()
    }

    override fun toString(): String = buildString(43) { append("GeneratedJsonAdapter(").append("RegistrationTokenBean").append(')') }
}
