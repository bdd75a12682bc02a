/*
 * Converts AssetDeviceListBean to and from a JSON object with the keys list, lastRowKey, totalSize
 * and hasNext, passing each value to a Moshi adapter built once per instance. fromJson records in
 * a bit mask which keys appeared. When all four appear it calls the constructor directly;
 * otherwise it calls Kotlin's synthetic defaults constructor through reflection, so absent
 * properties take their declared defaults. toJson always writes all four keys.
 */
package com.tuya.iotapp.asset.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
class AssetDeviceListBeanJsonAdapter(moshi: Moshi) : JsonAdapter<AssetDeviceListBean>() {

  /**
   * The index of each name here is the branch number that selectName returns in fromJson, so
   * reordering these names breaks the mapping.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("list", "lastRowKey",
      "totalSize", "hasNext")

  private val listOfAssetDeviceBeanAdapter: JsonAdapter<List<AssetDeviceBean>> =
      moshi.adapter(Types.newParameterizedType(MutableList::class.java, AssetDeviceBean::class.java),
      emptySet(), "list")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "lastRowKey")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "totalSize")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "hasNext")

  /**
   * Holds the reflective defaults constructor, looked up for the first partial object and reused
   * after that.
   */
  @Volatile
  private var constructorRef: Constructor<AssetDeviceListBean>? = null

  override fun toString(): String = StringBuilder(41).apply {
      append("GeneratedJsonAdapter(").append("AssetDeviceListBean").append(')')
    }.toString()

  override fun fromJson(reader: JsonReader): AssetDeviceListBean {
    var list: List<AssetDeviceBean>? = null
    var lastRowKey: String? = null
    var totalSize: Int = 0
    var hasNext: Boolean = false

    // Each cleared bit marks a property that was present in the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for any key throws rather than falling back to the default; only
          // an absent key gets the default.
          list = listOfAssetDeviceBeanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("list",
              "list", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          lastRowKey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastRowKey",
              "lastRowKey", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          totalSize = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalSize", "totalSize", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }

        3 -> {
          hasNext = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hasNext", "hasNext", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Skips unknown keys together with their values.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The mask starts as -1 and each key that is read clears one of its low four bits, so
    // 0xfffffff0 means all four were read. For example, JSON without hasNext leaves bit 3 set,
    // giving a mask of 0xfffffff8, and the defaults constructor then uses false for hasNext.
    return if (mask0 == 0xfffffff0.toInt()) {
        AssetDeviceListBean(list as List<AssetDeviceBean>, lastRowKey as String, totalSize, hasNext)
      } else {
        val localConstructor: Constructor<AssetDeviceListBean> = this.constructorRef ?: AssetDeviceListBean::class.java.getDeclaredConstructor(List::class.java, String::class.java, Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
          }
        // The trailing null fills the marker parameter of the synthetic constructor, and each set
        // bit in the mask selects that parameter's default.
        localConstructor.newInstance(list, lastRowKey, totalSize, hasNext, mask0, null)
      }
  }

  override fun toJson(writer: JsonWriter, value: AssetDeviceListBean?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("list")
    listOfAssetDeviceBeanAdapter.toJson(writer, value.list)
    writer.name("lastRowKey")
    stringAdapter.toJson(writer, value.lastRowKey)
    writer.name("totalSize")
    intAdapter.toJson(writer, value.totalSize)
    writer.name("hasNext")
    booleanAdapter.toJson(writer, value.hasNext)
    writer.endObject()
  }
}
