/*
 * Converts MsgSetConfigBean to and from a JSON object holding one array under "msgSetConfigBeans".
 * fromJson walks the object's names and passes that array to a list adapter, obtained from Moshi
 * when this adapter is built. It creates the bean only after the closing brace. toJson writes the
 * same single name back through that adapter.
 */
package com.calverex.smart.message.base.lifecycle.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class MsgSetConfigBeanJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MsgSetConfigBean>() {
  /**
   * selectName returns the index of a matching name, so 0 means "msgSetConfigBeans" and -1 means
   * any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("msgSetConfigBeans")

  private val listOfMsgSetConfigItemBeanAdapter:
      JsonAdapter<ArrayList<MsgSetConfigItemBean>> =
      moshi.adapter(Types.newParameterizedType(ArrayList::class.java, MsgSetConfigItemBean::class.java), emptySet(),
      "msgSetConfigBeans")

  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("MsgSetConfigBean").append(')') }

  public override fun fromJson(reader: JsonReader): MsgSetConfigBean {
    var msgSetConfigBeans_: ArrayList<MsgSetConfigItemBean>? = null
      reader.beginObject()
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
          // A JSON null for the array throws at once instead of being stored.
          0 -> msgSetConfigBeans_ =
              listOfMsgSetConfigItemBeanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("msgSetConfigBeans", "msgSetConfigBeans", reader)
          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            // Skipping the value as well as the name keeps the reader on the next name, so
            // {"x":1,"msgSetConfigBeans":[]} still parses.
            reader.skipValue()
          }
        }
      }
      reader.endObject()
      // An absent key throws here; if the key appears twice, the last array read wins.
      return MsgSetConfigBean(
          msgSetConfigBeans_ ?: throw Util.missingProperty("msgSetConfigBeans", "msgSetConfigBeans", reader)
      )
  }

  public override fun toJson(writer: JsonWriter, value_: MsgSetConfigBean?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("msgSetConfigBeans")
    listOfMsgSetConfigItemBeanAdapter.toJson(writer, value_.msgSetConfigBeans)
    writer.endObject()
  }
}
