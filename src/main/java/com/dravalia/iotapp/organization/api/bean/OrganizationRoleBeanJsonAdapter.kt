/*
 * Converts OrganizationRoleBean to and from a JSON object with a single name key. fromJson skips
 * unknown keys, rejects a null name and clears bit 0 of mask when name is read. If name was read,
 * the public constructor is called; if not, the cached reflective defaults constructor gets mask
 * with bit 0 still set, so name takes its declared default of an empty string. toJson always
 * writes name.
 */
package com.dravalia.iotapp.organization.api.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OrganizationRoleBeanJsonAdapter(moshi: Moshi) :
        JsonAdapter<OrganizationRoleBean>() {
    /**
     * Index 0 here matches the single when branch and mask bit 0x1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name")

    private val nameAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "name")

    @Volatile
    private var constructorRef: Constructor<OrganizationRoleBean>? = null

    /**
     * 42 is the exact length of the result: 21 + 20 + 1 characters.
     */
    override fun toString(): String = buildString(42) {
            append("GeneratedJsonAdapter(").append("OrganizationRoleBean").append(')')
        }

    override fun fromJson(reader: JsonReader): OrganizationRoleBean {
        var name: String? = null
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    name = nameAdapter.fromJson(reader)
                    if (name == null) throw Util.unexpectedNull("name", "name", reader)
                    mask = mask and (0x00000001.inv())
                }
            }
        }
        reader.endObject()
        // 0xfffffffe means bit 0 was cleared, so name came from the JSON; an object such as {}
        // leaves mask at -1 and goes to the reflective path.
        if (mask == 0xfffffffe.toInt()) {
            // All parameters with defaults are set
            return OrganizationRoleBean(
                    name!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<OrganizationRoleBean> =
                    this.constructorRef ?:
                    OrganizationRoleBean::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The null name passed here is ignored because the set bit in mask selects the default
            // value.
            return localConstructor.newInstance(
                    name,
                    mask,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: OrganizationRoleBean?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }

        writer.beginObject()
        writer.name("name")
        nameAdapter.toJson(writer, value_.name)

        writer.endObject()
    }
}
