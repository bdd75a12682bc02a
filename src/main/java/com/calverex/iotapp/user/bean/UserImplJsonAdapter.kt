/*
 * Converts UserImpl to and from a JSON object with the keys uid, username and isThirdLogin,
 * handing each value to a String or Boolean adapter obtained from Moshi. Reading walks the object
 * key by key and keeps the last value seen for each known key. It builds UserImpl only after the
 * object is closed. Writing emits the three keys in a fixed order.
 */
package com.calverex.iotapp.user.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class UserImplJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UserImpl>() {
  /**
   * selectName returns a position in this list, so the cases 0, 1 and 2 in fromJson must stay in
   * the same order as these names.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("uid", "username", "isThirdLogin")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "uid")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "isThirdLogin")

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("UserImpl").append(')') }

  override fun fromJson(reader: JsonReader): UserImpl {
    var uid: String? = null
    var username: String? = null
    var isThirdLogin: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for a known key fails right here, while a key that never appears
        // is only rejected after the loop ends.
        0 -> uid = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("uid", "uid", reader)
        1 -> username = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("username", "username", reader)
        2 -> isThirdLogin = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("isThirdLogin", "isThirdLogin", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"uid":"a","username":"b","x":1} reads cleanly, with x skipped, but throws
    // missingProperty for isThirdLogin here.
    return UserImpl(
        uid = uid ?: throw Util.missingProperty("uid", "uid", reader),
        username = username ?: throw Util.missingProperty("username", "username", reader),
        isThirdLogin = isThirdLogin ?: throw Util.missingProperty("isThirdLogin", "isThirdLogin",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: UserImpl?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("uid")
    stringAdapter.toJson(writer, value_.uid)
    writer.name("username")
    stringAdapter.toJson(writer, value_.username)
    writer.name("isThirdLogin")
    booleanAdapter.toJson(writer, value_.isThirdLogin)
    writer.endObject()
  }
}
