/*
 * Converts AssetDeviceListBean to and from a JSON object with the keys devices, lastRowKey,
 * projectName, hasMore and total, using a Moshi adapter for each field type. fromJson accepts
 * names in any order, skips unknown names, and records in a bit mask which fields arrived. When
 * all five arrive it calls the constructor directly. Otherwise it passes the mask to a reflected
 * defaults constructor, so missing fields take their declared defaults. toJson writes every field
 * in a fixed order.
 */
package com.ty.industry.base.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

class AssetDeviceListBeanJsonAdapter(moshi: Moshi) : JsonAdapter<AssetDeviceListBean>() {
  /**
   * A name's index in this list is what selectName returns and what each branch in fromJson
   * matches on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("devices", "lastRowKey",
      "projectName", "hasMore", "total")

  private val listOfAssetDeviceBeanAdapter: JsonAdapter<List<AssetDeviceBean>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, AssetDeviceBean::class.java),
      emptySet(), "devices")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "lastRowKey")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "hasMore")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "total")

  /**
   * Caches the reflected constructor across calls. It is Volatile so that a lookup made on one
   * thread is seen by other threads, and if two threads race, the lookup simply runs twice.
   */
  @Volatile
  private var constructorRef: Constructor<AssetDeviceListBean>? = null

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("AssetDeviceListBean").append(')') }

  @Throws(IOException::class)
  override fun fromJson(reader: JsonReader): AssetDeviceListBean {
    var devices: List<AssetDeviceBean>? = null
    var lastRowKey: String? = null
    var projectName: String? = null
    var hasMore: Boolean? = false
    var total: Int? = null
    // Every bit starts set, and bit n is cleared when option n is read. For example, reading only
    // devices and total leaves 0xffffffee.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null for a non-null field throws an error rather than falling back to
          // the default.
          devices = listOfAssetDeviceBeanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("devices", "devices", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          lastRowKey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastRowKey",
              "lastRowKey", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          projectName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("projectName",
              "projectName", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          hasMore = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hasMore",
              "hasMore", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          // Null is accepted here because total is nullable, and the field still counts as
          // present.
          total = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
      }
    }
    reader.endObject()
    // If the low five bits are all clear, every field was read, so no default is needed.
    if (mask0 == 0xffffffe0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      return AssetDeviceListBean(
        devices = devices as List<AssetDeviceBean>,
        lastRowKey = lastRowKey as String,
        projectName = projectName as String,
        hasMore = hasMore ?: false,
        total = total
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (lazily looked up)
      val localConstructor: Constructor<AssetDeviceListBean> = this.constructorRef ?:
          AssetDeviceListBean::class.java.getDeclaredConstructor(List::class.java,
          String::class.java, String::class.java, Boolean::class.javaPrimitiveType,
          Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      // The mask tells the constructor which arguments to replace with defaults, and the trailing
      // null fills the marker parameter.
      return localConstructor.newInstance(devices, lastRowKey, projectName,         hasMore, total,
           mask0, null)
    }
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, value_: AssetDeviceListBean?) {
    // Null values are refused, so callers that want null output must wrap this adapter with
    // nullSafe.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("devices")
    listOfAssetDeviceBeanAdapter.toJson(writer, value_.devices)
    writer.name("lastRowKey")
    stringAdapter.toJson(writer, value_.lastRowKey)
    writer.name("projectName")
    stringAdapter.toJson(writer, value_.projectName)
    writer.name("hasMore")
    booleanAdapter.toJson(writer, value_.hasMore)
    writer.name("total")
    nullableIntAdapter.toJson(writer, value_.total)
    writer.endObject()
  }
}
