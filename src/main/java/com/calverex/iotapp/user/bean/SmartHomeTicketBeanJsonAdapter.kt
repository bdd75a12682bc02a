/*
 * Converts SmartHomeTicketBean to and from JSON objects with Moshi. fromJson reads the ticket and
 * expire_time fields in any order and records in a bitmask which ones appeared. It then builds the
 * bean through the primary constructor when both were present, or through the default-argument
 * constructor so that absent fields get their Kotlin defaults. toJson always writes both fields.
 */
package com.calverex.iotapp.user.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SmartHomeTicketBeanJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SmartHomeTicketBean>() {
  private val options: JsonReader.Options = JsonReader.Options.of("ticket", "expire_time")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "ticket")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "expire_time")

  @Volatile
  private var constructorRef: Constructor<SmartHomeTicketBean>? = null

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("SmartHomeTicketBean").append(')')
  }

  override fun fromJson(reader: JsonReader): SmartHomeTicketBean {
    var ticket: String? = null
    var expire_time: Int? = 0
    // Bit 0 set means ticket was absent and bit 1 set means expire_time was absent; starting at
    // -1, every bit is set.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the field's index in options, or -1 for any other name, whose value is
      // then skipped.
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null throws instead of falling back to the default.
          ticket = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("ticket", "ticket", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          expire_time = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("expire_time", "expire_time", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both fields were seen: -1 with bits 0 and 1 cleared equals 0xfffffffc, so no defaults are
    // needed.
    if (mask0 == 0xfffffffc.toInt()) {
      return SmartHomeTicketBean(
        ticket = ticket!!,
        expire_time = expire_time!!
      )
    }
    // The mask tells this constructor which defaults to apply; for example, JSON with only ticket
    // leaves mask 0xfffffffd, so expire_time becomes 300. The constructor lookup is cached in a
    // volatile field.
    val localConstructor: Constructor<SmartHomeTicketBean> = constructorRef ?:
        SmartHomeTicketBean::class.java.getDeclaredConstructor(String::class.java, Int::class.java,
        Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        constructorRef = it
    }
    return localConstructor.newInstance(
      ticket,
      expire_time,
      mask0,
      null
    )
  }

  /**
   * Null is rejected here, so nullable values must be written through nullSafe.
   */
  override fun toJson(writer: JsonWriter, value_: SmartHomeTicketBean?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ticket")
    stringAdapter.toJson(writer, value_.ticket)
    writer.name("expire_time")
    intAdapter.toJson(writer, value_.expire_time)
    writer.endObject()
  }
}
