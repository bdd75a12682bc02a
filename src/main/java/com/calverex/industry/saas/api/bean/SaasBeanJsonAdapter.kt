/*
 * Converts SaasBean to and from JSON objects with keys logo, oemSaasId, saasName and selected.
 * fromJson reads the object once and clears one mask bit per key it sees. It builds the bean
 * directly when all four keys appeared; otherwise it uses a reflectively found default-filling
 * constructor cached in constructorRef. toJson always writes all four keys in that order.
 */
package com.calverex.industry.saas.api.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

class SaasBeanJsonAdapter(moshi: Moshi) :
    JsonAdapter<SaasBean>() {
    /**
     * selectName returns these indexes 0 to 3 in this order, or -1 for an unlisted key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("logo", "oemSaasId","saasName","selected")

    /**
     * This one string adapter reads and writes all three string fields.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "logo")

    private val booleanAdapter: JsonAdapter<Boolean>
            = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "selected")

    @Volatile
    private var constructorRef: Constructor<SaasBean>? = null

    /**
     * Capacity 30 is the exact length of GeneratedJsonAdapter(SaasBean).
     */
    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("SaasBean").append(')')
    }

    override fun fromJson(reader: JsonReader): SaasBean {
        var logo: String? = null
        var oemSaasId: String? = null
        var saasName:String? = null
        var selected: Boolean = false
        // Bits 0 to 3 stand for logo, oemSaasId, saasName and selected, and a set bit means use
        // the default. Reading only logo and selected gives -1 and ~1 and ~8 = -10. That leaves
        // bits 1 and 2 set, so oemSaasId and saasName become empty strings.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys and their values are skipped without failing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for any field throws instead of using the default; a repeated
                    // key keeps its last value.
                    logo = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("logo", "logo", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    oemSaasId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("oemSaasId", "oemSaasId", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    saasName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("saasName", "saasName", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    selected = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("selected", "selected", reader)
                    mask = mask and 8.inv()
                }
            }
        }
        reader.endObject()
        // All four fields were read, so the primary constructor can be used directly.
        if (mask == -16) {
            return SaasBean(
                logo as String,
                oemSaasId as String,
                saasName as String,
                selected
            )
        } else {
            // Missing fields are filled with their defaults by the synthetic constructor, driven by the mask.
            val localConstructor: Constructor<SaasBean> = this.constructorRef
                ?: SaasBean::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // The trailing null fills the marker parameter that selects the default-filling
            // constructor.
            return localConstructor.newInstance(logo,oemSaasId, saasName, selected, mask, null)
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: SaasBean?) {
        if (value_ == null) {
            // Null beans are rejected here; callers wrap the adapter with nullSafe() to write JSON
            // null instead.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("logo")
        stringAdapter.toJson(writer, value_.logo)

        writer.name("oemSaasId")
        stringAdapter.toJson(writer, value_.oemSaasId)

        writer.name("saasName")
        stringAdapter.toJson(writer, value_.saasName)

        writer.name("selected")
        booleanAdapter.toJson(writer, value_.selected)

        writer.endObject()
    }
}
