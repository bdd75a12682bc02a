/*
 * Converts AssetBean to and from a JSON object with four string keys. fromJson records each key it
 * reads in a bit mask. If all four keys were read, it calls the constructor directly. Otherwise it
 * passes the mask to the Kotlin defaults constructor, so any missing key keeps its empty-string
 * default. toJson always writes all four fields in a fixed order.
 */
package com.tuya.iotapp.asset.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AssetBeanJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AssetBean>() {
  private val options: JsonReader.Options = JsonReader.Options.of("assetId", "assetName",
      "permission", "parentAssetId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "assetId")

  /**
   * Found by reflection the first time an object arrives with a key missing, then reused; volatile
   * so that other threads see a stored reference.
   */
  @Volatile
  private var constructorRef: Constructor<AssetBean>? = null

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("AssetBean").append(')') }

  override fun fromJson(reader: JsonReader): AssetBean {
    var assetId: String? = null
    var assetName: String? = null
    var permission: String? = null
    var parentAssetId: String? = null
    // Every bit starts set, and each key read clears its own bit: bit 0 for assetId through bit 3
    // for parentAssetId.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // The index returned here follows the order of names in options, and -1 means the name is
      // not one of them.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null for a known key raises an error instead of falling back to the default.
          assetId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("assetId",
              "assetId", reader)
          // Example: reading assetId first turns mask0 from -1 (0xffffffff) into 0xfffffffe.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          assetName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("assetName",
              "assetName", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          permission = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("permission",
              "permission", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          parentAssetId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "parentAssetId", "parentAssetId", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
      }
    }
    reader.endObject()
    // Equal to 0xfffffff0 only when all four low bits are cleared, meaning every key was read, so
    // none of the casts below can fail.
    return if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      AssetBean(
          assetId = assetId as kotlin.String,
          assetName = assetName as kotlin.String,
          permission = permission as kotlin.String,
          parentAssetId = parentAssetId as kotlin.String
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<AssetBean> = this.constructorRef ?:
          AssetBean::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Bits still set in mask0 tell the constructor which arguments to replace with defaults. For
      // example, if only permission was read, mask0 is 0xfffffffb, so assetId, assetName and
      // parentAssetId become empty strings. The final null fills the marker parameter.
      localConstructor.newInstance(
          assetId,
          assetName,
          permission,
          parentAssetId,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: AssetBean?) {
    // Rejects null instead of writing JSON null; the nullSafe wrapper is needed for nullable
    // values.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("assetId")
    stringAdapter.toJson(writer, value.assetId)
    writer.name("assetName")
    stringAdapter.toJson(writer, value.assetName)
    writer.name("permission")
    stringAdapter.toJson(writer, value.permission)
    writer.name("parentAssetId")
    stringAdapter.toJson(writer, value.parentAssetId)
    writer.endObject()
  }
}
