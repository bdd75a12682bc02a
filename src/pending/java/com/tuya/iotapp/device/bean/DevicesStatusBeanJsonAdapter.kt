/*
 * Converts DevicesStatusBean to and from a JSON object holding an "id" string and a "status" list,
 * passing each value to adapters taken from the Moshi instance. fromJson tracks which keys it has
 * seen in a bit mask. When both keys are present it calls the two-argument constructor directly.
 * Otherwise it calls the Kotlin default-argument constructor, found by reflection and cached in
 * constructorRef.
 */
package com.tuya.iotapp.device.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DevicesStatusBeanJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DevicesStatusBean>() {
  /**
   * selectName returns these indexes: 0 for "id", 1 for "status", and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "status")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  private val listOfDeviceStatusBeanAdapter: JsonAdapter<List<DeviceStatusBean>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, DeviceStatusBean::class.java),
      emptySet(), "status")

  @Volatile
  private var constructorRef: Constructor<DevicesStatusBean>? = null

  override fun toString(): String = buildString(39) { append("GeneratedJsonAdapter(").append("DevicesStatusBean").append(')') }

  override fun fromJson(reader: JsonReader): DevicesStatusBean {
    var id: String? = null
    var status: List<DeviceStatusBean>? = null
    // All bits start set; reading "id" clears bit 0, and reading "status" clears bit 1.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = stringAdapter.fromJson(reader)
          if (id == null) {
            throw Util.unexpectedNull("id", "id", reader)
          }
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          status = listOfDeviceStatusBeanAdapter.fromJson(reader)
          if (status == null) {
            throw Util.unexpectedNull("status", "status", reader)
          }
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown keys are skipped with their values, so extra fields in the JSON do not make
          // parsing fail.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc is -1 with bits 0 and 1 cleared, so only an object with both keys matches; an
    // object with just "id" leaves 0xfffffffe and takes the reflective branch.
    if (mask0 == 0xfffffffc.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return DevicesStatusBean(
          id ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String"),
          status ?: throw NullPointerException("null cannot be cast to non-null type kotlin.collections.List<com.tuya.iotapp.device.bean.DeviceStatusBean>")
      )
    } else {
      val localConstructor: Constructor<DevicesStatusBean> = this.constructorRef ?:
          DevicesStatusBean::class.java.getDeclaredConstructor(String::class.java,
          List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // A set bit makes the Kotlin default-argument constructor use that parameter's default in
      // place of the null passed here; the final null fills the marker parameter.
      return localConstructor.newInstance(
          id,
          status,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: DevicesStatusBean?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("status")
    listOfDeviceStatusBeanAdapter.toJson(writer, value_.status)
    writer.endObject()
  }
}
