/*
 * Reads and writes MsgNewsBeans as a JSON object with one key, msgNews, whose list passes through
 * a Moshi list adapter for MsgNew. fromJson records in a bit mask whether msgNews was read. If it
 * was, the primary constructor is called directly. If not, a constructor overload taking the mask
 * is found by reflection, so the Kotlin default empty list is applied, and that constructor is
 * cached after its first lookup.
 */
package com.calverex.smart.message.base.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MsgNewsBeansJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MsgNewsBeans>() {
  private val options: JsonReader.Options = JsonReader.Options.of("msgNews")

  private val listOfMsgNewAdapter: JsonAdapter<List<MsgNew>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, MsgNew::class.java), emptySet(), "msgNews")

  /**
   * Volatile lets a constructor cached by one thread be seen by others; a race only repeats the
   * lookup.
   */
  @Volatile
  private var constructorRef: Constructor<MsgNewsBeans>? = null

  public override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("MsgNewsBeans").append(')') }

  public override fun fromJson(reader: JsonReader): MsgNewsBeans {
    var msgNews: List<MsgNew>? = null
    // All bits set; bit 0 still set after the loop means msgNews must take its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          msgNews = listOfMsgNewAdapter.fromJson(reader) ?: throw Util.unexpectedNull("msgNews", "msgNews",
              reader)
          // Clearing bit 0 turns -1 into -2, the value tested after the loop.
          mask0 = mask0 and (0x00000001).inv()
        }
      }
    }
    reader.endObject()
    // -2 means msgNews was read and is non-null, so the !! below cannot fail.
    if (mask0 == -2) {
      return MsgNewsBeans(
          msgNews = msgNews!!
      )
    } else {
      val localConstructor: Constructor<MsgNewsBeans> = this.constructorRef ?:
          MsgNewsBeans::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Here mask0 is -1 and msgNews null; the trailing null fills the marker parameter.
      return localConstructor.newInstance(
          msgNews,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: MsgNewsBeans?) {
    if(value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("msgNews")
    listOfMsgNewAdapter.toJson(writer, value_.msgNews)
    writer.endObject()
  }
}
