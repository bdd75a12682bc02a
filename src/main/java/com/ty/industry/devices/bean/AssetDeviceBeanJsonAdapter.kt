/*
 * Converts AssetDeviceBean to and from a JSON object using precomputed key options and shared
 * String and Boolean adapters. fromJson records in a bit mask which keys appeared. It calls the
 * primary constructor when all four keys were read, or else the Kotlin defaults constructor, so
 * absent keys keep their declared defaults. toJson always writes all four keys.
 */
package com.ty.industry.devices.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AssetDeviceBeanJsonAdapter(moshi: Moshi) : JsonAdapter<AssetDeviceBean>() {
  /**
   * Key positions here are the indices selectName returns, so they must stay in step with the when
   * branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("deviceId", "deviceName", "icon",
      "online")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "deviceId")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "online")

  /**
   * Looked up by reflection on the first partial object and reused afterwards; Volatile makes the
   * cached reference visible across threads.
   */
  @Volatile
  private var constructorRef: Constructor<AssetDeviceBean>? = null

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("AssetDeviceBean").append(')')
  }

  override fun fromJson(reader: JsonReader): AssetDeviceBean {
    var deviceId: String? = null
    var deviceName: String? = null
    var icon: String? = null
    var online: Boolean = false
    // Bits 0 to 3 stand for deviceId, deviceName, icon and online; all start set, and reading a
    // key clears its bit.
    var mask1 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null throws instead of using the default; only a missing key falls
          // back to it.
          deviceId = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("deviceId", "deviceId", reader)
          mask1 = mask1 and 0xfffffffe.toInt()
        }
        1 -> {
          deviceName = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("deviceName", "deviceName", reader)
          mask1 = mask1 and 0xfffffffd.toInt()
        }
        2 -> {
          icon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icon", "icon",
              reader)
          mask1 = mask1 and 0xfffffffb.toInt()
        }
        3 -> {
          online = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("online", "online",
              reader)
          mask1 = mask1 and 0xfffffff7.toInt()
        }
      }
    }
    reader.endObject()
    // Clearing the four low bits of -1 leaves 0xfffffff0. With only deviceId and online present
    // the mask is 0xfffffff6, so bits 1 and 2 make the constructor below use defaults for
    // deviceName and icon.
    if (mask1 == 0xfffffff0.toInt()) {
      // Every property was read, so the primary constructor can be called directly
      return AssetDeviceBean(
          deviceId = deviceId ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String"
              ),
          deviceName = deviceName ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String"
              ),
          icon = icon ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String"),
          online = online
      )
    }
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<AssetDeviceBean> = this.constructorRef ?: AssetDeviceBean::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, Boolean::class.javaPrimitiveType, Integer::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        .also { this.constructorRef = it }
    // The trailing null fills the DEFAULT_CONSTRUCTOR_MARKER parameter of the synthetic
    // constructor.
    return localConstructor.newInstance(
        deviceId,
        deviceName,
        icon,
        online,
        mask1,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: AssetDeviceBean?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("deviceId")
    stringAdapter.toJson(writer, value_.deviceId)
    writer.name("deviceName")
    stringAdapter.toJson(writer, value_.deviceName)
    writer.name("icon")
    stringAdapter.toJson(writer, value_.icon)
    writer.name("online")
    booleanAdapter.toJson(writer, value_.online)
    writer.endObject()
  }
}
