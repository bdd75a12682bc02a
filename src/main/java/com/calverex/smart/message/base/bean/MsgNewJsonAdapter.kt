/*
 * Converts MsgNew to and from a JSON object with the keys "flag" and "type" through Moshi.
 * fromJson collects each value into a nullable local, delegating to primitive boolean and int
 * adapters and skipping unknown keys, then builds MsgNew only once both keys were seen. toJson
 * always writes both fields, flag first.
 */
package com.calverex.smart.message.base.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MsgNewJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MsgNew>() {
  /**
   * selectName returns the index into this list: 0 for "flag", 1 for "type", -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("flag", "type")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "flag")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "type")

  public override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("MsgNew").append(')') }

  public override fun fromJson(reader: JsonReader): MsgNew {
    // Null means the key has not appeared yet; a repeated key overwrites the earlier value.
    var flag: Boolean? = null
    var type: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys and their values are discarded, so extra fields do not fail parsing.
          reader.skipName()
          reader.skipValue()
        }
        // An explicit JSON null is rejected here, apart from a missing key, which fails after the
        // loop.
        0 -> flag = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("flag", "flag", reader)
        1 -> type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
      }
    }
    reader.endObject()
    // For example {"flag":true} fails here on the missing type.
    return MsgNew(
        flag = flag ?: throw Util.missingProperty("flag", "flag", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: MsgNew?) {
    // Null values must be handled by a nullSafe() wrapper around this adapter.
    if(value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("flag")
    booleanAdapter.toJson(writer, value_.flag)
    writer.name("type")
    intAdapter.toJson(writer, value_.type)
    writer.endObject()
  }
}
