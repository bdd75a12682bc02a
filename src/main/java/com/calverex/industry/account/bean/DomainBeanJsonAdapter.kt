/*
 * Converts DomainBean to and from a JSON object keyed region and domain, with both values going
 * through one String adapter. fromJson records in a bit mask which keys were seen and chooses a
 * constructor from it. toJson always emits both keys.
 */
package com.calverex.industry.account.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * @Description: DomainBean 的 Moshi JSON 适配器
 */
class DomainBeanJsonAdapter(moshi: Moshi) : JsonAdapter<DomainBean>() {
    /**
     * selectName returns an index into this list: 0 for region, 1 for domain, -1 for unknown keys,
     * which are skipped.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("region", "domain")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "region")

    /**
     * Caches the reflective constructor lookup. Racing first calls just repeat it and get the same
     * constructor.
     */
    @Volatile
    private var constructorRef: Constructor<DomainBean>? = null

    override fun toString(): String {
        return buildString(32) {
            append("GeneratedJsonAdapter(").append("DomainBean").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): DomainBean {
        var region: String? = null
        var domain: String? = null
        var mask: Int = -1
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for a key throws, since the property is a non-null String. A
                    // duplicate key keeps the last value.
                    region = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("region",
                            "region", reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    domain = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("domain",
                            "domain", reader)
                    mask = mask and 0x2.inv()
                }
            }
        }
        reader.endObject()
        // Reading region clears bit 0 and reading domain clears bit 1, so only when both appear
        // does mask fall from -1 to -4 and the direct constructor run.
        return if (mask == -4) {
            @Suppress("UNCHECKED_CAST")
            DomainBean(region!!, domain!!)
        } else {
            @Suppress("UNCHECKED_CAST")
            val constructorLocal = this.constructorRef
                ?: (DomainBean::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it })
            // Set mask bits tell Kotlin's default-arguments constructor which parameters take
            // their declared default. An object holding only region gives mask = -2 and domain =
            // "".
            constructorLocal.newInstance(
                region,
                domain,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: DomainBean?) {
        // A null value is rejected. Nullable output needs this adapter wrapped with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("region")
        stringAdapter.toJson(writer, value_.region)
        writer.name("domain")
        stringAdapter.toJson(writer, value_.domain)
        writer.endObject()
    }
}
