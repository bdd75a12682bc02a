/*
 * Converts ItemValue to and from a JSON object with keys name and url. fromJson records in a
 * bitmask which keys appeared. When both appeared it calls the primary constructor directly;
 * otherwise it calls Kotlin's defaults constructor, so missing properties take their empty-string
 * defaults. That reflective constructor is looked up once and kept in a volatile field.
 */
package com.calverex.industry.microapp.core.bean.item

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * <pre>
 * @desc : ItemValue 适配器
 * </pre>
 */
class ItemValueJsonAdapter(
        moshi: Moshi
) : JsonAdapter<ItemValue>() {
    private val options: JsonReader.Options = JsonReader.Options.of("name", "url")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "name")

    @Volatile
    private var constructorRef: Constructor<ItemValue>? = null

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("ItemValue").append(')')
    }

    override fun fromJson(reader: JsonReader): ItemValue {
        var name: String? = null
        var url: String? = null
        // All bits start set. Bit 0 is cleared when name is read and bit 1 when url is read, so a
        // bit that is still set marks a parameter that needs its default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                            "name", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url",
                            reader)
                    mask = mask and 2.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -4 is -1 with bits 0 and 1 cleared, which means both keys were read non-null, so the
        // casts below cannot fail.
        if (mask == -4 ) {
            return ItemValue(
                    name = name as String,
                    url = url as String)
        } else {
            // Concurrent callers may each repeat the lookup, but they all store an equivalent
            // Constructor.
            val localConstructor: Constructor<ItemValue> = this.constructorRef ?:
                ItemValue::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            // For {"url":"u"} the mask ends at -3. Bit 0 is still set, so name gets its default
            // empty string while url stays "u". The trailing null fills the marker parameter.
            return localConstructor.newInstance(name, url, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ItemValue?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }
}
