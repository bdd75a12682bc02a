/*
 * Converts IndustrySpaceGWDevice to and from a JSON object with the keys id, name, category and
 * online. fromJson reads each value through the shared string or boolean adapter and records which
 * keys it saw in a bitmask. When all four keys were seen, it calls the plain constructor;
 * otherwise it calls the cached synthetic defaults constructor. toJson writes all four keys in a
 * fixed order.
 */
package com.calverex.iotapp.space.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class IndustrySpaceGWDeviceJsonAdapter(moshi: Moshi) : JsonAdapter<IndustrySpaceGWDevice>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "category",
      "online")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "online")

  @Volatile
  private var constructorRef: Constructor<IndustrySpaceGWDevice>? = null

  override fun fromJson(reader: JsonReader): IndustrySpaceGWDevice {
    // Every bit starts set, and each key read clears its own bit, so any bit still set marks a
    // parameter that is left to its declared default.
    var mask0 = -1
    var id: String? = null
    var name: String? = null
    var category: String? = null
    var online: Boolean? = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null fails here rather than leaving id unset, and a repeated key overwrites the
          // earlier value.
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          category = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("category",
              "category", reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
          online = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("online", "online",
              reader)
          mask0 = mask0 and 0x00000008.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This is equal only when bits 0 to 3 are all cleared; for example, JSON with just id and
    // online gives 0xfffffff6, so it takes the reflective path with name and category defaulted.
    if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly.
      return IndustrySpaceGWDevice(id as String, name as String, category as String,
          online as Boolean)
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<IndustrySpaceGWDevice> = this.constructorRef ?:
          IndustrySpaceGWDevice::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, Boolean::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // mask0 tells the constructor which arguments to replace with defaults, and the trailing
      // null fills the marker slot.
      return localConstructor.newInstance(id, name, category, online, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: IndustrySpaceGWDevice?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("category")
    stringAdapter.toJson(writer, value_.category)
    writer.name("online")
    booleanAdapter.toJson(writer, value_.online)
    writer.endObject()
  }

  /**
   * The capacity of 43 is the exact length of the string that is built.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("IndustrySpaceGWDevice").append(')') }
}
