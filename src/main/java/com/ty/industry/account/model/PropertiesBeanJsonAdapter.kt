/*
 * Moshi adapter that turns a PropertiesBean into a JSON object with two nullable string fields and
 * reads it back. fromJson matches field names against prebuilt options and clears one bit in a
 * mask for each field it finds. When both fields appear, it calls the plain two-argument
 * constructor. Otherwise it calls a reflective constructor that takes the mask and a marker, so
 * the class's own defaults fill the missing fields. toJson always writes both names, and the
 * reflective constructor is looked up once and then cached.
 */
package com.ty.industry.account.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PropertiesBeanJsonAdapter(moshi: Moshi) : JsonAdapter<PropertiesBean>() {
    private val options: JsonReader.Options
    private val nullableStringAdapter: JsonAdapter<String?>
    /**
     * Volatile so every thread sees the cached constructor; if two threads race, each just looks
     * it up once.
     */
    @Volatile
    private var constructorRef: Constructor<PropertiesBean>? = null
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("PropertiesBean").append(')')
    }

    override fun fromJson(reader: JsonReader): PropertiesBean {
        var userDataPrivacy: String? = null
        var projectCode: String? = null
        // All bits start set. Bit 0 is cleared for userDataPrivacy and bit 1 for projectCode, e.g.
        // only projectCode present gives -1 and 0xfffffffd = 0xfffffffd.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown names are skipped together with their value, so extra server fields
                    // are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    userDataPrivacy = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    projectCode = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc means both bits were cleared, i.e. both fields were present, even if their
        // values were null.
        if (mask0 == 0xfffffffc.toInt()) {
            return PropertiesBean(userDataPrivacy, projectCode)
        } else {
            val localConstructor: Constructor<PropertiesBean> = this.constructorRef ?:
                    PropertiesBean::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            // The mask tells the constructor which arguments to replace with defaults; the last
            // argument is passed as null.
            return localConstructor.newInstance(userDataPrivacy, projectCode, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: PropertiesBean?) {
        if (value_ == null) {
            // A null bean is rejected here instead of being written as JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("userDataPrivacy")
        nullableStringAdapter.toJson(writer, value_.userDataPrivacy)
        writer.name("projectCode")
        nullableStringAdapter.toJson(writer, value_.projectCode)
        writer.endObject()
    }

    init {
        // The order of these names sets the indices 0 and 1 handled in fromJson.
        val options = JsonReader.Options.of("userDataPrivacy", "projectCode")
        this.options = options
        val _emptySet1 = emptySet<Annotation>()
        // One String? adapter serves both fields, since they share the same type.
        nullableStringAdapter = moshi.adapter(String::class.java, _emptySet1, "userDataPrivacy")
    }
}
