package com.calverex.industry.microapp.core.bean.item

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Builds the item with the no-arg constructor and setters, so an absent key keeps the class
 * default.
 */
class BaseItemJsonAdapter(moshi: Moshi) : JsonAdapter<BaseItem>() {
    private val options: JsonReader.Options = JsonReader.Options.a(
        "appEngine", "clickable", "i18n", "imgUrl", "link", "name"
    )
    private val stringAdapter: JsonAdapter<String> = moshi.f(
        String::class.java, emptySet(), "appEngine"
    )
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.f(
        Boolean::class.javaPrimitiveType, emptySet(), "clickable"
    )
    private val nullableItemValuesAdapter: JsonAdapter<ItemValues?> = moshi.f(
        ItemValues::class.java,
        emptySet(), "i18n"
    )

    override fun toString(): String =
        StringBuilder(30).append("GeneratedJsonAdapter(").append("BaseItem").append(')')
            .toString()

    override fun fromJson(reader: JsonReader): BaseItem {
        reader.c()
        var appEngine: String? = null
        var clickable: Boolean? = null
        // i18n is nullable, so presence is tracked apart from the value to tell an explicit null
        // from a missing key.
        var i18nSet = false
        var i18n: ItemValues? = null
        var imgUrl: String? = null
        var link: String? = null
        var name: String? = null
        while (reader.n()) {
            when (reader.j0(options)) {
                -1 -> {
                    reader.r0()
                    reader.s0()
                }
                0 -> {
                    appEngine = stringAdapter.fromJson(reader)
                    // These properties are non-null. An explicit JSON null throws instead of
                    // keeping the default, and the same holds for the other string fields and
                    // clickable.
                    if (appEngine == null) {
                        throw Util.y(
                            "appEngine",
                            "appEngine", reader
                        )
                    }
                }

                1 -> {
                    clickable = booleanAdapter.fromJson(reader)
                    if (clickable == null) {
                        throw Util.y(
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
                        throw Util.y(
                            "imgUrl",
                            "imgUrl", reader
                        )
                    }
                }

                4 -> {
                    link = stringAdapter.fromJson(reader)
                    if (link == null) {
                        throw Util.y(
                            "link",
                            "link", reader
                        )
                    }
                }

                5 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.y(
                            "name",
                            "name", reader
                        )
                    }
                }


                else -> {}
            }
        }
        reader.f()
        // The result is created only after the whole object is read, so a throwing field leaves no
        // partial instance. It is always a plain BaseItem, never a HybridItem.
        val result = BaseItem()
        result.appEngine = appEngine ?: result.appEngine
        result.clickable = clickable ?: result.clickable
        // A present null overrides the default, while an absent key leaves it unchanged.
        result.i18n = if (i18nSet) i18n else result.i18n
        result.imgUrl = imgUrl ?: result.imgUrl
        result.link = link ?: result.link
        result.name = name ?: result.name
        return result
    }

    /**
     * Writes all six fields in a fixed order, whichever of them were present when read.
     */
    override fun toJson(writer: JsonWriter, value_: BaseItem?) {
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.c()
        writer.r("appEngine")
        stringAdapter.toJson(writer, value_.appEngine)
        writer.r("clickable")
        booleanAdapter.toJson(writer, value_.clickable)
        writer.r("i18n")
        nullableItemValuesAdapter.toJson(writer, value_.i18n)
        writer.r("imgUrl")
        stringAdapter.toJson(writer, value_.imgUrl)
        writer.r("link")
        stringAdapter.toJson(writer, value_.link)
        writer.r("name")
        stringAdapter.toJson(writer, value_.name)
        writer.h()
    }
}
