/*
 * Converts TokenBean to and from JSON with Moshi, matching keys by exact name. Reading fills
 * locals for the four known keys and records in a bit mask which ones appeared, then calls the
 * plain constructor when all four appeared or the Kotlin defaults constructor otherwise. Writing
 * emits all four keys in a fixed order.
 */
package com.tuya.iotapp.network.interceptor.token.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class TokenBeanJsonAdapter(moshi: Moshi) : JsonAdapter<TokenBean>() {
  /**
   * selectName returns the position in this list, so the when branches 0 to 3 depend on this
   * order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("uid", "accessToken",
      "expire", "refreshToken")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "uid")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "expire")

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("TokenBean").append(')')
  }

  @Volatile
  private var constructorRef: Constructor<TokenBean>? = null

  override fun fromJson(reader: JsonReader): TokenBean {
    // Starts at 0 rather than null because the defaults constructor takes a primitive long, which
    // cannot receive null when the key is absent.
    var expire: Long? = 0L
    reader.beginObject()
    // All bits set means every parameter still needs its default; each key read clears its own
    // bit, uid bit 0 through refreshToken bit 3.
    var mask0 = -1
    var uid: String? = null
    var accessToken: String? = null
    var refreshToken: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null throws instead of falling back to the default.
          uid = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("uid", "uid", reader)
          mask0 = mask0 and 0xfffffffeL.toInt()
        }
        1 -> {
          accessToken = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("accessToken", "accessToken", reader)
          mask0 = mask0 and 0xfffffffdL.toInt()
        }
        2 -> {
          expire = longAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("expire", "expire", reader)
          mask0 = mask0 and 0xfffffffbL.toInt()
        }
        3 -> {
          refreshToken = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("refreshToken", "refreshToken", reader)
          mask0 = mask0 and 0xfffffff7L.toInt()
        }
      }
    }
    reader.endObject()
    // Only the low four bits cleared means all keys were seen; with uid and expire alone the mask
    // is 0xfffffffa, so bits 1 and 3 make the defaults constructor use empty strings for both
    // tokens.
    if (mask0 == 0xfffffff0L.toInt()) {
      // All parameters with defaults are present.
      @Suppress("UNCHECKED_CAST")
      return TokenBean(
          uid as String,
          accessToken as String,
          expire as Long,// expire was already checked for null above
          refreshToken as String
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<TokenBean> = this.constructorRef ?:
          TokenBean::class.java.getDeclaredConstructor(String::class.java, String::class.java,
              Long::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The constructor is looked up once and cached in the volatile field; the trailing null
      // fills the marker parameter.
      return localConstructor.newInstance(
          uid,
          accessToken,
          expire,
          refreshToken,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: TokenBean?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("uid")
    stringAdapter.toJson(writer, value_.uid)
    writer.name("accessToken")
    stringAdapter.toJson(writer, value_.accessToken)
    writer.name("expire")
    longAdapter.toJson(writer, value_.expire)
    writer.name("refreshToken")
    stringAdapter.toJson(writer, value_.refreshToken)
    writer.endObject()
  }
}
