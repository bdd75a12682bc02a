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
  private val options: JsonReader.Options = JsonReader.Options.a("appid", "link")

  private val stringAdapter: JsonAdapter<String> = moshi.f(String::class.java, emptySet(), "appid")

  @Volatile
  private var constructorRef: Constructor<MiniAppBean>? = null

  /**
   * Capacity 33 is the exact length of "GeneratedJsonAdapter(MiniAppBean)": 21 + 11 + 1.
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("MiniAppBean").append(')') }

  override fun fromJson(reader: JsonReader): MiniAppBean {
    reader.c()
    var appid: String? = null
    var link: String? = null
    // Bit 0 tracks appid and bit 1 tracks link; a bit still set means that key was absent.
    var mask0 = -1
    while (reader.n()) {
      when (reader.j0(options)) {
        -1 -> {
          reader.r0()
          reader.s0()
        }
        0 -> {
          appid = stringAdapter.fromJson(reader)
          // A JSON null throws; only an absent key falls back to the default.
          if (appid == null) {
            throw Util.y("appid", "appid", reader)
          }
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          link = stringAdapter.fromJson(reader)
          if (link == null) {
            throw Util.y("link", "link", reader)
          }
          mask0 = mask0 and 0xfffffffd.toInt()
        }
      }
    }
    reader.f()
    // Both keys read gives -1 with bits 0 and 1 cleared, which is 0xfffffffc.
    if (mask0 == 0xfffffffc.toInt()) {

      return MiniAppBean(
          appid = appid!!,
          link = link!!
      )
    }
    // With only link present the mask stays 0xfffffffd, so the constructor fills appid from its
    // default.
    val localConstructor = this.constructorRef ?:
        (MiniAppBean::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        Int::class.javaPrimitiveType, Util.c).also { this.constructorRef = it })
    return localConstructor.newInstance(
        appid,
        link,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: MiniAppBean?) {
    // Non-null input always writes both keys, even empty strings.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.c()
    writer.r("appid")
    stringAdapter.toJson(writer, value_.appid)
    writer.r("link")
    stringAdapter.toJson(writer, value_.link)
    writer.h()
  }
}
