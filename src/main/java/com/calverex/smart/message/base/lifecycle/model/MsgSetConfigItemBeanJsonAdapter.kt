/*
 * Reads and writes MsgSetConfigItemBean as a JSON object with integer fields "status" and "type".
 * fromJson keeps each field in a nullable local while walking the object, then requires both after
 * endObject. toJson writes both, status first.
 */
package com.calverex.smart.message.base.lifecycle.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class MsgSetConfigItemBeanJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MsgSetConfigItemBean>() {
  private val options: JsonReader.Options = JsonReader.Options.of("status", "type")

  /**
   * One Int adapter serves both fields; the "status" argument only labels its errors.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "status")

  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("MsgSetConfigItemBean").append(')') }

  public override fun fromJson(reader: JsonReader): MsgSetConfigItemBean {
    var status_: Int? = null
    var type_: Int? = null
      reader.beginObject()
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
          // Indexes follow the Options order, 0 for "status" and 1 for "type"; a JSON null for
          // either throws.
          0 -> status_ = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
          1 -> type_ = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            // Unknown keys are dropped, so extra server fields do not break parsing.
            reader.skipValue()
          }
        }
      }
      reader.endObject()
      // Key order does not matter: {"type":2,"status":1} yields status 1 and type 2, while
      // {"status":1} throws missingProperty for "type".
      return MsgSetConfigItemBean(
          status_ ?: throw Util.missingProperty("status", "status", reader),
          type_ ?: throw Util.missingProperty("type", "type", reader)
      )
  }

  public override fun toJson(writer: JsonWriter, value_: MsgSetConfigItemBean?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    intAdapter.toJson(writer, value_.status)
    writer.name("type")
    intAdapter.toJson(writer, value_.type)
    writer.endObject()
  }
}
