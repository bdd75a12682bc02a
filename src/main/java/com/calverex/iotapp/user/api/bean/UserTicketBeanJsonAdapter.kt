/*
 * Converts UserTicketBean to and from a two-key JSON object using String and Int adapters.
 * fromJson tracks which keys arrived in a bitmask. It calls the primary constructor when both keys
 * came and otherwise a cached, reflectively found defaults constructor. toJson writes both keys.
 */
package com.calverex.iotapp.user.api.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserTicketBeanJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UserTicketBean>() {
  private val options: JsonReader.Options = JsonReader.Options.of("ticket", "expire")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "ticket")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "expire")

  @Volatile
  private var constructorRef: Constructor<UserTicketBean>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("UserTicketBean").append(')') }

  override fun fromJson(reader: JsonReader): UserTicketBean {
    var ticket: String? = null
    // This initial 0 is never used by itself: if expire is absent, its mask bit stays set and the
    // defaults constructor supplies the declared default.
    var expire: Int? = 0
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          ticket = stringAdapter.fromJson(reader)
          if (ticket == null) {
              throw Util.unexpectedNull("ticket", "ticket", reader)
          }
          mask0 = mask0 and (0xfffffffe).toInt()
        }
        1 -> {
          expire = intAdapter.fromJson(reader)
          if (expire == null) {
              throw Util.unexpectedNull("expire", "expire", reader)
          }
          mask0 = mask0 and (0xfffffffd).toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc has only the low two bits clear. For example, with only ticket present the mask
    // is 0xfffffffd, so expire takes its default of 0.
    if (mask0 == (0xfffffffc).toInt()) {
      // All parameters with defaults are explicitly set.
      return UserTicketBean(
        ticket = ticket!!,
        expire = expire!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          UserTicketBean::class.java.getDeclaredConstructor(String::class.java,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The parameters are ticket, expire, the mask and the marker, so Int appears twice in the
      // lookup: once for expire and once for the mask.
      return localConstructor.newInstance(
        ticket,
        expire,
        mask0,
        null
      )
    }
  }

  /**
   * A null value throws here, so nullable values must be written through nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: UserTicketBean?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ticket")
    stringAdapter.toJson(writer, value_.ticket)
    writer.name("expire")
    intAdapter.toJson(writer, value_.expire)
    writer.endObject()
  }
}
