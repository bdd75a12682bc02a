/*
 * Converts AssetDeviceBean to and from JSON using the keys deviceId, assetId and assetName. It
 * tracks the keys read in the same way as the AssetBean adapter, using three mask bits instead of
 * four. Unknown keys are skipped. A JSON null for a known key throws. A missing key takes its
 * empty-string default through the reflected defaults constructor.
 */
package com.tuya.iotapp.asset.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AssetDeviceBeanJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AssetDeviceBean>() {
  /**
   * The order here sets the selectName index: deviceId is 0, assetId is 1 and assetName is 2.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("deviceId", "assetId", "assetName")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "deviceId")

  @Volatile
  private var constructorRef: Constructor<AssetDeviceBean>? = null

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("AssetDeviceBean").append(')') }

  override fun fromJson(reader: JsonReader): AssetDeviceBean {
    var deviceId: String? = null
    var assetId: String? = null
    var assetName: String? = null
    // Bits 0 to 2 stand for deviceId, assetId and assetName, and each is cleared once its key is
    // read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          deviceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceId",
              "deviceId", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          assetId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("assetId",
              "assetId", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          assetName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("assetName",
              "assetName", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 is -1 with the three low bits cleared, which is reached only when all three keys
    // appeared.
    return if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      AssetDeviceBean(
          deviceId = deviceId as kotlin.String,
          assetId = assetId as kotlin.String,
          assetName = assetName as kotlin.String
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<AssetDeviceBean> = this.constructorRef ?:
          AssetDeviceBean::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The argument order must match the reflected signature: three strings, the mask, then null
      // for the marker. Example: with only deviceId read, mask0 is 0xfffffffe, so assetId and
      // assetName fall back to empty strings.
      localConstructor.newInstance(
          deviceId,
          assetId,
          assetName,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: AssetDeviceBean?) {
    // Null is never written as JSON null here; wrap the adapter with nullSafe for nullable values.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("deviceId")
    stringAdapter.toJson(writer, value.deviceId)
    writer.name("assetId")
    stringAdapter.toJson(writer, value.assetId)
    writer.name("assetName")
    stringAdapter.toJson(writer, value.assetName)
    writer.endObject()
  }
}
