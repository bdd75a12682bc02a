/*
 * Converts AtopHostBean to and from JSON for Moshi, matching each of the six keys to a typed
 * delegate adapter. fromJson records which keys appeared in a bit mask, then builds the bean
 * through its plain constructor when all six were read, or through the Kotlin defaults constructor
 * so that missing keys take the class defaults. toJson always writes all six keys in a fixed
 * order, even when they hold default values.
 */
package com.calverex.iotapp.user.api.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class AtopHostBeanJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AtopHostBean>() {
  /**
   * Option indexes 0 to 5 are the selectName results handled below and also the bit positions
   * cleared in mask0, so this order must match the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("atopUrl", "region",
      "spaceType", "mobileMqttsUrl", "mqttsPort", "ifMultiOrgProject")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "atopUrl")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "spaceType")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "ifMultiOrgProject")

  @Volatile
  private var constructorRef: Constructor<AtopHostBean>? = null

  public override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("AtopHostBean").append(')')
    }

  public override fun fromJson(reader: JsonReader): AtopHostBean {
    var spaceType: Int? = 0
    var ifMultiOrgProject: Boolean? = false
    reader.beginObject()
    // Starts with all bits set; reading key i clears bit i, and a bit still set later tells the
    // defaults constructor to use that parameter's default. Example: only atopUrl and mqttsPort
    // present clears bits 0 and 4, giving 0xffffffee.
    var mask0 = -1
    var atopUrl: String? = null
    var region: String? = null
    var mobileMqttsUrl: String? = null
    var mqttsPort: Int? = 0
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys and their values are skipped rather than failing the parse.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null is rejected with an error instead of falling back to the default
          // value.
          atopUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("atopUrl", "atopUrl", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          region = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("region", "region", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          spaceType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("spaceType", "spaceType", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          mobileMqttsUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mobileMqttsUrl",
              "mobileMqttsUrl", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          mqttsPort = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mqttsPort", "mqttsPort", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          ifMultiOrgProject = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ifMultiOrgProject",
              "ifMultiOrgProject", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
      }
    }
    reader.endObject()
    // 0xffffffc0 has the low six bits clear, meaning every one of the six keys was present.
    if (mask0 == 0xffffffc0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return AtopHostBean(
        atopUrl = atopUrl as String,
        region = region as String,
        spaceType = spaceType!!,
        mobileMqttsUrl = mobileMqttsUrl as String,
        mqttsPort = mqttsPort!!,
        ifMultiOrgProject = ifMultiOrgProject!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("DEPRECATION", "UNCHECKED_CAST")
      val localConstructor: Constructor<AtopHostBean> = this.constructorRef ?:
          AtopHostBean::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      // Arguments for keys not read still hold null or their initial values, which the constructor
      // ignores wherever the mask bit is set; the trailing null fills the marker parameter.
      return localConstructor.newInstance(atopUrl, region, spaceType, mobileMqttsUrl, mqttsPort,
          ifMultiOrgProject, mask0, null)
    }
  }

  public override fun toJson(writer: JsonWriter, value_: AtopHostBean?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("atopUrl")
    stringAdapter.toJson(writer, value_.atopUrl)
    writer.name("region")
    stringAdapter.toJson(writer, value_.region)
    writer.name("spaceType")
    intAdapter.toJson(writer, value_.spaceType)
    writer.name("mobileMqttsUrl")
    stringAdapter.toJson(writer, value_.mobileMqttsUrl)
    writer.name("mqttsPort")
    intAdapter.toJson(writer, value_.mqttsPort)
    writer.name("ifMultiOrgProject")
    booleanAdapter.toJson(writer, value_.ifMultiOrgProject)
    writer.endObject()
  }
}
