/*
 * Converts VerticalCellItem to and from a JSON object with seven named fields, sharing one string
 * adapter across its five text fields alongside a boolean adapter and an adapter for the nested
 * ItemValues. fromJson collects each value into a local while scanning keys, then copies them onto
 * a freshly built VerticalCellItem, so fields absent from the JSON keep what the no-argument
 * constructor gave them. toJson writes all seven keys on every call, in the same order as the
 * options list.
 */
package com.calverex.industry.microapp.core.bean.item

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class VerticalCellItemJsonAdapter(moshi: Moshi) : JsonAdapter<VerticalCellItem>() {
  /**
   * The position of each name is the index selectName returns, so the numbered branches in
   * fromJson depend on this exact order and a change here must be matched there.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("arrowImageUrl",
      "clickable", "appEngine", "i18n", "imgUrl", "link", "name")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "arrowImageUrl")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "clickable")

  private val nullableItemValuesAdapter: JsonAdapter<ItemValues?> =
      moshi.adapter(ItemValues::class.java, emptySet(), "i18n")

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("VerticalCellItem").append(')')
  }

  override fun fromJson(reader: JsonReader): VerticalCellItem {
    var arrowImageUrl: String? = null
    var clickable: Boolean? = null
    var appEngine: String? = null
    var i18n: ItemValues? = null
    // A separate flag is needed because i18n is the one field allowed to be null: an explicit JSON
    // null still overwrites the default, while a missing key leaves it untouched.
    var i18n_isSet = false
    var imgUrl: String? = null
    var link: String? = null
    var name: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // A JSON null for any field other than i18n throws from Util.unexpectedNull instead of
            // being stored; a repeated key just overwrites the local, so its last occurrence wins.
            arrowImageUrl =  stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("arrowImageUrl", "arrowImageUrl", reader)
        }

        1 -> clickable = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clickable",
                "clickable", reader)

        2 -> appEngine = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appEngine",
            "appEngine", reader)

        3 -> {
          i18n = nullableItemValuesAdapter.fromJson(reader)
          i18n_isSet = true
        }

        4 -> imgUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imgUrl",
            "imgUrl", reader)

        5 -> link = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("link", "link",
            reader)

        6 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The Elvis fallbacks keep the constructor's value when a key never appeared; for example,
    // JSON holding only name leaves the other six properties as VerticalCellItem() set them.
    return VerticalCellItem().apply {
        this.arrowImageUrl = arrowImageUrl ?: this.arrowImageUrl
        this.clickable = clickable ?: this.clickable
        this.appEngine = appEngine ?: this.appEngine
        if (i18n_isSet) {
            this.i18n = i18n
        }
        this.imgUrl = imgUrl ?: this.imgUrl
        this.link = link ?: this.link
        this.name = name ?: this.name
    }

  }

  override fun toJson(writer: JsonWriter, value_: VerticalCellItem?) {
      if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("arrowImageUrl")
      stringAdapter.toJson(writer, value_.arrowImageUrl)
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
