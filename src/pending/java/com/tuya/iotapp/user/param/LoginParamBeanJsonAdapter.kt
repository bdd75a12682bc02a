/*
 * Converts LoginParamBean to and from JSON for Moshi. Reading matches field names against a
 * prepared option list and records in a bit mask which fields appeared. It then builds the bean
 * either through its normal constructor or through a cached synthetic constructor that fills in
 * defaults for missing fields. Writing always emits both fields in a fixed order.
 */
package com.tuya.iotapp.user.param

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LoginParamBeanJsonAdapter(moshi: Moshi) : JsonAdapter<LoginParamBean>() {
  private val options: JsonReader.Options = JsonReader.Options.of("username", "password")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "username")

  /**
   * Volatile cache of the reflective constructor lookup, filled on first use.
   */
  @Volatile
  private var constructorRef: Constructor<LoginParamBean>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("LoginParamBean").append(')') }

  override fun fromJson(reader: JsonReader): LoginParamBean {
    var username: String? = null
    var password: String? = null
    reader.beginObject()
    // Every bit starts set; clearing bit 0 marks username as seen, and clearing bit 1 marks
    // password as seen.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          username = stringAdapter.fromJson(reader)
          if (username == null) {
            throw Util.unexpectedNull("username", "username", reader)
          }
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          password = stringAdapter.fromJson(reader)
          if (password == null) {
            throw Util.unexpectedNull("password", "password", reader)
          }
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: with both fields present, bits 0 and 1 are cleared, leaving 0xfffffffc. With only
    // username present, the mask stays 0xfffffffe, so the defaults path runs and password takes
    // its default.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return LoginParamBean(
        username = username as String,
        password = password as String
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          LoginParamBean::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      // The mask tells the synthetic constructor which arguments to replace with defaults; the
      // trailing null fills the marker parameter.
      return localConstructor.newInstance(
        username,
        password,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: LoginParamBean?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("username")
    stringAdapter.toJson(writer, value_.username)
    writer.name("password")
    stringAdapter.toJson(writer, value_.password)
    writer.endObject()
  }
}
