/*
 * Converts DeviceStatusBean to and from a JSON object with "code" and "value" keys. The value
 * passes through Moshi's adapter for Any, so it comes back as whichever standard type Moshi
 * chooses for the JSON token: a Double for numbers, or a Boolean, String, List or Map. Parsing
 * uses the same present-key bitmask, direct constructor call and cached default constructor as the
 * command bean adapter.
 */
package com.tuya.iotapp.device.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DeviceStatusBeanJsonAdapter(moshi: Moshi) : JsonAdapter<DeviceStatusBean>() {
  private val options: JsonReader.Options = JsonReader.Options.of("code", "value")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "code")

  /**
   * Because of this adapter, a JSON number such as 5 is read as the Double 5.0, not as an Int.
   */
  private val anyAdapter: JsonAdapter<Any> = moshi.adapter(Any::class.java, emptySet(), "value")

  override fun toString(): String = "GeneratedJsonAdapter(${"DeviceStatusBean"})"

  override fun fromJson(reader: JsonReader): DeviceStatusBean {
    var code: String? = null
    var value_: Any? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
              reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // A JSON null throws even though the type is Any, because the property is non-nullable.
          value_ = anyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value",
              reader)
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
    // Example: {"code":"switch"} clears only bit 0, so the mask is 0xfffffffe and the default
    // constructor gives value the empty string.
    return if (mask0 == 0xfffffffc.toInt()) {
      // All parameters specified in the constructor are present, use the constructor for speed.
      DeviceStatusBean(
          code as String,
          value_ as Any
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<DeviceStatusBean> = this.constructorRef ?:
          DeviceStatusBean::class.java.getDeclaredConstructor(String::class.java, Any::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // A field that is missing arrives here as null, and its set bit in mask0 makes the
      // constructor use the declared default instead.
      localConstructor.newInstance(
          code,
          value_,
          mask0,
          null
      )
    }
  }

  @Volatile
  private var constructorRef: Constructor<DeviceStatusBean>? = null

  override fun toJson(writer: JsonWriter, value_: DeviceStatusBean?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    stringAdapter.toJson(writer, value_.code)
    writer.name("value")
    // The Any adapter picks the output form from the value's runtime class.
    anyAdapter.toJson(writer, value_.value)
    writer.endObject()
  }
}
