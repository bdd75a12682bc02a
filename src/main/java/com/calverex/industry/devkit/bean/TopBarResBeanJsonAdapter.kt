/*
 * Reads and writes a JSON object with a single "title" key as a TopBarResBean using Moshi.
 * fromJson walks the object's keys. It skips unknown names, rejects a null title, and records in a
 * bit mask whether title was read. A complete read uses the primary constructor. Otherwise it
 * builds the bean through Kotlin's default-argument constructor, found by reflection and cached.
 * toJson always writes title and rejects a null bean.
 */
package com.calverex.industry.devkit.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TopBarResBeanJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TopBarResBean>() {
    private val options: JsonReader.Options = JsonReader.Options.of("title")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "title")

    /**
     * The constructor is looked up on the first read that lacks a title. It is then reused, and
     * the field is volatile so other threads see the cached value.
     */
    @Volatile
    private var constructorRef: Constructor<TopBarResBean>? = null

    override fun toString(): String = "GeneratedJsonAdapter(TopBarResBean)"

    override fun fromJson(reader: JsonReader): TopBarResBean {
        reader.beginObject()

        var title: String? = null
        // The mask starts with every bit set, and each set bit means a constructor parameter still
        // needs its default.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys and their values are consumed so that parsing continues past
                    // them.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    title = stringAdapter.fromJson(reader)
                    // An explicit JSON null fails here instead of falling back to the default
                    // value.
                    if (title == null) {
                        throw Util.unexpectedNull("title", "title", reader)
                    }

                    // Clear the bit of "title" so the default value is not used
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        // For {"title":"A"} only bit 0 is cleared, so the primary constructor gets "A". For {} the
        // mask stays -1, and the default constructor receives a null title with bit 0 set, so the
        // default applies.
        return if (mask0 == 0xfffffffe.toInt()) {
            TopBarResBean(
                title!!
            )
        } else {
            val localConstructor: Constructor<TopBarResBean> =
                this.constructorRef ?: TopBarResBean::class.java.getDeclaredConstructor(
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            localConstructor.newInstance(
                title,
                mask0,
                null
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: TopBarResBean?
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.endObject()
    }
}
