/*
 * Converts AssetsBean to and from JSON, delegating the asset list, flag and name to adapters
 * obtained from the shared Moshi instance. fromJson requires all three keys with non-null values
 * and ignores unknown keys; toJson always writes all three.
 */
package com.ty.industry.base.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AssetsBeanJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AssetsBean>() {
  private val options: JsonReader.Options = JsonReader.Options.of("assets", "hasMore",
      "projectName")

  /**
   * Built for List<AssetBean>, so each element is read by whatever adapter Moshi resolves for
   * AssetBean.
   */
  private val listOfAssetBeanAdapter: JsonAdapter<List<AssetBean>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, AssetBean::class.java),
      emptySet(), "assets")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "hasMore")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "projectName")

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("AssetsBean").append(')') }

  override fun fromJson(reader: JsonReader): AssetsBean {
    var assets: List<AssetBean>? = null
    var hasMore: Boolean? = null
    // Locals start null so the checks after the loop can tell absent keys from ones that were
    // read.
    var projectName: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null throws here, while a missing key is only detected after the
          // loop.
          assets = listOfAssetBeanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("assets",
              "assets", reader)
        }
        1 -> {
          hasMore = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hasMore",
              "hasMore", reader)
        }
        2 -> {
          projectName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("projectName",
              "projectName", reader)
        }
      }
    }
    reader.endObject()
    // Any property still null at this point never appeared in the object, so construction fails
    // with a missing-property error naming it.
    return AssetsBean(
      assets = assets ?: throw Util.missingProperty("assets", "assets", reader),
      hasMore = hasMore ?: throw Util.missingProperty("hasMore", "hasMore", reader),
      projectName = projectName ?: throw Util.missingProperty("projectName", "projectName", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: AssetsBean?) {
    // Wrapping the adapter with nullSafe handles null values before this check is reached.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
    writer.beginObject()
    writer.name("assets")
    listOfAssetBeanAdapter.toJson(writer, value_.assets)
    writer.name("hasMore")
    booleanAdapter.toJson(writer, value_.hasMore)
    writer.name("projectName")
    stringAdapter.toJson(writer, value_.projectName)
    writer.endObject()
  }
}
