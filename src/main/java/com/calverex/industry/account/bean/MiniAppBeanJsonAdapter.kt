/*
 * Moshi adapter that maps MiniAppBean's appid and link to and from JSON. fromJson reads the known
 * keys, skips any others and rejects a JSON null for either field. It also records in a bit mask
 * which fields arrived, and that mask decides between the direct constructor and the
 * default-argument constructor.
 */
package com.calverex.industry.account.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MiniAppBeanJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MiniAppBean>() {
  private val options: JsonReader.Options = JsonReader.Options.of("appid", "link")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "appid")

  @Volatile
  private var constructorRef: Constructor<MiniAppBean>? = null

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("MiniAppBean").append(')') }

  override fun fromJson(reader: JsonReader): MiniAppBean {
    reader.beginObject()
    var appid: String? = null
    var link: String? = null
    // Bit 0 stands for appid and bit 1 for link, and a set bit means that key has not been read.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          appid = stringAdapter.fromJson(reader)
          if (appid == null) {
            throw Util.unexpectedNull("appid", "appid", reader)
          }
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          link = stringAdapter.fromJson(reader)
          if (link == null) {
            throw Util.unexpectedNull("link", "link", reader)
          }
          mask0 = mask0 and 0xfffffffd.toInt()
        }
      }
    }
    reader.endObject()
    // Clearing both bits gives 0xfffffffc. For example, {"appid":"a","link":"b"} lands here, while
    // {"appid":"a"} leaves 0xfffffffe and falls through.
    if (mask0 == 0xfffffffc.toInt()) {

      return MiniAppBean(
          appid = appid!!,
          link = link!!
      )
    }
    // With bit 1 still set, this constructor uses link's declared default of an empty string. The
    // Constructor is found once and kept in constructorRef.
    val localConstructor = this.constructorRef ?:
        (MiniAppBean::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it })
    return localConstructor.newInstance(
        appid,
        link,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: MiniAppBean?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("appid")
    stringAdapter.toJson(writer, value_.appid)
    writer.name("link")
    stringAdapter.toJson(writer, value_.link)
    writer.endObject()
  }
}
