/*
 * Converts AssetRequest to and from JSON objects whose keys match the property names. fromJson
 * collects each field into a local and tracks which keys were present in a bit mask. It then
 * builds the object directly or through Kotlin's defaults constructor, whose reflective lookup is
 * cached in constructorRef. toJson writes all four keys, emitting null for unset fields.
 */
package com.ty.industry.base.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AssetRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AssetRequest>() {
  /**
   * Option indices 0 to 3 select the branches in fromJson, so this order must match them.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "parent_asset_id",
      "project_code", "asset_id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  @Volatile
  private var constructorRef: Constructor<AssetRequest>? = null

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("AssetRequest").append(')') }

  override fun fromJson(reader: JsonReader): AssetRequest {
    var name: String? = null
    var parent_asset_id: String? = null
    var project_code: String? = null
    var asset_id: String? = null
    // Each property read clears its bit; remaining set bits tell the defaults constructor which values to default
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          parent_asset_id = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          project_code = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          asset_id = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffff7.toInt()
        }
      }
    }
    reader.endObject()
    // The mask equals 0xfffffff0 only when all four low bits were cleared, meaning every key
    // appeared, even with a null value.
    if (mask == 0xfffffff0.toInt()) {
        return AssetRequest(
            name,
            parent_asset_id,
            project_code,
            asset_id
        )
    } else {
        // For example, JSON with only name leaves the mask at 0xfffffffe, so the other three
        // properties take their declared defaults via the synthetic constructor that takes the
        // mask and a marker.
        val localConstructor: Constructor<AssetRequest> = this.constructorRef ?: AssetRequest::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        return localConstructor.newInstance(name, parent_asset_id, project_code, asset_id, mask,
            null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: AssetRequest?) {
    // Null input throws rather than writing JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
    writer.beginObject()
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("parent_asset_id")
    nullableStringAdapter.toJson(writer, value_.parent_asset_id)
    writer.name("project_code")
    nullableStringAdapter.toJson(writer, value_.project_code)
    writer.name("asset_id")
    nullableStringAdapter.toJson(writer, value_.asset_id)
    writer.endObject()
  }
}
