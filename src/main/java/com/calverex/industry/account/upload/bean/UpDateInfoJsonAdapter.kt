/*
 * Moshi adapter that reads and writes UpDateInfo as a flat JSON object of five nullable strings. A
 * single nullable String adapter handles every field. fromJson matches each key by its index in
 * options, leaves absent keys null and discards unknown keys. toJson always writes the five names
 * in a fixed order.
 */
package com.calverex.industry.account.upload.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UpDateInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UpDateInfo>() {
  /**
   * The order here sets the indices 0 to 4 that fromJson's when branches depend on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("upgradeLevel", "message",
      "title", "url", "version")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "upgradeLevel")

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("UpDateInfo").append(')') }

  override fun fromJson(reader: JsonReader): UpDateInfo {
    var upgradeLevel: String? = null
    var message: String? = null
    var title: String? = null
    var url: String? = null
    var version: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for a name not in options; skipName and then skipValue drop that
      // whole pair so the loop can continue.
      when (reader.selectName(options)) {
        0 -> upgradeLevel = nullableStringAdapter.fromJson(reader)
        1 -> message = nullableStringAdapter.fromJson(reader)
        2 -> title = nullableStringAdapter.fromJson(reader)
        3 -> url = nullableStringAdapter.fromJson(reader)
        // A repeated key overwrites the earlier value, so the last occurrence wins.
        4 -> version = nullableStringAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return UpDateInfo(
        upgradeLevel = upgradeLevel,
        message = message,
        title = title,
        url = url,
        version = version
    )
  }

  override fun toJson(writer: JsonWriter, value_: UpDateInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Null fields go through the nullable adapter; whether the name is kept with a JSON null
    // depends on the writer's serializeNulls setting.
    writer.name("upgradeLevel")
    nullableStringAdapter.toJson(writer, value_.upgradeLevel)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value_.message)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value_.url)
    writer.name("version")
    nullableStringAdapter.toJson(writer, value_.version)
    writer.endObject()
  }
}
