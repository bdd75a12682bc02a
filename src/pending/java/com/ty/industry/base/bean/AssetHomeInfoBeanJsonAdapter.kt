/*
 * Converts AssetHomeInfoBean to and from a JSON object with deviceGroupId and homeId, reading and
 * writing both through one shared String adapter. fromJson tracks which fields it read in a mask
 * and calls the direct constructor only when both were present. Otherwise it uses a cached
 * reflected constructor that fills in defaults for the missing field or fields.
 */
package com.ty.industry.base.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

class AssetHomeInfoBeanJsonAdapter(moshi: Moshi) : JsonAdapter<AssetHomeInfoBean>() {
  private val options: JsonReader.Options = JsonReader.Options.of("deviceGroupId", "homeId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "deviceGroupId")

  @Volatile
  private var constructorRef: Constructor<AssetHomeInfoBean>? = null

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("AssetHomeInfoBean").append(')') }

  @Throws(IOException::class)
  override fun fromJson(reader: JsonReader): AssetHomeInfoBean {
    var deviceGroupId: String? = null
    var homeId: String? = null
    // Bit 0 is cleared for deviceGroupId and bit 1 for homeId, so if only homeId arrives the mask
    // ends as 0xfffffffd.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null for either id throws an error instead of using the empty default.
          deviceGroupId = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("deviceGroupId", "deviceGroupId", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          homeId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("homeId", "homeId",
              reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
      }
    }
    reader.endObject()
    // Both low bits clear (0xfffffffc) means neither field needs a default.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return AssetHomeInfoBean(
        deviceGroupId = deviceGroupId as String,
        homeId = homeId as String
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (lazily looked up)
      val localConstructor: Constructor<AssetHomeInfoBean> = this.constructorRef ?:
          AssetHomeInfoBean::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Int::class.javaPrimitiveType,       Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      // Each field whose bit is still set in mask0 gets its default value.
      return localConstructor.newInstance(deviceGroupId, homeId, mask0, null)
    }
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, value_: AssetHomeInfoBean?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Both ids are always written, even when they are empty.
    writer.beginObject()
    writer.name("deviceGroupId")
    stringAdapter.toJson(writer, value_.deviceGroupId)
    writer.name("homeId")
    stringAdapter.toJson(writer, value_.homeId)
    writer.endObject()
  }
}
