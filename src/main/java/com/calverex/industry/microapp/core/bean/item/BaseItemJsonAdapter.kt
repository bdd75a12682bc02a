/*
 * Converts BaseItem to and from JSON for Moshi. fromJson reads each known key into a local and
 * rejects JSON null for non-nullable fields. It then creates a BaseItem with the no-arg
 * constructor and overwrites only the properties that were read, so missing keys keep the class
 * defaults. toJson writes all six properties in a fixed order.
 */
package com.calverex.industry.microapp.core.bean.item

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BaseItemJsonAdapter(moshi: Moshi) : JsonAdapter<BaseItem>() {
    /**
     * The order of these keys sets the indexes used in fromJson's when branches: appEngine is 0
     * and name is 5.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "appEngine", "clickable", "i18n", "imgUrl", "link", "name"
    )
    /**
     * One String adapter serves appEngine, imgUrl, link and name.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "appEngine"
    )
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType, emptySet(), "clickable"
    )
    private val nullableItemValuesAdapter: JsonAdapter<ItemValues?> = moshi.adapter(
        ItemValues::class.java,
        emptySet(), "i18n"
    )

    override fun toString(): String =
        StringBuilder(30).append("GeneratedJsonAdapter(").append("BaseItem").append(')')
            .toString()

    override fun fromJson(reader: JsonReader): BaseItem {
        reader.beginObject()
        var appEngine: String? = null
        var clickable: Boolean? = null
        // i18n is nullable, so a separate flag tells an explicit JSON null apart from a missing
        // key.
        var i18nSet = false
        var i18n: ItemValues? = null
        var imgUrl: String? = null
        var link: String? = null
        var name: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped along with their values, so extra fields do not
                    // make parsing fail.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    appEngine = stringAdapter.fromJson(reader)
                    // An explicit null for a non-nullable property throws an exception that names
                    // the field and the reader's path.
                    if (appEngine == null) {
                        throw Util.unexpectedNull(
                            "appEngine",
                            "appEngine", reader
                        )
                    }
                }

                1 -> {
                    clickable = booleanAdapter.fromJson(reader)
                    if (clickable == null) {
                        throw Util.unexpectedNull(
                            "clickable",
                            "clickable", reader
                        )
                    }
                }

                2 -> {
                    i18n = nullableItemValuesAdapter.fromJson(reader)
                    i18nSet = true
                }

                3 -> {
                    imgUrl = stringAdapter.fromJson(reader)
                    if (imgUrl == null) {
                        throw Util.unexpectedNull(
                            "imgUrl",
                            "imgUrl", reader
                        )
                    }
                }

                4 -> {
                    link = stringAdapter.fromJson(reader)
                    if (link == null) {
                        throw Util.unexpectedNull(
                            "link",
                            "link", reader
                        )
                    }
                }

                5 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.unexpectedNull(
                            "name",
                            "name", reader
                        )
                    }
                }


                else -> {}
            }
        }
        reader.endObject()
        // Properties are assigned after construction because the class declares them as mutable
        // members, not constructor parameters.
        val result = BaseItem()
        // Each ?: keeps the default; for example, appEngine stays "" when its key is missing.
        result.appEngine = appEngine ?: result.appEngine
        result.clickable = clickable ?: result.clickable
        // With {"i18n":null} the flag is set and i18n becomes null. With no i18n key it keeps its
        // default, which is also null.
        result.i18n = if (i18nSet) i18n else result.i18n
        result.imgUrl = imgUrl ?: result.imgUrl
        result.link = link ?: result.link
        result.name = name ?: result.name
        return result
    }

    override fun toJson(writer: JsonWriter, value_: BaseItem?) {
        // Null values are refused here; callers who need null output must wrap the adapter with
        // nullSafe().
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("appEngine")
        stringAdapter.toJson(writer, value_.appEngine)
        writer.name("clickable")
        booleanAdapter.toJson(writer, value_.clickable)
        writer.name("i18n")
        // Goes through the nullable adapter, so a null i18n is passed on instead of rejected.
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
