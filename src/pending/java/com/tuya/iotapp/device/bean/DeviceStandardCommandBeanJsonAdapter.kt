/*
 * Reads and writes DeviceStandardCommandBean as a JSON object with "category" and "functions"
 * keys, handing each value to an adapter obtained from Moshi. fromJson records which keys it has
 * seen in a bitmask, and each key that is present clears one bit. When both keys appear, it calls
 * the constructor directly. Otherwise it uses the Kotlin default-argument constructor, looked up
 * once by reflection and cached in constructorRef, so that missing fields take their declared
 * defaults.
 */
package com.tuya.iotapp.device.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DeviceStandardCommandBeanJsonAdapter(moshi: Moshi) : JsonAdapter<DeviceStandardCommandBean>() {
  private val options: JsonReader.Options = JsonReader.Options.of("category", "functions")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "category")

  private val arrayOfStandardCommandBeanAdapter: JsonAdapter<Array<StandardCommandBean>> =
      moshi.adapter(Types.arrayOf(StandardCommandBean::class.java), emptySet(), "functions")

  override fun toString(): String = "GeneratedJsonAdapter(${"DeviceStandardCommandBean"})"

  override fun fromJson(reader: JsonReader): DeviceStandardCommandBean {
    var category: String? = null
    var functions: Array<StandardCommandBean>? = null
    // All bits start set: bit 0 tracks category and bit 1 tracks functions, and a set bit means
    // that field is still missing.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null throws instead of being stored, because category is non-nullable; only a
          // missing key falls back to the default.
          category = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("category",
              "category", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          functions = arrayOfStandardCommandBeanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("functions", "functions", reader)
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
    // 0xfffffffc means both low bits are cleared. For example, a JSON object with only "category"
    // leaves the mask at 0xfffffffe, so the else branch runs.
    return if (mask0 == 0xfffffffc.toInt()) {
      // All parameters specified in the constructor are present, use the constructor for speed.
      DeviceStandardCommandBean(
          category as String,
          functions as Array<StandardCommandBean>
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<DeviceStandardCommandBean> =
          this.constructorRef ?: DeviceStandardCommandBean::class.java.getDeclaredConstructor(
          String::class.java, Array<StandardCommandBean>::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The synthetic constructor replaces every argument whose bit is still set in mask0 with its
      // default, so a null functions becomes an empty array; the trailing null fills the marker
      // parameter.
      localConstructor.newInstance(
          category,
          functions,
          mask0,
          null
      )
    }
  }

  /**
   * Marked volatile so that a constructor cached by one thread becomes visible to the others.
   */
  @Volatile
  private var constructorRef: Constructor<DeviceStandardCommandBean>? = null

  override fun toJson(writer: JsonWriter, value_: DeviceStandardCommandBean?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("category")
    stringAdapter.toJson(writer, value_.category)
    writer.name("functions")
    arrayOfStandardCommandBeanAdapter.toJson(writer, value_.functions)
    writer.endObject()
  }
}
