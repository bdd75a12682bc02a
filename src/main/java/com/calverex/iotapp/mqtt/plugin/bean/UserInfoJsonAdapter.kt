/*
 * Turns JSON objects into UserInfo values and writes them back, delegating the nested
 * deployRegionRes object to the DeployRegionRes adapter that Moshi supplies. fromJson reads keys
 * in any order, skips unknown keys and throws on JSON null for any property. A bitmask records
 * which of the four properties arrived. When all did, the constructor is called directly;
 * otherwise the cached default-argument constructor fills the missing ones with their defaults.
 * toJson writes all four keys in a fixed order.
 */
package com.calverex.iotapp.mqtt.plugin.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

internal class UserInfoJsonAdapter(moshi: Moshi) : JsonAdapter<UserInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("uid", "username",
        "deployRegionRes", "userTopicPrefix")

    /**
     * One String adapter serves uid, username and userTopicPrefix; the name passed only labels the
     * adapter.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "uid")

    /**
     * Nested objects go through whatever adapter Moshi resolves for DeployRegionRes, so that
     * adapter's null and default rules apply inside.
     */
    private val deployRegionResAdapter: JsonAdapter<DeployRegionRes> =
        moshi.adapter(DeployRegionRes::class.java, emptySet(), "deployRegionRes")

    /**
     * Cached reflective constructor; volatile so a value set on one thread is seen by others, and
     * a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<UserInfo>? = null

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(")
        append("UserInfo")
        append(')')
    }

    override fun fromJson(reader: JsonReader): UserInfo {
        var localConstructor: Constructor<UserInfo>? = null
        reader.beginObject()
        var uid: String? = null
        var username: String? = null
        var deployRegionRes: DeployRegionRes? = null
        var userTopicPrefix: String? = null
        // Bits 0 to 3 follow the order of options: uid, username, deployRegionRes,
        // userTopicPrefix; each bit is cleared when its key is read.
        var `mask$0` = -1
        while (reader.hasNext()) {
            // A repeated key is read again and its later value wins; the bit is simply cleared
            // twice.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    uid = stringAdapter.fromJson(reader)
                    if (uid == null) {
                        throw Util.unexpectedNull("uid", "uid", reader)
                    }
                    `mask$0` = `mask$0` and (1 shl 0).inv()
                }
                1 -> {
                    username = stringAdapter.fromJson(reader)
                    if (username == null) {
                        throw Util.unexpectedNull("username", "username", reader)
                    }
                    `mask$0` = `mask$0` and (1 shl 1).inv()
                }
                2 -> {
                    deployRegionRes = deployRegionResAdapter.fromJson(reader)
                    if (deployRegionRes == null) {
                        throw Util.unexpectedNull("deployRegionRes", "deployRegionRes", reader)
                    }
                    `mask$0` = `mask$0` and (1 shl 2).inv()
                }
                3 -> {
                    userTopicPrefix = stringAdapter.fromJson(reader)
                    if (userTopicPrefix == null) {
                        throw Util.unexpectedNull("userTopicPrefix", "userTopicPrefix", reader)
                    }
                    `mask$0` = `mask$0` and (1 shl 3).inv()
                }
            }
        }
        reader.endObject()
        // Clearing all four low bits leaves 0xfffffff0, meaning every property was present, so the
        // non-null assertions below cannot fail.
        if (`mask$0` == 0xfffffff0.toInt()) {
            // Every property was read, invoke the constructor directly
            return UserInfo(
                uid = uid!!,
                username = username!!,
                deployRegionRes = deployRegionRes!!,
                userTopicPrefix = userTopicPrefix!!
            )
        }
        // The default-argument constructor takes the four values, then the mask and a marker;
        // reflection runs only until constructorRef is set.
        @Suppress("UNCHECKED_CAST")
        localConstructor = this.constructorRef ?:
            UserInfo::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                DeployRegionRes::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // If only uid and deployRegionRes arrived, the mask is 0xfffffffa; bits 1 and 3 stay set,
        // so username and userTopicPrefix take defaults and the nulls passed for them are ignored.
        return localConstructor.newInstance(uid, username, deployRegionRes, userTopicPrefix,
            `mask$0`, null)
    }

    /**
     * A null value throws rather than emitting JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: UserInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("uid")
        stringAdapter.toJson(writer, value_.uid)
        writer.name("username")
        stringAdapter.toJson(writer, value_.username)
        writer.name("deployRegionRes")
        deployRegionResAdapter.toJson(writer, value_.deployRegionRes)
        writer.name("userTopicPrefix")
        stringAdapter.toJson(writer, value_.userTopicPrefix)
        writer.endObject()
    }
}
