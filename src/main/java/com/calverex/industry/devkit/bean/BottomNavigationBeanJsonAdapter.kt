/*
 * Converts BottomNavigationBean to and from a JSON object with "menus" and "size" keys. fromJson
 * reads keys in any order, skips unknown keys and throws if either field is null or absent. toJson
 * always writes both fields in a fixed order.
 */
package com.calverex.industry.devkit.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * JSON adapter for [BottomNavigationBean].
 * @see BottomNavigationBean
 */
class BottomNavigationBeanJsonAdapter(moshi: Moshi) :
    JsonAdapter<BottomNavigationBean>() {
  /**
   * Name order sets the indexes returned by selectName: 0 is menus, 1 is size.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("menus", "size")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "menus")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "size")

  /**
   * The 42 is only the builder's starting capacity.
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("BottomNavigationBean").append(')') }

  override fun fromJson(reader: JsonReader): BottomNavigationBean {
    var menus: List<String>? = null
    var size: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key appears twice, the later value replaces the earlier one.
      when (reader.selectName(options)) {
        // An explicit JSON null throws unexpectedNull here, while a key that never appears is
        // reported after the loop.
        0 -> menus = listOfStringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("menus", "menus", reader)
        1 -> size = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("size", "size", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // For example, in {"menus":["a"],"size":2,"x":1} the "x" entry is skipped, and the
          // result is menus ["a"] and size 2.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both fields are required, so a missing key throws missingProperty instead of using a
    // default.
    return BottomNavigationBean(
        menus = menus ?: throw Util.missingProperty("menus", "menus", reader),
        size = size ?: throw Util.missingProperty("size", "size", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: BottomNavigationBean?) {
    // A null value is rejected here; callers that need to write null must wrap the adapter with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("menus")
    listOfStringAdapter.toJson(writer, value_.menus)
    writer.name("size")
    intAdapter.toJson(writer, value_.size)
    writer.endObject()
  }
}
