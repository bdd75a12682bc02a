/*
 * Converts UpDateInfo to and from JSON objects for Moshi. Reading matches each key against a fixed
 * name table and routes the value to one nullable-string adapter. Writing emits the same five
 * names in a fixed order.
 */
package com.ty.industry.account.upload.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UpDateInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UpDateInfo>() {
  /**
   * Each name's position in this table is the index that selectName returns, and the when branches
   * in fromJson depend on that order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("upgrade_level", "message",
      "title", "url", "version")

  /**
   * One shared adapter serves all five fields because each of them is a String?.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "upgrade_level")

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("UpDateInfo").append(')') }

  /**
   * A key that never appears leaves its field null. If a key repeats, the last value wins.
   */
  override fun fromJson(reader: JsonReader): UpDateInfo {
    var upgrade_level: String? = null
    var message: String? = null
    var title: String? = null
    var url: String? = null
    var version: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for a name outside the options table, and that case consumes both
      // the name and its value.
      when (reader.selectName(options)) {
        0 -> upgrade_level = nullableStringAdapter.fromJson(reader)
        1 -> message = nullableStringAdapter.fromJson(reader)
        2 -> title = nullableStringAdapter.fromJson(reader)
        3 -> url = nullableStringAdapter.fromJson(reader)
        4 -> version = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // The closing call is what consumes the end of the object, so the reader is positioned for
    // whatever follows.
    reader.endObject()
    return UpDateInfo(
        upgrade_level = upgrade_level,
        message = message,
        title = title,
        url = url,
        version = version
    )
  }

  /**
   * A null value throws here. Null fields inside a non-null value are passed on to the string
   * adapter.
   */
  override fun toJson(writer: JsonWriter, value_: UpDateInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("upgrade_level")
    nullableStringAdapter.toJson(writer, value_.upgrade_level)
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
