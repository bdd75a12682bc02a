/*
 * Reads and writes TopBarResBean as a JSON object with one "title" key. fromJson records which
 * properties arrived in a bit mask. When the title was present, it builds the bean directly.
 * Otherwise it calls the synthetic default-argument constructor through reflection and caches that
 * constructor for later calls.
 */
package com.ty.industry.microapp.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

@Suppress("RedundantVisibilityModifier", "RedundantUnitReturnType", "RemoveRedundantQualifierName", "UnusedImport", "unused","DeprecatedCallableAddReplaceWith", "DEPRECATION_ERROR", "PropertyName", "DEPRECATION", "Reformat", "SimplifiableCallChain")
public class TopBarResBeanJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TopBarResBean>() {
  public override fun toString(): kotlin.String = buildString(35) {
      append("GeneratedJsonAdapter(").append("TopBarResBean").append(')')
  }

  private val options: JsonReader.Options = JsonReader.Options.of("title")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  /**
   * Volatile makes a constructor found on one thread visible to others. Two threads may both look
   * it up, which only repeats the work.
   */
  @Volatile
  private var constructorRef: Constructor<TopBarResBean>? = null

  public override fun fromJson(reader: JsonReader): TopBarResBean {
    var title: String? = null
    // All bits start set (-1). Clearing bit 0 marks title as present, and any bit still set tells
    // the synthetic constructor to use that parameter's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives 0 for "title" and -1 for any other name, whose name and value are then
      // skipped.
      when (reader.selectName(options)) {
        // A JSON null title throws instead of falling back to the default.
        0 -> {
          // title
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {"title":"A"} the mask is 0xfffffffe and the bean is built directly. For {"x":1} it
    // stays -1 and the reflective path applies the declared default.
    if (mask0 == 0xfffffffe.toInt()) {
      return TopBarResBean(
        title = title as String,
      )
    } else {
      // Reflectively invoke Kotlin synthetic constructor with DefaultConstructorMarker
      // so that missing properties get their default values
      @Suppress("UNCHECKED_CAST")
      var localConstructor : Constructor<TopBarResBean>? = this.constructorRef
      if (localConstructor == null) {
        localConstructor = TopBarResBean::class.java.getDeclaredConstructor(kotlin.String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = localConstructor
      }
      // Passes the still-null title together with the mask, so the constructor substitutes the
      // default.
      return localConstructor.newInstance(title, mask0, null)
    }
  }

  public override fun toJson(writer: JsonWriter, value_: TopBarResBean?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.endObject()
  }
}
