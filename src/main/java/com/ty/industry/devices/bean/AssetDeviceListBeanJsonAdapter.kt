/*
 * Converts AssetDeviceListBean to and from a JSON object with the keys devices, lastRowKey,
 * projectName and hasMore, passing each value to a Moshi adapter for its type. fromJson accepts
 * the keys in any order, skips unknown ones and records in a bit mask which keys it saw. When all
 * four were seen it calls the constructor directly; otherwise it calls the defaults constructor
 * through reflection, so absent fields take their declared defaults. toJson always writes all four
 * keys in a fixed order. The reflected constructor is looked up once and cached for later calls.
 */
package com.ty.industry.devices.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AssetDeviceListBeanJsonAdapter(moshi: Moshi) : JsonAdapter<AssetDeviceListBean>() {
  /**
   * The order of these names sets the indices 0 to 3 that selectName returns, and the branches in
   * fromJson depend on that order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("devices", "lastRowKey",
      "projectName", "hasMore")

  private val listOfAssetDeviceBeanAdapter: JsonAdapter<List<AssetDeviceBean>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, AssetDeviceBean::class.java),
      emptySet(), "devices")

  /**
   * One adapter serves both lastRowKey and projectName.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "lastRowKey")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "hasMore")

  /**
   * Volatile so that other threads see the cached constructor; if two threads race, the lookup
   * simply runs twice.
   */
  @Volatile
  private var constructorRef: Constructor<AssetDeviceListBean>? = null

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("AssetDeviceListBean").append(')')
  }

  override fun fromJson(reader: JsonReader): AssetDeviceListBean {
    var devices: List<AssetDeviceBean>? = null
    var lastRowKey: String? = null
    var projectName: String? = null
    var hasMore: Boolean? = false
    // Starts with every bit set. Reading devices clears bit 0, lastRowKey bit 1, projectName bit 2
    // and hasMore bit 3.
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
          // An explicit JSON null fails here instead of being stored as null.
          devices = listOfAssetDeviceBeanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("devices", "devices", reader)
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
      }
    }
    reader.endObject()
    // This holds only when all four low bits are cleared. For example, a payload without hasMore
    // leaves the mask at 0xfffffff8 and takes the reflective path.
    if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      return AssetDeviceListBean(
          devices = devices as MutableList<AssetDeviceBean>,
          lastRowKey = lastRowKey as String,
          projectName = projectName as String,
          hasMore = hasMore as Boolean
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<AssetDeviceListBean> = this.constructorRef ?:
          AssetDeviceListBean::class.java.getDeclaredConstructor(List::class.java, String::class.java,
          String::class.java, Boolean::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      // Passing the mask tells the synthetic constructor to use defaults for the fields whose bits
      // are still set, whatever placeholder (null or false) the local holds. The trailing null
      // fills the marker parameter.
      return localConstructor.newInstance(devices, lastRowKey, projectName, hasMore, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: AssetDeviceListBean?) {
    // Nulls are rejected here, so nullable values need this adapter wrapped with nullSafe.
    if (null == value_) {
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
    writer.endObject()
  }
}
