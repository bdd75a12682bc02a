/*
 * Converts AtopHostBean to and from a JSON object keyed atopUrl and region, with both values going
 * through one String adapter. fromJson records in a bit mask which keys appeared and picks a
 * constructor from it. toJson always writes both keys.
 */
package com.calverex.industry.account.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * @Description: AtopHostBean 的 Moshi JSON 适配器
 */
class AtopHostBeanJsonAdapter(moshi: Moshi) : JsonAdapter<AtopHostBean>() {
    /**
     * Key order fixes what selectName returns: 0 for atopUrl, 1 for region, -1 for anything else.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("atopUrl", "region")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "atopUrl")

    /**
     * The reflective lookup is cached. Concurrent first calls may each perform it, and they get
     * the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<AtopHostBean>? = null

    override fun toString(): String {
        return buildString(34) {
            append("GeneratedJsonAdapter(").append("AtopHostBean").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): AtopHostBean {
        var atopUrl: String? = null
        var region: String? = null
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
                    // An explicit JSON null throws rather than being stored, because the property
                    // is a non-null String. A repeated key overwrites the earlier value.
                    atopUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("atopUrl",
                            "atopUrl", reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    region = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("region",
                            "region", reader)
                    mask = mask and 0x2.inv()
                }
            }
        }
        reader.endObject()
        // mask starts with all bits set, and each key read clears its own bit. Both keys present
        // gives -1 minus bits 0 and 1 = -4, so the plain constructor is used.
        return if (mask == -4) {
            @Suppress("UNCHECKED_CAST")
            AtopHostBean(atopUrl!!, region!!)
        } else {
            @Suppress("UNCHECKED_CAST")
            val constructorLocal = this.constructorRef ?:
                (AtopHostBean::class.java.getDeclaredConstructor(String::class.java,String::class.java,Int::class.javaPrimitiveType,Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it })
            // Kotlin's default-arguments constructor treats set mask bits as parameters to
            // default. With only region present, mask = -3, so atopUrl becomes "" and the null
            // passed for it is ignored.
            constructorLocal.newInstance(
                atopUrl,
                region,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: AtopHostBean?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("atopUrl")
        stringAdapter.toJson(writer, value_.atopUrl)
        writer.name("region")
        stringAdapter.toJson(writer, value_.region)
        writer.endObject()
    }
}
