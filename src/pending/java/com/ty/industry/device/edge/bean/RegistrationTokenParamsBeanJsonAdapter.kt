/*
 * Converts RegistrationTokenParamsBean to and from a JSON object with Moshi. fromJson matches each
 * key against a fixed option list and decodes the three text fields through one shared String
 * adapter. It decodes extension through an Any adapter, skips unknown keys, and builds the bean
 * only after the closing brace. toJson writes all four keys in a fixed order. Every field is
 * required: a JSON null or an absent key throws.
 */
package com.ty.industry.device.edge.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RegistrationTokenParamsBeanJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RegistrationTokenParamsBean>() {
  /**
   * Indices 0 to 3 here must match the when branches in fromJson; reordering the names without the
   * branches would assign values to the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("asset_id", "pairing_type",
      "time_zone_id", "extension")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "asset_id")

  /**
   * Decodes extension into whatever standard types Moshi maps arbitrary JSON to, such as maps,
   * lists, strings or numbers.
   */
  private val anyAdapter: JsonAdapter<Any> = moshi.adapter(Any::class.java, emptySet(),
      "extension")

  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("RegistrationTokenParamsBean").append(')')
    }

  override fun fromJson(reader: JsonReader): RegistrationTokenParamsBean {
    var asset_id: String? = null
    var pairing_type: String? = null
    var time_zone_id: String? = null
    var extension: Any? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, so the last occurrence wins.
      when (reader.selectName(options)) {
        0 -> asset_id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("asset_id",
            "asset_id", reader)
        1 -> pairing_type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pairing_type",
            "pairing_type", reader)
        2 -> time_zone_id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time_zone_id",
            "time_zone_id", reader)
        3 -> extension = anyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("extension",
            "extension", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys are only detected here, after the whole object is consumed, so an object
    // lacking pairing_type fails with a missing-property error rather than an unexpected-null one.
    return RegistrationTokenParamsBean(
        asset_id = asset_id ?: throw Util.missingProperty("asset_id", "asset_id", reader),
        pairing_type = pairing_type ?: throw Util.missingProperty("pairing_type", "pairing_type",
            reader),
        time_zone_id = time_zone_id ?: throw Util.missingProperty("time_zone_id", "time_zone_id",
            reader),
        extension = extension ?: throw Util.missingProperty("extension", "extension", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: RegistrationTokenParamsBean?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("asset_id")
    stringAdapter.toJson(writer, value_.asset_id)
    writer.name("pairing_type")
    stringAdapter.toJson(writer, value_.pairing_type)
    writer.name("time_zone_id")
    stringAdapter.toJson(writer, value_.time_zone_id)
    writer.name("extension")
    anyAdapter.toJson(writer, value_.extension)
    writer.endObject()
  }
}
