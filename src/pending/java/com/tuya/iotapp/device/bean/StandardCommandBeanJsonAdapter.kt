/*
 * Converts StandardCommandBean to and from a JSON object with five string keys, using one String
 * adapter from the Moshi instance for every field. fromJson clears one bit of a mask per key it
 * reads, rejects explicit null values and skips unknown keys. When all five keys appear it calls
 * the constructor directly. When any key is missing it calls the Kotlin default-argument
 * constructor, found by reflection and cached in constructorRef, so missing fields become empty
 * strings. toJson writes all five keys in declaration order.
 */
package com.tuya.iotapp.device.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StandardCommandBeanJsonAdapter(
  moshi: Moshi
) : JsonAdapter<StandardCommandBean>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name", "desc", "code", "type",
      "values")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  @Volatile
  private var constructorRef: Constructor<StandardCommandBean>? = null

  override fun toString(): String = buildString(41) { append("GeneratedJsonAdapter(").append("StandardCommandBean").append(')') }

  override fun fromJson(reader: JsonReader): StandardCommandBean {
    var name: String? = null
    var desc: String? = null
    var code: String? = null
    var type: String? = null
    var values: String? = null
    // Bit i is cleared when the key at options index i is read, from name at bit 0 through values
    // at bit 4.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          name = stringAdapter.fromJson(reader)
          // A JSON null for a present key throws rather than falling back to the empty default,
          // because the field is non-null.
          if (name == null) {
            throw Util.unexpectedNull("name", "name", reader)
          }
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          desc = stringAdapter.fromJson(reader)
          if (desc == null) {
            throw Util.unexpectedNull("desc", "desc", reader)
          }
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          code = stringAdapter.fromJson(reader)
          if (code == null) {
            throw Util.unexpectedNull("code", "code", reader)
          }
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          type = stringAdapter.fromJson(reader)
          if (type == null) {
            throw Util.unexpectedNull("type", "type", reader)
          }
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          values = stringAdapter.fromJson(reader)
          if (values == null) {
            throw Util.unexpectedNull("values", "values", reader)
          }
          mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe0 is -1 with the low five bits cleared, meaning every key was read; for example, a
    // missing "desc" leaves bit 1 set, giving 0xffffffe2, so the else branch runs.
    if (mask0 == 0xffffffe0.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return StandardCommandBean(
          name ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String"),
          desc ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String"),
          code ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String"),
          type ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String"),
          values ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String")
      )
    } else {
      // The lookup normally runs once per adapter instance, and later calls reuse constructorRef.
      val localConstructor: Constructor<StandardCommandBean> = this.constructorRef ?:
          StandardCommandBean::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // For each set bit the constructor substitutes the empty-string default for the null passed;
      // the Int argument is the mask and the final null fills the marker parameter.
      return localConstructor.newInstance(
          name,
          desc,
          code,
          type,
          values,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: StandardCommandBean?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("desc")
    stringAdapter.toJson(writer, value_.desc)
    writer.name("code")
    stringAdapter.toJson(writer, value_.code)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("values")
    stringAdapter.toJson(writer, value_.values)
    writer.endObject()
  }
}
