/*
 * Converts between JSON objects and AllDeviceBean using Moshi's streaming reader and writer.
 * fromJson matches each key against a fixed name table, reads the value through one adapter per
 * value type, and clears one bit of mask0 for each field it finds. After the object closes, the
 * mask decides the path. If every field was present, the primary constructor is called directly.
 * Otherwise the synthetic defaults constructor is called by reflection and fills in the absent
 * fields. toJson writes every field in the same order as the name table. The name table, the when
 * branches, the mask bits and both constructor argument lists must stay aligned by index.
 */
package com.calverex.industry.middleware.space.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class AllDeviceBeanJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AllDeviceBean>() {
  /**
   * selectName returns a key's index in this list, so each position must match the when branch and
   * mask bit with the same number. A key that is not listed yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("activeTime", "assetId",
      "category", "categoryName", "createTime", "gatewayId", "homeId", "icon", "id", "localKey",
      "model", "name", "online", "productName", "sub", "timeZone", "permission", "updateTime",
      "uuid", "absoluteIconUrl", "isGateWay")

  /**
   * One adapter per value type is shared by every field of that type. The trailing name is passed
   * to Moshi only as a label and does not limit which fields use the adapter.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "activeTime")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "assetId")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "online")

  /**
   * Caches the reflectively found defaults constructor so the lookup is done once per adapter.
   * Volatile makes a cached value visible to other threads, and two threads that race here simply
   * look it up twice.
   */
  @Volatile
  private var constructorRef: Constructor<AllDeviceBean>? = null

  /**
   * Capacity 35 is the exact length of the result: 21 characters for "GeneratedJsonAdapter(", 13
   * for the class name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("AllDeviceBean").append(')') }

  override fun fromJson(reader: JsonReader): AllDeviceBean {
    // Primitive slots start at 0L or false rather than null because the reflective constructor
    // unboxes them even when the field is absent. Its own defaults then replace these
    // placeholders.
    var result0: Long? = 0L
    var result1: String? = null
    var result2: String? = null
    var result3: String? = null
    var result4: Long? = 0L
    var result5: String? = null
    var result6: String? = null
    var result7: String? = null
    var result8: String? = null
    var result9: String? = null
    var result10: String? = null
    var result11: String? = null
    var result12: Boolean? = false
    var result13: String? = null
    var result14: Boolean? = false
    var result15: String? = null
    var result16: String? = null
    var result17: Long? = 0L
    var result18: String? = null
    var result19: String? = null
    var result20: Boolean? = false
    // Bit n stands for field n of the name table. All bits start set, meaning absent, and each
    // field that is read clears its bit.
    var mask0 = -1
    reader.beginObject()
    // Keys may arrive in any order, and the loop stops at the closing brace of the current object.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for any field throws instead of being stored. A repeated key overwrites
          // the earlier value and clears a bit that is already clear.
          result0 = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("activeTime",
              "activeTime", reader)
          // Clears bit 0. Field n clears 1 shl n, up to 0x100000 for isGateWay at index 20.
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          result1 = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("assetId", "assetId", reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          result2 = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("category", "category", reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          result3 = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("categoryName", "categoryName", reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          result4 = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createTime",
              "createTime", reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          result5 = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("gatewayId", "gatewayId", reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          result6 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("homeId", "homeId",
              reader)
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          result7 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icon", "icon",
              reader)
          mask0 = mask0 and 0x80.inv()
        }
        8 -> {
          result8 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
              reader)
          mask0 = mask0 and 0x100.inv()
        }
        9 -> {
          result9 = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("localKey", "localKey", reader)
          mask0 = mask0 and 0x200.inv()
        }
        10 -> {
          result10 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("model", "model",
              reader)
          mask0 = mask0 and 0x400.inv()
        }
        11 -> {
          result11 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
              reader)
          mask0 = mask0 and 0x800.inv()
        }
        12 -> {
          result12 = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("online", "online", reader)
          mask0 = mask0 and 0x1000.inv()
        }
        13 -> {
          result13 = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("productName", "productName", reader)
          mask0 = mask0 and 0x2000.inv()
        }
        14 -> {
          result14 = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sub", "sub",
              reader)
          mask0 = mask0 and 0x4000.inv()
        }
        15 -> {
          result15 = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("timeZone", "timeZone", reader)
          mask0 = mask0 and 0x8000.inv()
        }
        16 -> {
          result16 = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("permission", "permission", reader)
          mask0 = mask0 and 0x10000.inv()
        }
        17 -> {
          result17 = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("updateTime",
              "updateTime", reader)
          mask0 = mask0 and 0x20000.inv()
        }
        18 -> {
          result18 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uuid", "uuid",
              reader)
          mask0 = mask0 and 0x40000.inv()
        }
        19 -> {
          result19 = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("absoluteIconUrl", "absoluteIconUrl", reader)
          mask0 = mask0 and 0x80000.inv()
        }
        20 -> {
          result20 = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("isGateWay", "isGateWay", reader)
          mask0 = mask0 and 0x100000.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName followed by skipValue discards both the key and its whole value, including
          // any nested object or array.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffe00000 has its low 21 bits clear, so it matches only when all 21 fields were read. For
    // example, if id at index 8 is missing, mask0 stays 0xffe00100 and the reflective branch runs.
    if (mask0 == 0xffe00000.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      return AllDeviceBean(
        activeTime = result0 as Long,
        assetId = result1 as String,
        category = result2 as String,
        categoryName = result3 as String,
        createTime = result4 as Long,
        gatewayId = result5 as String,
        homeId = result6 as String,
        icon = result7 as String,
        id = result8 as String,
        localKey = result9 as String,
        model = result10 as String,
        name = result11 as String,
        online = result12 as Boolean,
        productName = result13 as String,
        sub = result14 as Boolean,
        timeZone = result15 as String,
        permission = result16 as String,
        updateTime = result17 as Long,
        uuid = result18 as String,
        absoluteIconUrl = result19 as String,
        isGateWay = result20 as Boolean
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("DEPRECATION")
      val constructor = this.constructorRef ?: AllDeviceBean::class.java.getDeclaredConstructor(
          Long::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java,
          Long::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Boolean::class.javaPrimitiveType, String::class.java, Boolean::class.javaPrimitiveType,
          String::class.java, String::class.java, Long::class.javaPrimitiveType, String::class.java,
          String::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The arguments are the 21 values, then mask0, which tells the constructor which parameters
      // to replace with their defaults, then null for the marker parameter.
      return constructor.newInstance(result0, result1, result2, result3, result4, result5,
          result6, result7, result8, result9, result10, result11, result12, result13, result14,
          result15, result16, result17, result18, result19, result20, mask0, null)
    }
  }

  /**
   * Fields are written unconditionally in name-table order, so every object written has all 21
   * keys.
   */
  override fun toJson(writer: JsonWriter, value_: AllDeviceBean?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("activeTime")
    longAdapter.toJson(writer, value_.activeTime)
    writer.name("assetId")
    stringAdapter.toJson(writer, value_.assetId)
    writer.name("category")
    stringAdapter.toJson(writer, value_.category)
    writer.name("categoryName")
    stringAdapter.toJson(writer, value_.categoryName)
    writer.name("createTime")
    longAdapter.toJson(writer, value_.createTime)
    writer.name("gatewayId")
    stringAdapter.toJson(writer, value_.gatewayId)
    writer.name("homeId")
    stringAdapter.toJson(writer, value_.homeId)
    writer.name("icon")
    stringAdapter.toJson(writer, value_.icon)
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("localKey")
    stringAdapter.toJson(writer, value_.localKey)
    writer.name("model")
    stringAdapter.toJson(writer, value_.model)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("online")
    booleanAdapter.toJson(writer, value_.online)
    writer.name("productName")
    stringAdapter.toJson(writer, value_.productName)
    writer.name("sub")
    booleanAdapter.toJson(writer, value_.sub)
    writer.name("timeZone")
    stringAdapter.toJson(writer, value_.timeZone)
    writer.name("permission")
    stringAdapter.toJson(writer, value_.permission)
    writer.name("updateTime")
    longAdapter.toJson(writer, value_.updateTime)
    writer.name("uuid")
    stringAdapter.toJson(writer, value_.uuid)
    writer.name("absoluteIconUrl")
    stringAdapter.toJson(writer, value_.absoluteIconUrl)
    writer.name("isGateWay")
    booleanAdapter.toJson(writer, value_.isGateWay)
    writer.endObject()
  }
}
