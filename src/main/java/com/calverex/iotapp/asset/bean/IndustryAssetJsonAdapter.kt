/*
 * Reads and writes IndustryAsset as a JSON object with eight keys through Moshi. fromJson matches
 * each key to an index in options and decodes it with the shared String or Int adapter. Each key
 * it reads clears one bit of a mask. The mask then picks either the plain constructor or the
 * Kotlin default-argument constructor, which is found by reflection and cached in constructorRef.
 * toJson writes every property in one fixed order.
 */
package com.calverex.iotapp.asset.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class IndustryAssetJsonAdapter(moshi: Moshi) : JsonAdapter<IndustryAsset>() {
  /**
   * Key order sets the index selectName returns, so it must match the when branches in fromJson:
   * assetId is 0 and userDefinedPath is 7.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("assetId", "assetName", "currentAssetDeviceNum",
      "currentSubAssetNum", "parentAssetId", "permission", "path", "userDefinedPath")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "assetId")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
      "currentAssetDeviceNum")

  @Volatile
  private var constructorRef: Constructor<IndustryAsset>? = null

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("IndustryAsset").append(')') }

  override fun fromJson(reader: JsonReader): IndustryAsset {
    var assetId: String? = null
    var assetName: String? = null
    // Starts at 0, not null, because the reflective call passes it to a primitive int parameter,
    // which can't take null; if the key is absent its mask bit stays set and the default replaces
    // it.
    var currentAssetDeviceNum: Int? = 0
    var currentSubAssetNum: Int? = 0
    var parentAssetId: String? = null
    var permission: String? = null
    var path: String? = null
    var userDefinedPath: String? = null
    // All 32 bits set; bit i is cleared once key i of options is read, so a bit still set among
    // the low eight marks a parameter to take its default.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          assetId = stringAdapter.fromJson(reader)
          if (assetId == null) {
            // A key present with a JSON null fails the whole read with an exception naming the
            // key, rather than falling back to the default.
            throw Util.unexpectedNull("assetId", "assetId", reader)
          }
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          assetName = stringAdapter.fromJson(reader)
          if (assetName == null) {
            throw Util.unexpectedNull("assetName", "assetName", reader)
          }
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          currentAssetDeviceNum = intAdapter.fromJson(reader)
          if (currentAssetDeviceNum == null) {
            throw Util.unexpectedNull("currentAssetDeviceNum", "currentAssetDeviceNum", reader)
          }
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          currentSubAssetNum = intAdapter.fromJson(reader)
          if (currentSubAssetNum == null) {
            throw Util.unexpectedNull("currentSubAssetNum", "currentSubAssetNum", reader)
          }
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          parentAssetId = stringAdapter.fromJson(reader)
          if (parentAssetId == null) {
            throw Util.unexpectedNull("parentAssetId", "parentAssetId", reader)
          }
          mask = mask and 0xffffffef.toInt()
        }
        5 -> {
          permission = stringAdapter.fromJson(reader)
          if (permission == null) {
            throw Util.unexpectedNull("permission", "permission", reader)
          }
          mask = mask and 0xffffffdf.toInt()
        }
        6 -> {
          path = stringAdapter.fromJson(reader)
          if (path == null) {
            throw Util.unexpectedNull("path", "path", reader)
          }
          mask = mask and 0xffffffbf.toInt()
        }
        7 -> {
          userDefinedPath = stringAdapter.fromJson(reader)
          if (userDefinedPath == null) {
            throw Util.unexpectedNull("userDefinedPath", "userDefinedPath", reader)
          }
          mask = mask and 0xffffff7f.toInt()
        }
      }
    }
    reader.endObject()
    // True only when all eight keys were seen, leaving the low eight bits clear; a duplicate key
    // just overwrites the value and clears the same bit again.
    if (mask == 0xffffff00.toInt()) {
      // All parameters with defaults are assigned.
      return IndustryAsset(
        assetId!!,
        assetName!!,
        currentAssetDeviceNum!!,
        currentSubAssetNum!!,
        parentAssetId!!,
        permission!!,
        path!!,
        userDefinedPath!!
      )
    }

    // There are non-null parameters with defaults that are absent from the JSON.
    // Reflectively invoke this class synthetic constructor with default values.
    val localConstructor: Constructor<IndustryAsset> = this.constructorRef ?:
        IndustryAsset::class.java.getDeclaredConstructor(java.lang.String::class.java,
        java.lang.String::class.java, java.lang.Integer::class.javaPrimitiveType, java.lang.Integer::class.javaPrimitiveType,
        java.lang.String::class.java, java.lang.String::class.java, java.lang.String::class.java,
        java.lang.String::class.java, java.lang.Integer::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    // The mask follows the eight values and null fills the marker parameter; e.g. JSON without
    // "path" leaves bit 6 set, mask 0xffffff40, so only path gets its default.
    return localConstructor.newInstance(
      assetId,
      assetName,
      currentAssetDeviceNum,
      currentSubAssetNum,
      parentAssetId,
      permission,
      path,
      userDefinedPath,
      mask,
      null
    )
  }

  override fun toJson(writer: JsonWriter, value_: IndustryAsset?) {
    // A null object is refused here; nullable slots need the nullSafe wrapper, and all eight keys
    // are written even when values equal their defaults.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("assetId")
    stringAdapter.toJson(writer, value_.assetId)
    writer.name("assetName")
    stringAdapter.toJson(writer, value_.assetName)
    writer.name("currentAssetDeviceNum")
    intAdapter.toJson(writer, value_.currentAssetDeviceNum)
    writer.name("currentSubAssetNum")
    intAdapter.toJson(writer, value_.currentSubAssetNum)
    writer.name("parentAssetId")
    stringAdapter.toJson(writer, value_.parentAssetId)
    writer.name("permission")
    stringAdapter.toJson(writer, value_.permission)
    writer.name("path")
    stringAdapter.toJson(writer, value_.path)
    writer.name("userDefinedPath")
    stringAdapter.toJson(writer, value_.userDefinedPath)
    writer.endObject()
  }
}
