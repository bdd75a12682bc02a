/*
 * Reads AllDeviceListBean from a JSON object with the keys list, lastRowKey, hasMore and total,
 * skipping any other key, and writes those four keys back. While reading, each key found clears
 * its own bit in a mask. If all four keys appear, the constructor is called directly. Otherwise a
 * cached reflective defaults constructor receives the mask, and absent fields take the class's
 * declared defaults. An explicit JSON null for any of the four keys throws JsonDataException.
 */
package com.ty.industry.base.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.lang.reflect.Type

internal class AllDeviceListBeanJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AllDeviceListBean>() {
  /**
   * selectName returns the position in this list, and that position picks the when branch in
   * fromJson, so reordering these names would send values to the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("list", "lastRowKey", "hasMore",
      "total")

  private val listOfAllDeviceBeanAdapter: JsonAdapter<List<AllDeviceBean?>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, AllDeviceBean::class.java), emptySet(),
      "list")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "lastRowKey")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "hasMore")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "total")

  /**
   * Caches the reflective constructor. If two threads race, both may look it up, but they get the
   * same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<AllDeviceListBean>? = null

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("AllDeviceListBean").append(')') }

  override fun fromJson(reader: JsonReader): AllDeviceListBean {
    var list: List<AllDeviceBean?>? = null
    var lastRowKey: String? = null
    // These starting values only fill argument slots. When a key is absent, its mask bit stays set
    // and the defaults constructor ignores the slot.
    var hasMore: Boolean? = false
    var total: Int? = 0
    reader.beginObject()
    // All bits start set. A set bit i means parameter i has not been read and should use its
    // default.
    var mask = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          list = listOfAllDeviceBeanAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("list", "list", reader)
          // Clears bit 0, which marks list as supplied.
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          lastRowKey = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("lastRowKey", "lastRowKey", reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          hasMore = booleanAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("hasMore", "hasMore", reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          total = intAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("total", "total", reader)
          mask = mask and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, including nested objects or arrays, so the loop
          // resumes at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // 0xfffffff0 means the low four bits are all cleared, so every key was read. For example, JSON
    // without total leaves the mask at 0xfffffff8, with bit 3 still set, and takes the reflective
    // path.
    if (mask == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      return AllDeviceListBean(
        list as MutableList<AllDeviceBean>,
        lastRowKey as String,
        hasMore as Boolean,
        total as Int
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?: AllDeviceListBean::class.java.getDeclaredConstructor(List::class.java,
          String::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        // Stores the looked-up constructor so that later partial objects skip
        // getDeclaredConstructor.
        this.constructorRef = it
      }
      // Passes the four values, then the mask, then null for the marker parameter. The constructor
      // substitutes defaults for every parameter whose mask bit is still set.
      return localConstructor.newInstance(
          list,
          lastRowKey,
          hasMore,
          total,
          mask,
          null
      )
    }
  }

  /**
   * Always writes all four keys in a fixed order. A null value is rejected here, so nullable
   * writes need nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: AllDeviceListBean?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("list")
    listOfAllDeviceBeanAdapter.toJson(writer, value_.list)
    writer.name("lastRowKey")
    stringAdapter.toJson(writer, value_.lastRowKey)
    writer.name("hasMore")
    booleanAdapter.toJson(writer, value_.hasMore)
    writer.name("total")
    intAdapter.toJson(writer, value_.total)
    writer.endObject()
  }
}
