/*
 * Converts LinkDeviceBindResult to and from a JSON object with one boolean field, bindState, using
 * a Boolean adapter taken from the given Moshi instance. Reading scans the object's names into a
 * nullable local and builds the result only after the object is closed. Writing always emits that
 * single field.
 */
package com.calverex.industry.device.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION")
public class LinkDeviceBindResultJsonAdapter(moshi: Moshi) :
        JsonAdapter<LinkDeviceBindResult>() {
  /**
   * selectName returns index 0 for this single name and -1 for any other.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("bindState")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "bindState")

  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("LinkDeviceBindResult").append(')')
  }

  public override fun fromJson(reader: JsonReader): LinkDeviceBindResult {
    var bindState: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown names and their values are skipped, so extra fields in the object are ignored.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // An explicit JSON null throws here, and if the key appears twice the last value wins.
        0 -> bindState = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bindState",
            "bindState", reader)
      }
    }
    reader.endObject()
    // A missing bindState throws instead of defaulting to false.
    return LinkDeviceBindResult(
        bindState = bindState ?: throw Util.missingProperty("bindState", "bindState", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: LinkDeviceBindResult?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("bindState")
    booleanAdapter.toJson(writer, value_.bindState)
    writer.endObject()
  }
}
