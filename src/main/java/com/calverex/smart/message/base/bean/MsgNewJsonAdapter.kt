package com.calverex.smart.message.base.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MsgNewJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MsgNew>() {
  private val options: JsonReader.Options = JsonReader.Options.a("flag", "type")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.f(Boolean::class.javaPrimitiveType,
      emptySet(), "flag")

  private val intAdapter: JsonAdapter<Int> = moshi.f(Int::class.javaPrimitiveType, emptySet(),
      "type")

  public override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("MsgNew").append(')') }

  public override fun fromJson(reader: JsonReader): MsgNew {
    // Both start null so a key missing from the input can be told apart from one that was read;
    // neither field has a default.
    var flag: Boolean? = null
    var type: Int? = null
    reader.c()
    while (reader.n()) {
      when (reader.j0(options)) {
        -1 -> {
          // Keys outside options are passed over instead of failing the read.
          reader.r0()
          reader.s0()
        }
        // An explicit JSON null for either field throws rather than becoming false or zero.
        0 -> flag = booleanAdapter.fromJson(reader) ?: throw Util.y("flag", "flag", reader)
        1 -> type = intAdapter.fromJson(reader) ?: throw Util.y("type", "type", reader)
      }
    }
    reader.f()
    // A missing key throws only here, after the whole object has been read.
    return MsgNew(
        flag = flag ?: throw Util.p("flag", "flag", reader),
        type = type ?: throw Util.p("type", "type", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: MsgNew?) {
    if(value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.c()
    writer.r("flag")
    booleanAdapter.toJson(writer, value_.flag)
    writer.r("type")
    intAdapter.toJson(writer, value_.type)
    writer.h()
  }
}
