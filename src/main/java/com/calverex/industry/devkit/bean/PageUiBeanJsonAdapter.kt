/*
 * Reads and writes PageUiBean as a JSON object keyed code, layout, method, type and url. Parsing
 * accepts keys in any order, skips unknown ones, and clears one mask bit per key read. When all
 * five keys arrive, the ordinary constructor is used; otherwise a cached reflective lookup of the
 * default-arguments constructor fills in defaults. Serialising always emits all five keys, writing
 * null for an absent method or url.
 */
package com.calverex.industry.devkit.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

/**
 * JSON adapter for [PageUiBean].
 */
class PageUiBeanJsonAdapter(moshi: Moshi) : JsonAdapter<PageUiBean>() {

    /**
     * Position in this list is the index selectName returns, so reordering it changes which branch
     * handles each key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "code",
        "layout",
        "method",
        "type",
        "url"
    )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "code")

    /**
     * Used for method and url, which may be JSON null; the other three fields go through
     * stringAdapter, which rejects null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "method")

    /**
     * Filled on the first parse that misses a key and reused afterwards; volatile publishes the
     * stored reference to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<PageUiBean>? = null

    override fun toString(): String =
        StringBuilder(32)
            .append("GeneratedJsonAdapter(").append("PageUiBean").append(')')
            .toString()

    override fun fromJson(reader: JsonReader): PageUiBean {
        reader.beginObject()
        var code: String? = null
        var layout: String? = null
        var method: String? = null
        var type: String? = null
        var url: String? = null
        // Bits 1, 2, 4, 8 and 16 mark code, layout, method, type and url as still unread.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    code = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("code", "code", reader)
                    mask = mask and 1.inv()
                }

                1 -> {
                    layout = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("layout", "layout", reader)
                    mask = mask and 2.inv()
                }

                2 -> {
                    // An explicit JSON null still clears the bit, so the value stays null rather
                    // than taking the default.
                    method = nullableStringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }

                3 -> {
                    type = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("type", "type", reader)
                    mask = mask and 8.inv()
                }

                4 -> {
                    url = nullableStringAdapter.fromJson(reader)
                    mask = mask and 16.inv()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // All five bits cleared gives -1 & ~31 = -32.
        if (mask == -32) {
            return PageUiBean(
                code = code as String,
                layout = layout as String,
                method = method,
                type = type as String,
                url = url
            )
        } else {
            // Missing properties fall back to their defaults through the synthetic constructor.
            val localConstructor = constructorRef ?: run {
                val defaultContructor: Constructor<PageUiBean> =
                    PageUiBean::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    )
                defaultContructor.also {
                    constructorRef = it
                }
            }
            // For example, a payload without url leaves mask at -16. Bit 16 stays set, so url
            // takes its null default; null placeholders for any unread non-null fields are
            // replaced with their defaults the same way.
            return localConstructor.newInstance(code, layout, method, type, url, mask, null)
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: PageUiBean?) {
        // Null values are rejected here; callers must wrap the adapter with nullSafe to write
        // them.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()

        writer.name("code")
        stringAdapter.toJson(writer, value_.code)

        writer.name("layout")
        stringAdapter.toJson(writer, value_.layout)

        writer.name("method")
        nullableStringAdapter.toJson(writer, value_.method)

        writer.name("type")
        stringAdapter.toJson(writer, value_.type)

        writer.name("url")
        nullableStringAdapter.toJson(writer, value_.url)

        writer.endObject()
    }
}
