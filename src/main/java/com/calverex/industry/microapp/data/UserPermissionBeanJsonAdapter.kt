/*
 * Reads and writes a UserPermissionBean as a JSON object with a string "code" and a boolean
 * "value", using Moshi. fromJson matches each key against a fixed options table, hands each value
 * to a child adapter built once from the Moshi instance, and skips unknown keys. Both properties
 * are required and must not be JSON null. toJson writes the two properties in a fixed order and
 * rejects a null bean.
 */
package com.calverex.industry.microapp.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JSON Adapter for [UserPermissionBean]
 */
class UserPermissionBeanJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserPermissionBean>() {
    /**
     * The order sets the indices that selectName returns: "code" is 0 and "value" is 1. The
     * branches in fromJson depend on these numbers, so reordering this list means renumbering
     * them.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "code",
            "value"
        )

    /**
     * The last argument is the property name Moshi uses in its error messages. No qualifier
     * annotations are requested.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "code"
        )

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.java,
            emptySet(),
            "value"
        )

    override fun toString(): String {
        // The 40 is only the builder's starting capacity, not a limit on length.
        return buildString(40) {
            append("GeneratedJsonAdapter(")
            append("UserPermissionBean")
            append(')')
        }
    }

    /**
     * If a key appears twice, the later value wins. For {"code":"a","x":1,"value":true}, "x" is
     * skipped and the result is ("a", true).
     */
    override fun fromJson(reader: JsonReader): UserPermissionBean {
        reader.beginObject()
        var code: String? = null
        var value: Boolean? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys need both calls: skipName consumes the name and skipValue
                    // consumes the whole value, including nested objects or arrays.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    code = stringAdapter.fromJson(reader)
                    // An explicit "code": null fails here, at that position, instead of being
                    // reported later as missing.
                    if (code == null) {
                        throw Util.unexpectedNull(
                            "code",
                            "code",
                            reader
                        )
                    }
                }
                1 -> {
                    value = booleanAdapter.fromJson(reader)
                    if (value == null) {
                        // The error reports "value__" as the property name and "value" as the JSON
                        // name.
                        throw Util.unexpectedNull(
                            "value__",
                            "value",
                            reader
                        )
                    }
                }
            }
        }
        reader.endObject()

        // These checks run only after endObject, so a key that never appeared is reported once the
        // whole object has been consumed.
        if (code == null) {
            throw Util.missingProperty("code", "code", reader)
        }

        if (value == null) {
            throw Util.missingProperty("value__", "value", reader)
        }

        return UserPermissionBean(
            code = code,
            value = value
        )
    }

    override fun toJson(writer: JsonWriter, value_: UserPermissionBean?) {
        // Null is rejected rather than written. Callers that need null output wrap the adapter
        // with nullSafe().
        if (value_ == null) {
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
