/*
 * Converts LogoffResult to and from JSON with Moshi, using its single applyTime string. fromJson
 * records in a bit mask whether applyTime arrived, then builds the object through the plain
 * constructor when it did, or through the reflective default-argument constructor when it did not;
 * toJson writes the field back under the same key.
 */
package com.calverex.industry.account.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LogoffResultJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LogoffResult>() {
  private val options: JsonReader.Options = JsonReader.Options.of("applyTime")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "applyTime")

  @Volatile
  private var constructorRef: Constructor<LogoffResult>? = null

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("LogoffResult").append(')') }

  override fun fromJson(reader: JsonReader): LogoffResult {
    reader.beginObject()
    var applyTime: String? = null
    // Each set bit marks a parameter not yet read, and bit 0 is applyTime, so -1 means no known
    // key has been seen.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          applyTime = stringAdapter.fromJson(reader)
          if (applyTime == null) {
            throw Util.unexpectedNull("applyTime", "applyTime", reader)
          }
          mask0 = mask0 and 0xfffffffe.toInt()
        }
      }
    }
    reader.endObject()
    // Equality with 0xfffffffe means bit 0 was cleared, so applyTime holds a non-null string.
    if (mask0 == 0xfffffffe.toInt()) {

      return LogoffResult(
          applyTime = applyTime!!
      )
    }
    // A missing applyTime leaves bit 0 set in the mask passed below, which makes the
    // default-argument constructor fill that parameter; the reflected constructor is looked up
    // once and then reused.
    val localConstructor = this.constructorRef ?:
        LogoffResult::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(
        applyTime,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: LogoffResult?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("applyTime")
    stringAdapter.toJson(writer, value_.applyTime)
    writer.endObject()
  }
}
