/*
 * Reads and writes DynamicPage, whose header is any JSON value and whose content is a list of
 * values. fromJson records in a bit mask which of the two keys appeared, so that absent keys get
 * the data class defaults, and toJson always writes both keys.
 */
package com.calverex.industry.microapp.core.bean.page

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DynamicPageJsonAdapter(moshi: Moshi) : JsonAdapter<DynamicPage>() {
  private val options: JsonReader.Options = JsonReader.Options.of("header", "content")

  private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java,
      emptySet(), "header")

  private val nullableListOfAnyAdapter: JsonAdapter<List<Any>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Any::class.java), emptySet(),
          "content")

  @Volatile
  private var constructorRef: Constructor<DynamicPage>? = null

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("DynamicPage").append(')')
  }

  override fun fromJson(reader: JsonReader): DynamicPage {
    var header: Any? = null
    var content: List<Any>? = null
    // Starts with all bits set; bit 0 is cleared once header is read and bit 1 once content is
    // read, whatever the value, JSON null included.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          header = nullableAnyAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }

        1 -> {
          content = nullableListOfAnyAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only when both keys were present are the two low bits clear, allowing a direct
    // primary-constructor call; with only header present the mask stays 0xfffffffe and takes the
    // other branch.
    return if (mask0 == 0xfffffffc.toInt()) {
      DynamicPage(
          header = header,
          content = content
      )
    } else {
      // Kotlin's defaults constructor takes the mask and a marker argument and applies the default
      // for each parameter whose bit is still set; it is found by reflection once, then reused
      // from the volatile field.
      val localConstructor: Constructor<DynamicPage> = this.constructorRef ?:
          DynamicPage::class.java.getDeclaredConstructor(Any::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      localConstructor.newInstance(header, content, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: DynamicPage?) {
      if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("header")
      nullableAnyAdapter.toJson(writer, value_.header)
      writer.name("content")
      nullableListOfAnyAdapter.toJson(writer, value_.content)
      writer.endObject()
  }
}
