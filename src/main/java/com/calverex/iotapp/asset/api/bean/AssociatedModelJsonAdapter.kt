/*
 * Reads and writes AssociatedModel as a JSON object with three string fields. fromJson records in
 * a bit mask which fields it has read. When all three are present it calls the constructor
 * directly. Otherwise it calls the synthetic defaults constructor by reflection, caching it in a
 * volatile field, so missing keys keep their empty defaults. toJson always writes all three fields
 * in a fixed order and rejects a null model.
 */
package com.calverex.iotapp.asset.api.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AssociatedModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AssociatedModel>() {
  /**
   * The index order here is the order of the branches 0, 1 and 2 in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("deviceGroupId", "homeId",
      "assetId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "deviceGroupId")

  /**
   * If several threads call at once, each may look up the constructor; any of the results works
   * the same.
   */
  @Volatile
  private var constructorRef: Constructor<AssociatedModel>? = null

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("AssociatedModel").append(')')
  }

  override fun fromJson(reader: JsonReader): AssociatedModel {
    var deviceGroupId: String? = null
    var homeId: String? = null
    var assetId: String? = null
    // Starts with all bits set; reading a field clears its bit: 1 for deviceGroupId, 2 for homeId,
    // 4 for assetId.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null is an error here, not a fallback to the default.
          deviceGroupId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceGroupId",
              "deviceGroupId", reader)
          mask = mask and 1.inv()
        }
        1 -> {
          homeId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("homeId", "homeId", reader)
          mask = mask and 2.inv()
        }
        2 -> {
          assetId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("assetId", "assetId", reader)
          mask = mask and 4.inv()
        }
      }
    }
    reader.endObject()
    // -8 is -1 with its low three bits cleared, meaning all fields were read. If only homeId was
    // read, mask is -3 and the reflective path runs.
    return if (mask == -8) {
      // All parameters with defaults are present.
      AssociatedModel(
          deviceGroupId = deviceGroupId as String,
          homeId = homeId as String,
          assetId = assetId as String
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      val localConstructor: Constructor<AssociatedModel> = this.constructorRef ?:
          AssociatedModel::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef =
              it }
      // Bits still set in mask make the constructor use defaults for those arguments, replacing
      // the nulls passed. The final null fills the marker parameter.
      localConstructor.newInstance(
          deviceGroupId,
          homeId,
          assetId,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: AssociatedModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("deviceGroupId")
    stringAdapter.toJson(writer, value_.deviceGroupId)
    writer.name("homeId")
    stringAdapter.toJson(writer, value_.homeId)
    writer.name("assetId")
    stringAdapter.toJson(writer, value_.assetId)
    writer.endObject()
  }
}
