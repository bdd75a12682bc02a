/*
 * Reads and writes GridStyle as a JSON object with four keys: showGridlines, showWhiteBg,
 * spanCount and ratio. fromJson first collects the values into locals and then copies them onto a
 * fresh GridStyle(), so any key missing from the input keeps that object's default. toJson writes
 * all four keys back in a fixed order.
 */
package com.calverex.industry.microapp.core.bean.style

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class GridStyleJsonAdapter(moshi: Moshi) : JsonAdapter<GridStyle>() {
  /**
   * selectName returns a key's position in this list, so this order fixes the 0 to 3 cases in
   * fromJson; any other key yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("showGridlines", "showWhiteBg",
      "spanCount", "ratio")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "showGridlines")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "spanCount")

  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType,
      emptySet(), "ratio")

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("GridStyle").append(')') }

  override fun fromJson(reader: JsonReader): GridStyle {
    var showGridlines: Boolean? = null
    var showWhiteBg: Boolean? = null
    var spanCount: Int? = null
    var ratio: Float? = null
    // These flags separate an explicit JSON null from an absent key: {"showGridlines":null} sets
    // the property to null, while {} leaves GridStyle's default in place.
    var showGridlinesSet = false
    var showWhiteBgSet = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // showGridlines
            showGridlines = nullableBooleanAdapter.fromJson(reader)
            showGridlinesSet = true
        }
        1 -> {
            // showWhiteBg
            showWhiteBg = nullableBooleanAdapter.fromJson(reader)
            showWhiteBgSet = true
        }
        // Unlike the two flags, spanCount and ratio cannot be null, so a JSON null here ends
        // parsing with an exception instead of falling back to the default.
        2 -> spanCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("spanCount",
            "spanCount", reader)
        3 -> ratio = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ratio", "ratio",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GridStyle().apply {
      if (showGridlinesSet) this.showGridlines = showGridlines
      if (showWhiteBgSet) this.showWhiteBg = showWhiteBg
      this.spanCount = spanCount ?: this.spanCount
      this.ratio = ratio ?: this.ratio
    }
  }

  override fun toJson(writer: JsonWriter, value_: GridStyle?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("showGridlines")
    nullableBooleanAdapter.toJson(writer, value_.showGridlines)
    writer.name("showWhiteBg")
    nullableBooleanAdapter.toJson(writer, value_.showWhiteBg)
    writer.name("spanCount")
    intAdapter.toJson(writer, value_.spanCount)
    writer.name("ratio")
    floatAdapter.toJson(writer, value_.ratio)
    writer.endObject()
  }
}
