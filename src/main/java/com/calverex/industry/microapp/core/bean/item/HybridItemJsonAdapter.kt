/*
 * Reads and writes HybridItem as a JSON object with six fixed keys, using adapters from the
 * supplied Moshi for booleans, strings and the nested i18n object. fromJson collects values into
 * locals while scanning the keys. It then copies only the keys that were present onto a new
 * HybridItem, so absent keys keep that object's defaults. toJson always writes all six keys in the
 * same order. The options list and the when branches in fromJson share index positions, so the two
 * must change together.
 */
package com.calverex.industry.microapp.core.bean.item

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * <pre>
 * @desc : HybridItem 适配器
 * </pre>
 */
class HybridItemJsonAdapter(
        moshi: Moshi
) : JsonAdapter<HybridItem>() {
    /**
     * The position in this list is what selectName returns: "link" gives 4, and any unknown key
     * gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("clickable",
            "appEngine",
            "i18n",
            "imgUrl",
            "link",
            "name")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "clickable")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "appEngine")

    private val nullableItemValuesAdapter: JsonAdapter<ItemValues?> =
            moshi.adapter(ItemValues::class.java, emptySet(), "i18n")

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("HybridItem").append(')')
    }

    override fun fromJson(reader: JsonReader): HybridItem {
        var clickable: Boolean? = null
        var appEngine: String? = null
        var i18n: ItemValues? = null
        var imgUrl: String? = null
        var link: String? = null
        var name: String? = null
        // Presence is tracked separately because i18n may be null: an explicit JSON null must
        // overwrite the default, while a missing key must not.
        var i18nSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for any non-nullable field throws rather than counting as absent,
                // and a repeated key overwrites the earlier value.
                0 -> clickable = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "clickable", "clickable", reader)
                1 -> appEngine = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "appEngine", "appEngine", reader)
                2 -> {
                    i18n = nullableItemValuesAdapter.fromJson(reader)
                    i18nSet = true
                }
                3 -> imgUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imgUrl",
                        "imgUrl", reader)
                4 -> link = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("link",
                        "link", reader)
                5 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                        "name", reader)
                -1 -> {reader.skipName()
                    reader.skipValue()}
            }
        }
        reader.endObject()
        // Starting from the no-argument instance means input such as {"name":"a"} leaves the other
        // five properties at HybridItem's own defaults.
        return HybridItem().also {  entry ->
            entry.clickable = clickable ?: entry.clickable
            entry.appEngine = appEngine ?: entry.appEngine
            if (i18nSet) entry.i18n = i18n
            entry.imgUrl = imgUrl ?: entry.imgUrl
            entry.link = link ?: entry.link
            entry.name = name ?: entry.name
        }
    }

    override fun toJson(writer: JsonWriter, value_: HybridItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written even when it still holds its default.
        writer.beginObject()
        writer.name("clickable")
        booleanAdapter.toJson(writer, value_.clickable)
        writer.name("appEngine")
        stringAdapter.toJson(writer, value_.appEngine)
        writer.name("i18n")
        nullableItemValuesAdapter.toJson(writer, value_.i18n)
        writer.name("imgUrl")
        stringAdapter.toJson(writer, value_.imgUrl)
        writer.name("link")
        stringAdapter.toJson(writer, value_.link)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }
}
