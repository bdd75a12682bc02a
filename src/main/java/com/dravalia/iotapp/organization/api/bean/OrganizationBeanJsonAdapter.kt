/*
 * Converts OrganizationBean to and from a JSON object with Moshi. fromJson maps each key to an
 * index through the options table, reads the value with a delegate adapter for its type, rejects
 * explicit nulls and clears one bit in mask for each field it sees. Once the object ends, a fully
 * cleared low nine bits means every field arrived and the primary constructor is called directly.
 * Otherwise the defaults constructor is looked up by reflection, cached in constructorRef, and
 * called with mask so that unread fields take the constructor's default values. toJson always
 * writes all nine fields in the same order.
 */
package com.dravalia.iotapp.organization.api.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OrganizationBeanJsonAdapter(moshi: Moshi) : JsonAdapter<OrganizationBean>() {
    /**
     * The position of each key here is the index selectName returns, which picks the when branch
     * in fromJson and the mask bit (1 shl index) it clears, so reordering keys means renumbering
     * both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("enterpriseCode",
            "enterpriseName", "enterpriseType", "expiryTime", "expiry", "defaultLogin",
            "currentLogged", "accountType", "roles")

    /**
     * A single String adapter is shared by enterpriseCode, enterpriseName and enterpriseType.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "enterpriseCode")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "expiryTime")

    /**
     * Shared by the three Boolean fields: expiry, defaultLogin and currentLogged.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "expiry")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
            "accountType")

    /**
     * The parameterized List<OrganizationRoleBean> type lets Moshi resolve an adapter for the
     * element type as well as the list.
     */
    private val rolesAdapter: JsonAdapter<List<OrganizationRoleBean>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, OrganizationRoleBean::class.java), emptySet(),
            "roles")

    @Volatile
    private var constructorRef: Constructor<OrganizationBean>? = null

    /**
     * The capacity 38 is exactly the length of the built text, 21 + 16 + 1 characters.
     */
    override fun toString(): String = buildString(38) {
            append("GeneratedJsonAdapter(").append("OrganizationBean").append(')')
        }

    override fun fromJson(reader: JsonReader): OrganizationBean {
        var enterpriseCode: String? = null
        var enterpriseName: String? = null
        var enterpriseType: String? = null
        // These zero and false starting values only serve as placeholders for the reflective call,
        // where a still-set mask bit makes the constructor use its own default instead.
        var expiryTime: Long? = 0L
        var expiry: Boolean? = false
        var defaultLogin: Boolean? = false
        var currentLogged: Boolean? = false
        var accountType: Int? = 0
        var roles: List<OrganizationRoleBean>? = null
        // Starting at -1 sets every bit, marking every parameter as not yet read.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys missing from options are consumed, name then value, so unknown fields
                    // are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws instead of falling back to the default; a key
                    // that appears twice just overwrites the earlier value.
                    enterpriseCode = stringAdapter.fromJson(reader)
                    if (enterpriseCode == null) throw Util.unexpectedNull("enterpriseCode",
                            "enterpriseCode", reader)
                    // Field index 0 clears bit 0x1, and each later branch clears 1 shl its index,
                    // up to 0x100 for roles.
                    mask = mask and (0x00000001.inv())
                }
                1 -> {
                    enterpriseName = stringAdapter.fromJson(reader)
                    if (enterpriseName == null) throw Util.unexpectedNull("enterpriseName", "enterpriseName",
                            reader)
                    mask = mask and (0x00000002.inv())
                }
                2 -> {
                    enterpriseType = stringAdapter.fromJson(reader)
                    if (enterpriseType == null) throw Util.unexpectedNull("enterpriseType", "enterpriseType",
                            reader)
                    mask = mask and (0x00000004.inv())
                }
                3 -> {
                    expiryTime = longAdapter.fromJson(reader)
                    if (expiryTime == null) throw Util.unexpectedNull("expiryTime", "expiryTime", reader)
                    mask = mask and (0x00000008.inv())
                }
                4 -> {
                    expiry = booleanAdapter.fromJson(reader)
                    if (expiry == null) throw Util.unexpectedNull("expiry", "expiry", reader)
                    mask = mask and (0x00000010.inv())
                }
                5 -> {
                    defaultLogin = booleanAdapter.fromJson(reader)
                    if (defaultLogin == null) throw Util.unexpectedNull("defaultLogin", "defaultLogin", reader)
                    mask = mask and (0x00000020.inv())
                }
                6 -> {
                    currentLogged = booleanAdapter.fromJson(reader)
                    if (currentLogged == null) throw Util.unexpectedNull("currentLogged", "currentLogged", reader)
                    mask = mask and (0x00000040.inv())
                }
                7 -> {
                    accountType = intAdapter.fromJson(reader)
                    if (accountType == null) throw Util.unexpectedNull("accountType", "accountType", reader)
                    mask = mask and (0x00000080.inv())
                }
                8 -> {
                    roles = rolesAdapter.fromJson(reader)
                    if (roles == null) throw Util.unexpectedNull("roles", "roles", reader)
                    mask = mask and (0x00000100.inv())
                }
            }
        }
        reader.endObject()
        // 0xfffffe00 is -1 with the low nine bits cleared; with only enterpriseCode and roles
        // present, mask is 0xfffffefe, so the reflective path runs.
        if (mask == 0xfffffe00.toInt()) {
            // All parameters with defaults are set
            return OrganizationBean(
                    enterpriseCode!!,
                    enterpriseName!!,
                    enterpriseType!!,
                    expiryTime!!,
                    expiry!!,
                    defaultLogin!!,
                    currentLogged!!,
                    accountType!!,
                    roles!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<OrganizationBean> = this.constructorRef ?: OrganizationBean::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, String::class.java,
                    Long::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, List::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // After the nine field values come mask and a null marker argument; parameters whose
            // bit is still set in mask get their declared defaults.
            return localConstructor.newInstance(
                    enterpriseCode,
                    enterpriseName,
                    enterpriseType,
                    expiryTime,
                    expiry,
                    defaultLogin,
                    currentLogged,
                    accountType,
                    roles,
                    mask,
                    null
            )
        }
    }

    /**
     * A null value is rejected here; nullable writes need the nullSafe wrapper named in the
     * message.
     */
    override fun toJson(writer: JsonWriter, value_: OrganizationBean?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }

        // The keys are written in the same order as options.
        writer.beginObject()
        writer.name("enterpriseCode")
        stringAdapter.toJson(writer, value_.enterpriseCode)

        writer.name("enterpriseName")
        stringAdapter.toJson(writer, value_.enterpriseName)

        writer.name("enterpriseType")
        stringAdapter.toJson(writer, value_.enterpriseType)

        writer.name("expiryTime")
        longAdapter.toJson(writer, value_.expiryTime)

        writer.name("expiry")
        booleanAdapter.toJson(writer, value_.expiry)

        writer.name("defaultLogin")
        booleanAdapter.toJson(writer, value_.defaultLogin)

        writer.name("currentLogged")
        booleanAdapter.toJson(writer, value_.currentLogged)

        writer.name("accountType")
        intAdapter.toJson(writer, value_.accountType)

        writer.name("roles")
        rolesAdapter.toJson(writer, value_.roles)

        writer.endObject()
    }
}
