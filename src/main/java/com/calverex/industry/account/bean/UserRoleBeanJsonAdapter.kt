/*
 * Converts UserRoleBean to and from a JSON object with the keys roleList, uid and username. The
 * list goes through a Moshi adapter for List of RoleBean, and both strings share one string
 * adapter. While reading, each key seen is marked in a bit mask. The bean is then built with the
 * primary constructor when all three keys appeared, or with the cached defaults constructor
 * otherwise. Writing always emits all three keys in that order.
 */
package com.calverex.industry.account.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserRoleBeanJsonAdapter(moshi: Moshi) : JsonAdapter<UserRoleBean>() {
    /**
     * Index 0 is roleList, 1 is uid and 2 is username, matching the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("roleList", "uid",
            "username")

    private val listOfRoleBeanAdapter: JsonAdapter<List<RoleBean>> =
            moshi.adapter<List<RoleBean>>(Types.newParameterizedType(List::class.java,
            RoleBean::class.java), emptySet(), "roleList")

    /**
     * This one adapter serves both uid and username.
     */
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter<String>(kotlin.String::class.java, emptySet(), "uid")

    @Volatile
    private var constructorRef: Constructor<UserRoleBean>? = null

    override fun fromJson(reader: JsonReader): UserRoleBean {
        var roleList: List<RoleBean>? = null
        var uid: String? = null
        var username: String? = null
        // Bits 0 to 2 stay set for keys not yet read, and a repeated key just overwrites the
        // earlier value.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their whole value.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    roleList = listOfRoleBeanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("roleList", "roleList", reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    // A JSON null here fails at once instead of falling back to the empty default.
                    uid = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("uid", "uid", reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    username = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("username", "username", reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
            }
        }
        reader.endObject()
        // Every property was read: use the primary constructor, otherwise let the
        // synthetic defaults constructor fill in the missing ones.
        return if (mask0 == 0xfffffff8.toInt()) {
            // Clearing all three bits leaves 0xfffffff8, so no value needs a default.
            UserRoleBean(
                roleList = roleList!!,
                uid = uid!!,
                username = username!!
            )
        } else {
            val localConstructor: Constructor<UserRoleBean> = this.constructorRef ?:
                    UserRoleBean::class.java.getDeclaredConstructor(MutableList::class.java,
                            String::class.java, String::class.java, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // For a body with only uid the mask is 0xfffffffd, so the set bits 0 and 2 make
            // roleList an empty mutable list and username an empty string in place of the nulls
            // passed.
            localConstructor.newInstance(roleList, uid, username, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: UserRoleBean?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("roleList")
        listOfRoleBeanAdapter.toJson(writer, value_.roleList)
        writer.name("uid")
        stringAdapter.toJson(writer, value_.uid)
        writer.name("username")
        stringAdapter.toJson(writer, value_.username)
        writer.endObject()
    }

    /**
     * The capacity 34 is the exact length: a 21-character prefix, a 12-character name and the
     * bracket.
     */
    override fun toString(): String = buildString (34) {
        append("GeneratedJsonAdapter(").append("UserRoleBean")
        append(')')
    }
}
