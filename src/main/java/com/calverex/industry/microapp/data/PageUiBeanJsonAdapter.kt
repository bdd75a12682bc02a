/*
 * Reads and writes PageUiBean as a JSON object for Moshi. fromJson matches each name against a
 * fixed options list and keeps the values in locals. It also records in a bit mask which of the
 * six properties appeared. If all six did, it calls the constructor directly; otherwise it passes
 * the mask to the Kotlin synthetic defaults constructor, which is found by reflection and then
 * cached. toJson writes the six names in declaration order.
 */
package com.calverex.industry.microapp.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

class PageUiBeanJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PageUiBean>() {
    /**
     * selectName returns the index in this list, so the order here must match the numbered
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "code", "method", "pageId",
            "type", "url")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "code")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "method")

    /**
     * Holds the reflective constructor after its first lookup, so later partial objects skip the
     * getDeclaredConstructor search.
     */
    @Volatile
    private var constructorRef: Constructor<PageUiBean>? = null

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("PageUiBean").append(')')
    }

    override fun fromJson(reader: JsonReader): PageUiBean {
        // Starts with every bit set. Reading a field clears its bit: id is bit 0, code bit 1,
        // method bit 2, pageId bit 3, type bit 4 and url bit 5. Any bit still set marks a
        // parameter left to its default.
        var mask0 = -1
        // This value is not used when bit 0 stays set, because the defaults constructor then
        // substitutes 0.
        var id: Long? = 0L
        var code: String? = null
        var method: String? = null
        var pageId: String? = null
        var type: String? = null
        var url: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown names are consumed together with their values, so extra JSON keys
                    // are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = longAdapter.fromJson(reader)
                    // An explicit JSON null for a non-null property throws, but a missing key is
                    // allowed and falls back to the default.
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    code = stringAdapter.fromJson(reader)
                    if (code == null) {
                        throw Util.unexpectedNull("code", "code", reader)
                    }
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    method = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    pageId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    type = stringAdapter.fromJson(reader)
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    url = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
            }
        }
        reader.endObject()
        // Six cleared low bits leave exactly 0xffffffc0, which means every property was present.
        if (mask0 == 0xffffffc0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return PageUiBean(
                id = id!!,
                code = code!!,
                method = method,
                pageId = pageId,
                type = type!!,
                url = url
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<PageUiBean> = this.constructorRef ?:
                    PageUiBean::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it }
            // Example: JSON with only code and type gives mask 0xffffffed, so id becomes 0 and
            // method, pageId and url become null. The trailing null fills the marker parameter.
            return localConstructor.newInstance(
                id,
                code,
                method,
                pageId,
                type,
                url,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: PageUiBean?) {
        if (value_ == null) {
            // A null value is rejected here; nullSafe() wraps the adapter when a null value should
            // be written.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("code")
        stringAdapter.toJson(writer, value_.code)
        writer.name("method")
        // For a null method, Moshi's JsonWriter drops the name unless serializeNulls is enabled;
        // the same applies to pageId and url.
        nullableStringAdapter.toJson(writer, value_.method)
        writer.name("pageId")
        nullableStringAdapter.toJson(writer, value_.pageId)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }
}
