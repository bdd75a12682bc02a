/*
 * Converts RegistrationTokenBean to and from JSON with Moshi, passing each value to a per-type
 * adapter. fromJson clears one mask bit for each field it reads. If all five fields were read, it
 * calls the constructor directly. Otherwise it uses a default-arguments constructor, found by
 * reflection and cached in constructorRef, which fills the missing fields with their declared
 * defaults. toJson writes all five fields in a fixed order.
 */
package com.ty.industry.device.edge.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

/**
 * Moshi adapter for [RegistrationTokenBean].
 */
class RegistrationTokenBeanJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RegistrationTokenBean>() {
    /**
     * selectName returns positions in this list, so the order of these keys must match the when
     * branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("expireTime", "region", "token", "secret", "extension")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter<Long?>(Long::class.javaObjectType,
        emptySet(), "expireTime")

    /**
     * Shared by region, token and secret. It yields null on a JSON null, which fromJson rejects
     * for these fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "region")

    private val nullableRegistrationTokenExtensionBeanAdapter:
        JsonAdapter<RegistrationTokenExtensionBean?> =
        moshi.adapter<RegistrationTokenExtensionBean?>(RegistrationTokenExtensionBean::class.java,
            emptySet(), "extension")

    /**
     * The cached default-arguments constructor, found on the first partial read. It is volatile so
     * other threads see it, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<RegistrationTokenBean>? = null

    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("RegistrationTokenBean").append(')')
    }

    override fun fromJson(reader: JsonReader): RegistrationTokenBean {
        var expireTime: Long? = null
        var region: String? = null
        var token: String? = null
        var secret: String? = null
        var extension: RegistrationTokenExtensionBean? = null
        // Bit i stays set while field i is unread, so starting at -1 marks all five fields as
        // missing.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    expireTime = nullableLongAdapter.fromJson(reader)
                    // An explicit JSON null still clears the bit, so expireTime becomes null
                    // rather than the default 0.
                    mask = mask and 0xfffffffe.toInt()
                }

                1 -> {
                    region = stringAdapter.fromJson(reader)
                    // A key that is present but null is an error naming the field and JSON path;
                    // it does not fall back to the default.
                    if (region == null) {
                        throw Util.unexpectedNull("region", "region", reader)
                    }
                    mask = mask and 0xfffffffd.toInt()
                }

                2 -> {
                    token = stringAdapter.fromJson(reader)
                    if (token == null) {
                        throw Util.unexpectedNull("token", "token", reader)
                    }
                    mask = mask and 0xfffffffb.toInt()
                }

                3 -> {
                    secret = stringAdapter.fromJson(reader)
                    if (secret == null) {
                        throw Util.unexpectedNull("secret", "secret", reader)
                    }
                    mask = mask and 0xfffffff7.toInt()
                }

                4 -> {
                    extension = nullableRegistrationTokenExtensionBeanAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }

                -1 -> {
                    // Unknown keys are dropped together with their whole value, nested or not.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All five low bits cleared means every key was present, so no defaults are needed.
        if (mask == 0xffffffe0.toInt()) {
            return RegistrationTokenBean(
                expireTime = expireTime,
                region = region ?: throw NullPointerException("null cannot be cast to non-null " +
                        "type kotlin.String"),
                token = token ?: throw NullPointerException("null cannot be cast to non-null " +
                        "type kotlin.String"),
                secret = secret ?: throw NullPointerException("null cannot be cast to non-null " +
                        "type kotlin.String"),
                extension = extension
            )
        } else {
            // The parameters are the five fields, then the int mask and the marker type that the
            // default-arguments constructor takes.
            val localConstructor: Constructor<RegistrationTokenBean> = this.constructorRef
                ?: RegistrationTokenBean::class.java.getDeclaredConstructor(Long::class.javaObjectType,
                    String::class.java, String::class.java, String::class.java,
                    RegistrationTokenExtensionBean::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Example: JSON with only region and token clears bits 1 and 2, leaving mask
            // 0xfffffff9. Then expireTime becomes 0, secret becomes "" and extension becomes null.
            return localConstructor.newInstance(
                expireTime,
                region,
                token,
                secret,
                extension,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: RegistrationTokenBean?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every field is written. A null expireTime or extension appears only if the writer
        // serializes nulls.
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
}
