/*
 * Converts BizResponse to and from a JSON object with the keys code, msg, success, result and t.
 * Reading matches each key against a fixed options table, decodes its value with a per-type
 * adapter, and clears one mask bit for each key seen. If all five keys appeared, the primary
 * constructor is called. Otherwise a default-argument constructor is looked up once, cached, and
 * given the mask so missing properties keep their declared defaults. Writing emits all five keys
 * in a fixed order.
 */
package com.tuya.iotapp.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class BizResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BizResponse>() {
  /**
   * The order of names here fixes the branch numbers in fromJson and which mask bit each key
   * clears.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "msg", "success", "result",
      "t")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "code")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "msg")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "success")

  private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
      "result")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "t")

  /**
   * Volatile so a constructor found by one thread is seen by others; a race only repeats the
   * lookup.
   */
  @Volatile
  private var constructorRef: Constructor<BizResponse>? = null

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("BizResponse").append(')') }

  override fun fromJson(reader: JsonReader): BizResponse {
    var code: Int? = null
    var msg: String? = null
    var success: Boolean? = false
    var result: Any? = null
    var t: Long? = 0L
    // Each bit cleared marks a property that was present in the JSON.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          code = nullableIntAdapter.fromJson(reader)
          // Bit 0 is code; msg, success, result and t use bits 1 to 4 in the same order.
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          msg = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          // An explicit JSON null for success or t throws, since both properties are non-null.
          success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success",
              "success", reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          result = nullableAnyAdapter.fromJson(reader)
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          t = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("t", "t", reader)
          mask = mask and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The five low bits are all cleared only when every key appeared. For example,
    // {"code":200,"msg":"ok"} leaves mask 0xfffffffc, so it falls through to the constructor
    // below.
    if (mask == 0xffffffe0.toInt()) {
      // Every property was present, so the primary constructor can be used directly.
      return BizResponse(
          code = code,
          msg = msg,
          success = success!!,
          result = result,
          t = t!!
      )
    }
    // Besides the five property types, this constructor takes the mask and a marker argument; it
    // is stored after the first lookup and reused.
    val localConstructor: Constructor<BizResponse> = this.constructorRef ?:
        BizResponse::class.java.getDeclaredConstructor(Integer::class.javaObjectType,
        String::class.java, Boolean::class.javaPrimitiveType, Any::class.java, Long::class.javaPrimitiveType,
        Integer::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    // Set mask bits make absent properties take the BizResponse defaults, so a missing msg becomes
    // "" rather than this method's initial null.
    return localConstructor.newInstance(
        code,
        msg,
        success,
        result,
        t,
        mask,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: BizResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    nullableIntAdapter.toJson(writer, value_.code)
    writer.name("msg")
    nullableStringAdapter.toJson(writer, value_.msg)
    writer.name("success")
    booleanAdapter.toJson(writer, value_.success)
    writer.name("result")
    nullableAnyAdapter.toJson(writer, value_.result)
    writer.name("t")
    longAdapter.toJson(writer, value_.t)
    writer.endObject()
  }
}
