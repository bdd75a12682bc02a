/*
 * Converts UserPermissionsBean to and from JSON objects with keys code and value. fromJson reads
 * the object once and records in a bit mask which keys appeared. It uses the primary constructor
 * when both keys appeared; otherwise it uses a reflectively found default-filling constructor
 * cached in constructorRef. toJson always writes both keys.
 */
package com.calverex.industry.permissions.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

class UserPermissionsBeanJsonAdapter(moshi: Moshi) :
    JsonAdapter<UserPermissionsBean>() {
    /**
     * selectName returns 0 for code, 1 for value and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "value")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "code")

    private val booleanAdapter: JsonAdapter<Boolean>
            = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "value")

    @Volatile
    private var constructorRef: Constructor<UserPermissionsBean>? = null

    /**
     * Capacity 41 is the exact length of GeneratedJsonAdapter(UserPermissionsBean).
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("UserPermissionsBean").append(')')
    }

    override fun fromJson(reader: JsonReader): UserPermissionsBean {
        var code: String? = null
        var value: Boolean = false
        // Every bit starts set, and a set bit means the field takes its default. Reading code
        // clears bit 0 and reading value clears bit 1. Both read gives -1 and ~1 and ~2 = -4; only
        // code read leaves -2, so value becomes false.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null throws instead of using the default. A repeated key overwrites
                    // the earlier value, and its mask bit simply stays cleared.
                    code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    value = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value", reader)
                    mask = mask and 2.inv()
                }
            }
        }
        reader.endObject()
        // Both fields were read, so the primary constructor can be used directly.
        if (mask == -4) {
            return UserPermissionsBean(
                code as String,
                value
            )
        } else {
            // Missing fields are filled with their defaults by the synthetic constructor, driven by the mask.
            val localConstructor: Constructor<UserPermissionsBean> = this.constructorRef
                ?: UserPermissionsBean::class.java.getDeclaredConstructor(String::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // The trailing null fills the marker parameter that selects the default-filling
            // constructor.
            return localConstructor.newInstance(code, value, mask, null)
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: UserPermissionsBean?) {
        if (value_ == null) {
            // Null beans are rejected here; callers wrap the adapter with nullSafe() to write JSON
            // null instead.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, value_.code)

        writer.name("value")
        booleanAdapter.toJson(writer, value_.value)

        writer.endObject()
    }
}
