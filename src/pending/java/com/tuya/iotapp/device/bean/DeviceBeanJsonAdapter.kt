/*
 * Converts DeviceBean objects to and from JSON objects with nineteen named keys, using one string,
 * one boolean and one long adapter from the given Moshi instance. fromJson reads keys in any order
 * and matches each against options by index. It stores each value in a local and clears one bit
 * per key in a mask. After the object ends, the mask decides between the plain constructor and a
 * defaults constructor found by reflection. toJson writes every property under the same names in
 * the same fixed order, and the cached constructor is the only state kept between calls.
 */
package com.tuya.iotapp.device.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JSON 转换适配器。
 */
class DeviceBeanJsonAdapter(moshi: Moshi) : JsonAdapter<DeviceBean>() {
  /**
   * Key order here fixes the indexes selectName returns, and index n is tied to mask bit n in
   * fromJson, so inserting or reordering a name means renumbering the when branches and their mask
   * constants together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("activeTime", "assetId",
      "category", "categoryName", "createTime", "gatewayId", "icon", "id", "ip", "localKey",
      "model", "name", "online", "productId", "productName", "sub", "timeZone", "updateTime",
      "uuid")

  /**
   * One adapter serves all sixteen string properties; the field name passed is just the first
   * property that uses it.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "activeTime")

  /**
   * Shared by the online and sub properties.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "online")

  /**
   * Only updateTime reads and writes through this long adapter.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "updateTime")

  @Volatile
  private var constructorRef: Constructor<DeviceBean>? = null

  /**
   * Returns a fixed label naming DeviceBean; 32 is only the builder's starting capacity.
   */
  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("DeviceBean").append(')')
  }

  /**
   * Builds a DeviceBean from one JSON object; the reader must be positioned at its start and is
   * left just past its closing brace.
   */
  override fun fromJson(reader: JsonReader): DeviceBean {
      // Locals start as null, false or 0; a start value survives only when its key is absent, and
      // then the mask tells the constructor to use the declared default instead.
      var activeTime: String? = null
      var assetId: String? = null
      var category: String? = null
      var categoryName: String? = null
      var createTime: String? = null
      var gatewayId: String? = null
      var icon: String? = null
      var id: String? = null
      var ip: String? = null
      var localKey: String? = null
      var model: String? = null
      var name: String? = null
      var online: Boolean = false
      var productId: String? = null
      var productName: String? = null
      var sub: Boolean = false
      var timeZone: String? = null
      var updateTime: Long = 0L
      var uuid: String? = null
      reader.beginObject()
      // All 32 bits set; branch n clears bit n, so after the loop any set bit among the low
      // nineteen marks a key that never appeared.
      var mask = 0xffffffff.toInt()
      while (reader.hasNext()) {
          // selectName gives the index of the matching key in options, or -1 for any other name.
          when (reader.selectName(options)) {
              -1 -> {
                  // Unknown keys are dropped together with their whole value, nested objects
                  // included.
                  reader.skipName()
                  reader.skipValue()
              }
              0 -> {
                  // A JSON null for any key is rejected with the exception from
                  // Util.unexpectedNull rather than stored; a repeated key simply overwrites the
                  // earlier value.
                  activeTime = stringAdapter.fromJson(reader)
                  if (activeTime == null) {
                      throw Util.unexpectedNull("activeTime", "activeTime", reader)
                  }
                  // Clears bit 0; later branches clear bits 1 through 18 in key order, e.g.
                  // updateTime at index 17 clears 0x20000 via 0xfffdffff.
                  mask = mask and 0xfffffffe.toInt()
              }
              1 -> {
                  assetId = stringAdapter.fromJson(reader)
                  if (assetId == null) {
                      throw Util.unexpectedNull("assetId", "assetId", reader)
                  }
                  mask = mask and 0xfffffffd.toInt()
              }
              2 -> {
                  category = stringAdapter.fromJson(reader)
                  if (category == null) {
                      throw Util.unexpectedNull("category", "category", reader)
                  }
                  mask = mask and 0xfffffffb.toInt()
              }
              3 -> {
                  categoryName = stringAdapter.fromJson(reader)
                  if (categoryName == null) {
                      throw Util.unexpectedNull("categoryName", "categoryName", reader)
                  }
                  mask = mask and 0xfffffff7.toInt()
              }
              4 -> {
                  createTime = stringAdapter.fromJson(reader)
                  if (createTime == null) {
                      throw Util.unexpectedNull("createTime", "createTime", reader)
                  }
                  mask = mask and 0xffffffef.toInt()
              }
              5 -> {
                  gatewayId = stringAdapter.fromJson(reader)
                  if (gatewayId == null) {
                      throw Util.unexpectedNull("gatewayId", "gatewayId", reader)
                  }
                  mask = mask and 0xffffffdf.toInt()
              }
              6 -> {
                  icon = stringAdapter.fromJson(reader)
                  if (icon == null) {
                      throw Util.unexpectedNull("icon", "icon", reader)
                  }
                  mask = mask and 0xffffffbf.toInt()
              }
              7 -> {
                  id = stringAdapter.fromJson(reader)
                  if (id == null) {
                      throw Util.unexpectedNull("id", "id", reader)
                  }
                  mask = mask and 0xffffff7f.toInt()
              }
              8 -> {
                  ip = stringAdapter.fromJson(reader)
                  if (ip == null) {
                      throw Util.unexpectedNull("ip", "ip", reader)
                  }
                  mask = mask and 0xfffffeff.toInt()
              }
              9 -> {
                  localKey = stringAdapter.fromJson(reader)
                  if (localKey == null) {
                      throw Util.unexpectedNull("localKey", "localKey", reader)
                  }
                  mask = mask and 0xfffffdff.toInt()
              }
              10 -> {
                  model = stringAdapter.fromJson(reader)
                  if (model == null) {
                      throw Util.unexpectedNull("model", "model", reader)
                  }
                  mask = mask and 0xfffffbff.toInt()
              }
              11 -> {
                  name = stringAdapter.fromJson(reader)
                  if (name == null) {
                      throw Util.unexpectedNull("name", "name", reader)
                  }
                  mask = mask and 0xfffff7ff.toInt()
              }
              12 -> {
                  // Primitive values use the Elvis form, so the local stays non-null and keeps its
                  // false or 0 start only when the key is missing.
                  online = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("online",
                      "online", reader)
                  mask = mask and 0xffffefff.toInt()
              }
              13 -> {
                  productId = stringAdapter.fromJson(reader)
                  if (productId == null) {
                      throw Util.unexpectedNull("productId", "productId", reader)
                  }
                  mask = mask and 0xffffdfff.toInt()
              }
              14 -> {
                  productName = stringAdapter.fromJson(reader)
                  if (productName == null) {
                      throw Util.unexpectedNull("productName", "productName", reader)
                  }
                  mask = mask and 0xffffbfff.toInt()
              }
              15 -> {
                  sub = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sub", "sub",
                      reader)
                  mask = mask and 0xffff7fff.toInt()
              }
              16 -> {
                  timeZone = stringAdapter.fromJson(reader)
                  if (timeZone == null) {
                      throw Util.unexpectedNull("timeZone", "timeZone", reader)
                  }
                  mask = mask and 0xfffeffff.toInt()
              }
              17 -> {
                  updateTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("updateTime",
                      "updateTime", reader)
                  mask = mask and 0xfffdffff.toInt()
              }
              18 -> {
                  uuid = stringAdapter.fromJson(reader)
                  if (uuid == null) {
                      throw Util.unexpectedNull("uuid", "uuid", reader)
                  }
                  mask = mask and 0xfffbffff.toInt()
              }
              else -> {}
          }
      }
      reader.endObject()
      // Equal only when bits 0 to 18 are all cleared, meaning every key was read: 0xfff80000 is
      // the top thirteen bits still set. Then every string local is non-null, so the casts below
      // succeed.
      if (mask == 0xfff80000.toInt()) {
          return DeviceBean(
              activeTime = activeTime as String,
              assetId = assetId as String,
              category = category as String,
              categoryName = categoryName as String,
              createTime = createTime as String,
              gatewayId = gatewayId as String,
              icon = icon as String,
              id = id as String,
              ip = ip as String,
              localKey = localKey as String,
              model = model as String,
              name = name as String,
              online = online,
              productId = productId as String,
              productName = productName as String,
              sub = sub,
              timeZone = timeZone as String,
              updateTime = updateTime,
              uuid = uuid as String
          )
      } else {
          // Reached when some key was absent, e.g. no online key leaves bit 12 set and mask
          // 0xfff81000; the constructor taking that mask plus a marker is found once by
          // reflection, with parameter types in property order, then reused from constructorRef.
          val localConstructor: Constructor<DeviceBean> = this.constructorRef ?:
              DeviceBean::class.java.getDeclaredConstructor(
              String::class.java,
              String::class.java,
              String::class.java,
              String::class.java,
              String::class.java,
              String::class.java,
              String::class.java,
              String::class.java,
              String::class.java,
              String::class.java,
              String::class.java,
              String::class.java,
              Boolean::class.javaPrimitiveType,
              String::class.java,
              String::class.java,
              Boolean::class.javaPrimitiveType,
              String::class.java,
              Long::class.javaPrimitiveType,
              String::class.java,
              Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER
          ).also { this.constructorRef = it }
          // Passes the mask as the bitmask, so each parameter whose bit is set takes its declared
          // default, and null for the marker slot; absent strings arrive here as null.
          return localConstructor.newInstance(
              activeTime,
              assetId,
              category,
              categoryName,
              createTime,
              gatewayId,
              icon,
              id,
              ip,
              localKey,
              model,
              name,
              online,
              productId,
              productName,
              sub,
              timeZone,
              updateTime,
              uuid,
              mask,
              null
          )
      }
  }

  /**
   * Writes all nineteen properties in the same order as options, each through its shared adapter.
   */
  override fun toJson(writer: JsonWriter, value_: DeviceBean?) {
      // A null bean is refused; callers needing JSON null must wrap this adapter with nullSafe().
      if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("activeTime")
      stringAdapter.toJson(writer, value_.activeTime)
      writer.name("assetId")
      stringAdapter.toJson(writer, value_.assetId)
      writer.name("category")
      stringAdapter.toJson(writer, value_.category)
      writer.name("categoryName")
      stringAdapter.toJson(writer, value_.categoryName)
      writer.name("createTime")
      stringAdapter.toJson(writer, value_.createTime)
      writer.name("gatewayId")
      stringAdapter.toJson(writer, value_.gatewayId)
      writer.name("icon")
      stringAdapter.toJson(writer, value_.icon)
      writer.name("id")
      stringAdapter.toJson(writer, value_.id)
      writer.name("ip")
      stringAdapter.toJson(writer, value_.ip)
      writer.name("localKey")
      stringAdapter.toJson(writer, value_.localKey)
      writer.name("model")
      stringAdapter.toJson(writer, value_.model)
      writer.name("name")
      stringAdapter.toJson(writer, value_.name)
      writer.name("online")
      booleanAdapter.toJson(writer, value_.online)
      writer.name("productId")
      stringAdapter.toJson(writer, value_.productId)
      writer.name("productName")
      stringAdapter.toJson(writer, value_.productName)
      writer.name("sub")
      booleanAdapter.toJson(writer, value_.sub)
      writer.name("timeZone")
      stringAdapter.toJson(writer, value_.timeZone)
      writer.name("updateTime")
      longAdapter.toJson(writer, value_.updateTime)
      writer.name("uuid")
      stringAdapter.toJson(writer, value_.uuid)
      writer.endObject()
  }
}
