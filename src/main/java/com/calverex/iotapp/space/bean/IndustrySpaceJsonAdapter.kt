/*
 * Converts IndustrySpace to and from a JSON object with nine keys. fromJson reads values through
 * one shared string adapter and one shared int adapter, rejects JSON nulls, skips unknown keys and
 * clears one mask bit per key it sees. The finished mask picks the plain constructor when every
 * key was present, or else a reflectively found defaults constructor that is cached in
 * constructorRef. toJson always writes all nine keys in the order of options.
 */
package com.calverex.iotapp.space.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class IndustrySpaceJsonAdapter(moshi: Moshi) : JsonAdapter<IndustrySpace>() {
  /**
   * The nine keys map to when branches 0 to 8 in the same order, and the bit cleared for branch n
   * is 1 shl n.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("spaceId", "spaceName",
      "currentSpaceDeviceNum", "currentSubSpaceNum", "parentId", "permission", "path",
      "userDefinedPath", "spaceMaxLevel")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "spaceId")

  /**
   * Shared by currentSpaceDeviceNum, currentSubSpaceNum and spaceMaxLevel; a JSON null for any of
   * them throws.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "currentSpaceDeviceNum")

  /**
   * Looked up once on the first incomplete object and reused; volatile so a value stored by one
   * thread is seen by others.
   */
  @Volatile
  private var constructorRef: Constructor<IndustrySpace>? = null

  override fun fromJson(reader: JsonReader): IndustrySpace {
    var mask0 = -1
    var spaceId: String? = null
    var spaceName: String? = null
    // Zero is passed on only when this key was absent, and in that case its mask bit stays set, so
    // the constructor uses the declared default instead.
    var currentSpaceDeviceNum: Int? = 0
    var currentSubSpaceNum: Int? = 0
    var parentId: String? = null
    var permission: String? = null
    var path: String? = null
    var userDefinedPath: String? = null
    var spaceMaxLevel: Int? = 0
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          spaceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("spaceId",
              "spaceId", reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          spaceName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("spaceName",
              "spaceName", reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          currentSpaceDeviceNum = intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("currentSpaceDeviceNum", "currentSpaceDeviceNum", reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
          currentSubSpaceNum = intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("currentSubSpaceNum", "currentSubSpaceNum", reader)
          mask0 = mask0 and 0x00000008.inv()
        }
        4 -> {
          parentId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("parentId",
              "parentId", reader)
          mask0 = mask0 and 0x00000010.inv()
        }
        5 -> {
          permission = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("permission",
              "permission", reader)
          mask0 = mask0 and 0x00000020.inv()
        }
        6 -> {
          path = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("path", "path", reader)
          mask0 = mask0 and 0x00000040.inv()
        }
        7 -> {
          userDefinedPath = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("userDefinedPath", "userDefinedPath", reader)
          mask0 = mask0 and 0x00000080.inv()
        }
        8 -> {
          spaceMaxLevel = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("spaceMaxLevel",
              "spaceMaxLevel", reader)
          mask0 = mask0 and 0x00000100.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, including nested objects or arrays, so parsing
          // resumes at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffe00 has exactly the low nine bits cleared, meaning every key was seen; missing
    // permission and path leaves 0x20 and 0x40 set, which gives 0xfffffe60 and the reflective
    // path.
    if (mask0 == 0xfffffe00.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly.
      return IndustrySpace(spaceId as String, spaceName as String, currentSpaceDeviceNum as Int,
          currentSubSpaceNum as Int, parentId as String, permission as String, path as String,
          userDefinedPath as String, spaceMaxLevel as Int)
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<IndustrySpace> = this.constructorRef ?:
          IndustrySpace::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Int::class.java, Int::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, Int::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The trailing null fills the marker parameter.
      return localConstructor.newInstance(spaceId, spaceName, currentSpaceDeviceNum,
          currentSubSpaceNum, parentId, permission, path, userDefinedPath, spaceMaxLevel, mask0,
          null)
    }
  }

  /**
   * Every field is written even when it equals a default, so the output always has all nine keys.
   */
  override fun toJson(writer: JsonWriter, value_: IndustrySpace?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("spaceId")
    stringAdapter.toJson(writer, value_.spaceId)
    writer.name("spaceName")
    stringAdapter.toJson(writer, value_.spaceName)
    writer.name("currentSpaceDeviceNum")
    intAdapter.toJson(writer, value_.currentSpaceDeviceNum)
    writer.name("currentSubSpaceNum")
    intAdapter.toJson(writer, value_.currentSubSpaceNum)
    writer.name("parentId")
    stringAdapter.toJson(writer, value_.parentId)
    writer.name("permission")
    stringAdapter.toJson(writer, value_.permission)
    writer.name("path")
    stringAdapter.toJson(writer, value_.path)
    writer.name("userDefinedPath")
    stringAdapter.toJson(writer, value_.userDefinedPath)
    writer.name("spaceMaxLevel")
    intAdapter.toJson(writer, value_.spaceMaxLevel)
    writer.endObject()
  }

  /**
   * 35 is the length of GeneratedJsonAdapter(IndustrySpace).
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("IndustrySpace").append(')') }
}
