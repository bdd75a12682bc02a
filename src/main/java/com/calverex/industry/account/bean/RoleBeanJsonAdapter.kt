/*
 * Converts RoleBean to and from a JSON object with string fields code and name. fromJson accepts
 * the names in any order and records which ones appeared in a bit mask. If both appeared it calls
 * the ordinary constructor; otherwise it calls a reflective defaults constructor so that missing
 * fields keep their declared defaults. toJson always writes both fields.
 */
package com.calverex.industry.account.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RoleBeanJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RoleBean>() {
    /**
     * The position of each name is what selectName returns: 0 for code, 1 for name, and -1 for any
     * other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "name")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
            "code")

    /**
     * Filled on first use; if two threads make that first call together, each may look the
     * constructor up, which only repeats the work.
     */
    @Volatile
    private var constructorRef: Constructor<RoleBean>? = null

    override fun toString(): String {
        // The capacity of 30 is the exact length of GeneratedJsonAdapter(RoleBean).
        return buildString(30) {
            append("GeneratedJsonAdapter(").append("RoleBean").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): RoleBean {
        var code: String? = null
        var name: String? = null
        // Every bit starts set; clearing bit 0 records code and clearing bit 1 records name.
        // Example: if only code is present the mask ends as 0xfffffffe, so bit 1 stays set and
        // name takes its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws instead of storing null, because the field is
                    // non-nullable.
                    code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
                            reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
                            reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc means both low bits were cleared. A duplicate key overwrites the earlier
        // value and clears the same bit again.
        if (mask0 == 0xfffffffc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return RoleBean(
                code = code!!,
                name = name!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<RoleBean> = this.constructorRef ?:
            RoleBean::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef =
                    it }
            // Arguments are the two fields, the mask, and a marker. Each set mask bit makes the
            // constructor use the declared default and ignore the null passed for that field.
            return localConstructor.newInstance(
                code,
                name,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: RoleBean?) {
        // Writing null throws, so a nullable RoleBean needs the nullSafe wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, value_.code)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }
}
