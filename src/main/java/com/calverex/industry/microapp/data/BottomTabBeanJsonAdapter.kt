/*
 * Converts BottomTabBean to and from a JSON object keyed bottomNavigation, pageUi and oemSaas,
 * handing each value to a Moshi adapter built once per instance. fromJson records in a bit mask
 * whether oemSaas was read, then builds the bean with the plain constructor when it was, or else
 * with a cached reflective constructor that takes the mask. toJson writes all three keys in a
 * fixed order.
 */
package com.calverex.industry.microapp.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import kotlin.collections.emptySet
import java.lang.reflect.Constructor

class BottomTabBeanJsonAdapter(moshi: Moshi) : JsonAdapter<BottomTabBean>() {
  /**
   * Key order here fixes the indices that selectName returns: 0 bottomNavigation, 1 pageUi, 2
   * oemSaas.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("bottomNavigation", "pageUi",
      "oemSaas")

  private val mutableListOfBottomNavigationBeanAdapter:
      JsonAdapter<MutableList<BottomNavigationBean>> =
      moshi.adapter(Types.newParameterizedType(MutableList::class.java, BottomNavigationBean::class.java),
      emptySet(), "bottomNavigation")

  private val mutableListOfPageUiBeanAdapter: JsonAdapter<MutableList<PageUiBean>> =
      moshi.adapter(Types.newParameterizedType(MutableList::class.java, PageUiBean::class.java),
      emptySet(), "pageUi")

  private val nullableOemSaasBeanAdapter: JsonAdapter<OemSaasBean?> =
      moshi.adapter(OemSaasBean::class.java, emptySet(), "oemSaas")

  /**
   * Cached after the first lookup so reflection runs once; volatile so a value stored by one
   * thread is seen by others.
   */
  @Volatile
  private var constructorRef: Constructor<BottomTabBean>? = null

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("BottomTabBean").append(')') }

  override fun fromJson(reader: JsonReader): BottomTabBean {
    var bottomNavigation: MutableList<BottomNavigationBean>? = null
    var pageUi: MutableList<PageUiBean>? = null
    var oemSaas: OemSaasBean? = null
    // All bits start set, and only bit 2 is cleared, when the oemSaas key is read, so the mask
    // stays -1 if oemSaas never appeared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // A JSON null for either list throws here, while a key that is absent is only caught after
        // the loop.
        0 -> bottomNavigation =
            mutableListOfBottomNavigationBeanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("bottomNavigation", "bottomNavigation", reader)
        1 -> pageUi =
            mutableListOfPageUiBeanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("pageUi", "pageUi", reader)
        2 -> {
          oemSaas = nullableOemSaasBeanAdapter.fromJson(reader)
          // Clears bit 2 even when the value read was JSON null, so an explicit null is kept
          // rather than replaced by a default: -1 and 0xfffffffb gives 0xfffffffb.
          mask0 = mask0 and 0xfffffffb.toInt()
        }
      }
    }
    reader.endObject()
    if (mask0 == 0xfffffffb.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return BottomTabBean(
          bottomNavigation = bottomNavigation ?:
              throw Util.missingProperty("bottomNavigation", "bottomNavigation", reader),
          pageUi = pageUi ?:
              throw Util.missingProperty("pageUi", "pageUi", reader),
          oemSaas = oemSaas
      )
    } else {
      val localConstructor = this.constructorRef ?:
          BottomTabBean::class.java.getDeclaredConstructor(MutableList::class.java,
          MutableList::class.java, OemSaasBean::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The required lists are checked here too, so a missing key fails whichever constructor is
      // used.
      return localConstructor.newInstance(
          bottomNavigation ?: throw Util.missingProperty("bottomNavigation", "bottomNavigation", reader),
          pageUi ?: throw Util.missingProperty("pageUi", "pageUi", reader),
          oemSaas,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: BottomTabBean?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("bottomNavigation")
    mutableListOfBottomNavigationBeanAdapter.toJson(writer, value_.bottomNavigation)
    writer.name("pageUi")
    mutableListOfPageUiBeanAdapter.toJson(writer, value_.pageUi)
    writer.name("oemSaas")
    nullableOemSaasBeanAdapter.toJson(writer, value_.oemSaas)
    writer.endObject()
  }
}
