/*
 * Converts ItemValues to and from a JSON object with optional zh and en entries, each read and
 * written by the ItemValue adapter from the supplied Moshi. fromJson uses the same bitmask scheme
 * as the ItemValue adapter. Each key seen clears a bit; if both are seen, the primary constructor
 * is used, and otherwise a cached reflective defaults constructor supplies the missing entries.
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
 * @desc : ItemValues 适配器
 * </pre>
 */
class ItemValuesJsonAdapter(
        moshi: Moshi
) : JsonAdapter<ItemValues>() {
    private val options: JsonReader.Options = JsonReader.Options.of("zh", "en")

    private val nullableItemValueAdapter: JsonAdapter<ItemValue?> =
            moshi.adapter(ItemValue::class.java, emptySet(), "zh")

    @Volatile
    private var constructorRef: Constructor<ItemValues>? = null

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("ItemValues").append(')')
    }


    override fun fromJson(reader: JsonReader): ItemValues {
        var zh: ItemValue? = null
        var en: ItemValue? = null
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Unlike name and url, a null here is accepted and still clears the bit, so
                    // {"zh":null} counts as present.
                    zh = nullableItemValueAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    en = nullableItemValueAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both defaults are null, so this direct call gives the same result the defaults
        // constructor would give for these values.
        if (mask == -4) {
            return ItemValues(
                    zh = zh,
                    en = en)
        } else {
            val localConstructor: Constructor<ItemValues> = constructorRef ?: ItemValues::class.java.getDeclaredConstructor(
                    ItemValue::class.java, ItemValue::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                constructorRef = it
            }
            // For {"en":{...}} the mask ends at -2, so zh takes its default null and en keeps the
            // parsed value.
            return localConstructor.newInstance(zh, en, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ItemValues?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Both keys are always written, whether or not the entries are set.
        writer.beginObject()
        writer.name("zh")
        nullableItemValueAdapter.toJson(writer, value_.zh)
        writer.name("en")
        nullableItemValueAdapter.toJson(writer, value_.en)
        writer.endObject()
    }
}
