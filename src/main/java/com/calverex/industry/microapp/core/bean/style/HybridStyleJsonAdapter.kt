/*
 * Converts HybridStyle to and from a JSON object holding sectionOutside and ratio. fromJson reads
 * into nullable locals and copies them onto a new HybridStyle(), so an absent key keeps the
 * constructor default, such as sectionOutside = true. toJson always writes both keys.
 */
package com.calverex.industry.microapp.core.bean.style

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class HybridStyleJsonAdapter(moshi: Moshi) : JsonAdapter<HybridStyle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("sectionOutside", "ratio")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "sectionOutside")

  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType,
      emptySet(), "ratio")

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("HybridStyle").append(')') }

  override fun fromJson(reader: JsonReader): HybridStyle {
    var sectionOutside: Boolean? = null
    var ratio: Float? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Both values are non-null, so a JSON null for either key throws instead of keeping the
        // default; unknown keys are skipped whole.
        0 -> sectionOutside = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "sectionOutside", "sectionOutside", reader)
        1 -> ratio = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ratio", "ratio", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return HybridStyle().apply {
      // Example: {"ratio":1.5} gives ratio 1.5 and leaves sectionOutside at true.
      this.sectionOutside = sectionOutside ?: this.sectionOutside
      this.ratio = ratio ?: this.ratio
    }
  }

  override fun toJson(writer: JsonWriter, value_: HybridStyle?) {
    // Null input is refused here, so callers that write nullable values need the nullSafe()
    // wrapper.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sectionOutside")
    booleanAdapter.toJson(writer, value_.sectionOutside)
    writer.name("ratio")
    floatAdapter.toJson(writer, value_.ratio)
    writer.endObject()
  }
}
