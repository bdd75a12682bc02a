/*
 * Reads and writes OemSaasBean as a JSON object with saasId, host and valid, using one String
 * adapter for both text fields. fromJson clears one mask bit per key it finds; when all three
 * appear it calls the plain constructor, otherwise the cached default-argument constructor fills
 * in the missing values.
 */
package com.calverex.industry.microapp.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import kotlin.collections.emptySet
import java.lang.reflect.Constructor

class OemSaasBeanJsonAdapter(moshi: Moshi) : JsonAdapter<OemSaasBean>() {
  /**
   * Indices 0, 1 and 2 from selectName map to saasId, host and valid.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("saasId", "host", "valid")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "saasId")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "valid")

  @Volatile
  private var constructorRef: Constructor<OemSaasBean>? = null

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("OemSaasBean").append(')') }

  override fun fromJson(reader: JsonReader): OemSaasBean {
    var saasId: String? = null
    var host: String? = null
    // This false is never used as a value: if valid is absent, its mask bit makes the constructor
    // use the default.
    var valid: Boolean? = false
    // Bit 0 tracks saasId, bit 1 host and bit 2 valid, and each is cleared when its key is read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          saasId =
              stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("saasId", "saasId", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // An explicit JSON null for any field throws, unlike a key that is simply absent.
          host = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("host", "host", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          valid =
              booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("valid", "valid", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
      }
    }
    reader.endObject()
    // Reading all three keys clears the low three bits: -1 and 0xfffffffe, 0xfffffffd and
    // 0xfffffffb ends at 0xfffffff8.
    if (mask0 == 0xfffffff8.toInt()) {
      return OemSaasBean(
          saasId = saasId ?:
              throw Util.missingProperty("saasId", "saasId", reader),
          host = host ?: throw Util.missingProperty("host", "host", reader),
          valid = valid ?: throw Util.missingProperty("valid", "valid", reader)
      )
    } else {
      // Looked up once and cached; with only host present mask0 is 0xfffffffd, so bits 0 and 2
      // stay set and saasId and valid take their defaults.
      val localConstructor = this.constructorRef ?:
          OemSaasBean::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Absent fields stay null here; the mask tells the constructor to use their defaults
      return localConstructor.newInstance(
          saasId,
          host,
          valid,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: OemSaasBean?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("saasId")
    stringAdapter.toJson(writer, value_.saasId)
    writer.name("host")
    stringAdapter.toJson(writer, value_.host)
    writer.name("valid")
    booleanAdapter.toJson(writer, value_.valid)
    writer.endObject()
  }
}
