/*
 * Reads and writes ReadMsgBean as a JSON object whose "msg_src_ids" key holds an array of strings.
 * fromJson reads that array through a List<String> adapter from Moshi and skips any other key
 * together with its value. It builds the bean after endObject, and toJson writes only that key.
 */
package com.calverex.smart.message.base.lifecycle.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class ReadMsgBeanJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ReadMsgBean>() {
  private val options: JsonReader.Options = JsonReader.Options.of("msg_src_ids")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "msg_src_ids")

  public override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("ReadMsgBean").append(')') }

  public override fun fromJson(reader: JsonReader): ReadMsgBean {
    var msg_src_ids_: List<String>? = null
      reader.beginObject()
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
          // A JSON null for the whole array throws here rather than yielding an empty list.
          0 -> msg_src_ids_ =
              listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("msg_src_ids", "msg_src_ids",
                  reader)
          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }
        }
      }
      reader.endObject()
      // The key is required: {} fails with missingProperty, while {"msg_src_ids":[]} gives an
      // empty list.
      return ReadMsgBean(
          msg_src_ids_ ?: throw Util.missingProperty("msg_src_ids", "msg_src_ids", reader)
      )
  }

  public override fun toJson(writer: JsonWriter, value_: ReadMsgBean?) {
    // Null beans are refused; callers needing null output must use the nullSafe() wrapper.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("msg_src_ids")
    listOfStringAdapter.toJson(writer, value_.msg_src_ids)
    writer.endObject()
  }
}
