/*
 * Reads and writes DeviceFreezeStateBean as a JSON object with a single state key, using a mask
 * scheme: reading state clears bit 0. A missing key sends construction through a constructor found
 * by reflection, so the class default applies.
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
class DeviceFreezeStateBeanJsonAdapter(moshi: Moshi) : JsonAdapter<DeviceFreezeStateBean>() {
  private val options: JsonReader.Options = JsonReader.Options.of("state")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "state")

  @Volatile
  private var constructorRef: Constructor<DeviceFreezeStateBean>? = null

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("DeviceFreezeStateBean").append(')')
  }

  override fun fromJson(reader: JsonReader): DeviceFreezeStateBean {
      var state: Int = 0
      reader.beginObject()
      // If state is read, mask becomes 0xfffffffe and the direct constructor runs; an empty object
      // {} leaves 0xffffffff.
      var mask = 0xffffffff.toInt()
      while (reader.hasNext()) {
          when (reader.selectName(options)) {
              -1 -> {
                  reader.skipName()
                  reader.skipValue()
              }
              0 -> {
                  // A JSON null for state throws; a repeated state key keeps the last value.
                  state = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("state", "state",
                      reader)
                  mask = mask and 0xfffffffe.toInt()
              }
              else -> {}
          }
      }
      reader.endObject()
      if (mask == 0xfffffffe.toInt()) {
          return DeviceFreezeStateBean(
              state = state
          )
      } else {
          // Looked up once with parameters (state, mask, marker) and cached in constructorRef.
          val localConstructor: Constructor<DeviceFreezeStateBean> = this.constructorRef ?:
              DeviceFreezeStateBean::class.java.getDeclaredConstructor(
              Int::class.javaPrimitiveType,
              Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER
          ).also { this.constructorRef = it }
          // Bit 0 is still set, so the placeholder 0 is ignored and the data class default, also
          // 0, is used.
          return localConstructor.newInstance(
              state,
              mask,
              null
          )
      }
  }

  override fun toJson(writer: JsonWriter, value_: DeviceFreezeStateBean?) {
      if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("state")
      // Always writes the state key, even when it equals the default 0.
      intAdapter.toJson(writer, value_.state)
      writer.endObject()
  }
}
