/*
 * Converts LoginBean to and from a JSON object of four string fields, with one shared Moshi string
 * adapter. fromJson records in a bit mask which fields were present. When all four are present it
 * calls the constructor directly; otherwise it uses a reflectively loaded constructor that gives
 * absent fields their defaults. toJson always writes all four names in a fixed order.
 */
package com.ty.industry.account.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

class LoginBeanJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LoginBean>() {
  /**
   * The order of these names fixes the indices selectName returns: 0 is project_code, 1 is
   * username, 2 is password and 3 is terminal_id, and any other name gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("project_code", "username",
      "password", "terminal_id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "project_code")

  @Volatile
  private var constructorRef: Constructor<LoginBean>? = null

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("LoginBean").append(')') }

  override fun fromJson(reader: JsonReader): LoginBean {
    // Starts with every bit set, and reading field i clears bit i. For JSON with only username and
    // password the mask ends at 0xfffffff9, so bits 0 and 3 stay set and project_code and
    // terminal_id keep their "" defaults.
    var mask0 = -1
    var project_code: String? = null
    var username: String? = null
    var password: String? = null
    var terminal_id: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for any field throws instead of falling back to the default.
          project_code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("project_code",
              "project_code", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          username = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("username",
              "username", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          password = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("password",
              "password", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          terminal_id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("terminal_id",
              "terminal_id", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All four low bits cleared means every field was read, so the casts below cannot fail.
    return if (mask0 == 0xfffffff0.toInt()) {
      LoginBean(
        project_code = project_code as String,
        username = username as String,
        password = password as String,
        terminal_id = terminal_id as String
      )
    } else {
      // This constructor takes the mask plus a marker, and each set bit makes that parameter use
      // its default. It is cached after the first lookup so later parses skip the reflection.
      val localConstructor: Constructor<LoginBean> = this.constructorRef ?:
          LoginBean::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          project_code,
          username,
          password,
          terminal_id,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: LoginBean?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("project_code")
    stringAdapter.toJson(writer, value_.project_code)
    writer.name("username")
    stringAdapter.toJson(writer, value_.username)
    writer.name("password")
    stringAdapter.toJson(writer, value_.password)
    writer.name("terminal_id")
    stringAdapter.toJson(writer, value_.terminal_id)
    writer.endObject()
  }
}
