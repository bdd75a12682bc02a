/*
 * Converts UserInfoBean to and from a JSON object with five keys. Each value goes through a Moshi
 * adapter fetched once when the adapter is built. fromJson records in a bitmask which keys
 * arrived. If all five came, it calls the primary constructor; otherwise the Kotlin defaults
 * constructor, found by reflection and cached, fills in the absent fields. toJson always writes
 * all five keys in the same fixed order.
 */
package com.calverex.iotapp.user.api.bean

import com.calverex.industry.account.bean.RoleBean
import com.calverex.iotapp.mqtt.plugin.bean.DeployRegionRes
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserInfoBeanJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UserInfoBean>() {
  /**
   * The key order here fixes the indices 0 to 4 that selectName returns, and both the when
   * branches and the mask bits in fromJson depend on them, so reordering means changing all three.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("deployRegionRes", "roleList",
      "uid", "userTopicPrefix", "username")

  private val deployRegionResAdapter: JsonAdapter<DeployRegionRes> =
      moshi.adapter(DeployRegionRes::class.java, emptySet(), "deployRegionRes")

  private val mutableListOfRoleBeanAdapter: JsonAdapter<MutableList<RoleBean>> =
      moshi.adapter(Types.newParameterizedType(MutableList::class.java, RoleBean::class.java),
      emptySet(), "roleList")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "uid")

  /**
   * Caches the reflective constructor lazily. Volatile makes a stored value visible across
   * threads; concurrent first calls may each look it up, and each stores an equivalent result.
   */
  @Volatile
  private var constructorRef: Constructor<UserInfoBean>? = null

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("UserInfoBean").append(')') }

  override fun fromJson(reader: JsonReader): UserInfoBean {
    var deployRegionRes: DeployRegionRes? = null
    var roleList: MutableList<RoleBean>? = null
    var uid: String? = null
    var userTopicPrefix: String? = null
    var username: String? = null
    // Bit i stays set while the key at index i is absent. Starting at -1 sets all bits, so every
    // field begins marked to take its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          deployRegionRes = deployRegionResAdapter.fromJson(reader)
          // An explicit JSON null fails here with Util's exception rather than falling back to the
          // default. A repeated key simply overwrites the earlier value, and its bit is already
          // clear.
          if (deployRegionRes == null) {
              throw Util.unexpectedNull("deployRegionRes", "deployRegionRes", reader)
          }
          mask0 = mask0 and (0xfffffffe).toInt()
        }
        1 -> {
          roleList = mutableListOfRoleBeanAdapter.fromJson(reader)
          if (roleList == null) {
              throw Util.unexpectedNull("roleList", "roleList", reader)
          }
          mask0 = mask0 and (0xfffffffd).toInt()
        }
        2 -> {
          uid = stringAdapter.fromJson(reader)
          if (uid == null) {
              throw Util.unexpectedNull("uid", "uid", reader)
          }
          mask0 = mask0 and (0xfffffffb).toInt()
        }
        3 -> {
          userTopicPrefix = stringAdapter.fromJson(reader)
          if (userTopicPrefix == null) {
              throw Util.unexpectedNull("userTopicPrefix", "userTopicPrefix", reader)
          }
          mask0 = mask0 and (0xfffffff7).toInt()
        }
        4 -> {
          username = stringAdapter.fromJson(reader)
          if (username == null) {
              throw Util.unexpectedNull("username", "username", reader)
          }
          mask0 = mask0 and (0xffffffef).toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe0 has exactly the low five bits clear, so it matches only when every key was read.
    // For example, with only uid and username present, bits 2 and 4 are cleared, giving
    // 0xffffffeb, and the defaults constructor supplies deployRegionRes, roleList and
    // userTopicPrefix.
    if (mask0 == (0xffffffe0).toInt()) {
      // All parameters with defaults are explicitly set.
      return UserInfoBean(
        deployRegionRes = deployRegionRes!!,
        roleList = roleList!!,
        uid = uid!!,
        userTopicPrefix = userTopicPrefix!!,
        username = username!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          UserInfoBean::class.java.getDeclaredConstructor(DeployRegionRes::class.java,
          MutableList::class.java, String::class.java, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      // The trailing Int is the mask, whose set bits select defaults, and the null fills the
      // marker parameter. Absent fields are passed as null and are ignored in favour of their
      // defaults.
      return localConstructor.newInstance(
        deployRegionRes,
        roleList,
        uid,
        userTopicPrefix,
        username,
        mask0,
        null
      )
    }
  }

  /**
   * Writes keys in the same order as options. Because a null value throws, nullable values need
   * this adapter wrapped in nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: UserInfoBean?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("deployRegionRes")
    deployRegionResAdapter.toJson(writer, value_.deployRegionRes)
    writer.name("roleList")
    mutableListOfRoleBeanAdapter.toJson(writer, value_.roleList)
    writer.name("uid")
    stringAdapter.toJson(writer, value_.uid)
    writer.name("userTopicPrefix")
    stringAdapter.toJson(writer, value_.userTopicPrefix)
    writer.name("username")
    stringAdapter.toJson(writer, value_.username)
    writer.endObject()
  }
}
