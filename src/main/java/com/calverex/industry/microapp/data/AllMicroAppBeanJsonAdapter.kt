/*
 * Converts AllMicroAppBean to and from a JSON object with 15 named keys using Moshi. fromJson
 * reads each key with one of four delegate adapters and rejects explicit nulls and absent keys for
 * non-null fields. It then builds the bean through the primary constructor, or through a
 * reflective defaults constructor when any group key is absent. That constructor is looked up once
 * and cached in constructorRef, and toJson writes every key in one fixed order.
 */
package com.calverex.industry.microapp.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JsonAdapter for AllMicroAppBean
 */
class AllMicroAppBeanJsonAdapter(moshi: Moshi) : JsonAdapter<AllMicroAppBean>() {

    companion object {
        /**
         * Names are matched by index, so this order must stay in step with the numbered branches
         * in fromJson; moving a name without renumbering its branch stores values in the wrong
         * field.
         */
        private val OPTIONS = JsonReader.Options.of(
            "entryId",
            "appEngine",
            "entryName",
            "entryNameEn",
            "entryNameZh",
            "entryType",
            "entryPath",
            "groupId",
            "groupName",
            "groupNameEn",
            "groupNameZh",
            "oemMicroAppId",
            "universalId",
            "icon",
            "linkAuth"
        )
    }

    @Volatile
    private var constructorRef: Constructor<AllMicroAppBean>? = null

    /**
     * This one adapter instance serves every nullable String field, not only entryId.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "entryId")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "appEngine")
    /**
     * javaObjectType requests the boxed Integer so a JSON null can come back as null for
     * entryType.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "entryType")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "linkAuth")

    override fun fromJson(reader: JsonReader): AllMicroAppBean {
        // Each cleared bit marks a parameter with a default value that was read from the JSON
        var mask0 = -1
        // Each local starts null, so after the loop null on a required field means its key never
        // appeared; an explicit JSON null on a stringAdapter field throws inside the loop instead.
        var entryId: String? = null
        var appEngine: String? = null
        var entryName: String? = null
        var entryNameEn: String? = null
        var entryNameZh: String? = null
        var entryType: Int? = null
        var entryPath: String? = null
        var groupId: String? = null
        var groupName: String? = null
        var groupNameEn: String? = null
        var groupNameZh: String? = null
        var oemMicroAppId: String? = null
        var universalId: String? = null
        var icon: String? = null
        var linkAuth: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in OPTIONS, or -1 for a name not listed there.
            when (reader.selectName(OPTIONS)) {
                0 -> entryId = nullableStringAdapter.fromJson(reader)
                1 -> appEngine = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "appEngine", "appEngine", reader
                )
                2 -> entryName = nullableStringAdapter.fromJson(reader)
                3 -> entryNameEn = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "entryNameEn", "entryNameEn", reader
                )
                4 -> entryNameZh = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "entryNameZh", "entryNameZh", reader
                )
                5 -> entryType = nullableIntAdapter.fromJson(reader)
                6 -> entryPath = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "entryPath", "entryPath", reader
                )
                // Bit 0x80 stands for groupId, the eighth constructor parameter; clearing it
                // records that the JSON supplied the value, so no default is substituted, and
                // branches 8 to 10 do the same with 0x100, 0x200 and 0x400.
                7 -> {
                    groupId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "groupId", "groupId", reader
                    )
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    groupName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "groupName", "groupName", reader
                    )
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    groupNameEn = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "groupNameEn", "groupNameEn", reader
                    )
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    groupNameZh = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "groupNameZh", "groupNameZh", reader
                    )
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> oemMicroAppId = nullableStringAdapter.fromJson(reader)
                12 -> universalId = nullableStringAdapter.fromJson(reader)
                13 -> icon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "icon", "icon", reader
                )
                14 -> linkAuth = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "linkAuth", "linkAuth", reader
                )
                -1 -> {
                    // An unknown key is consumed along with its whole value, nested objects
                    // included, so extra fields are ignored rather than rejected.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Only non-null fields without a default are checked; an absent key throws naming the
        // field, while absent nullable fields stay null.
        if (appEngine == null) {
            throw Util.missingProperty("appEngine", "appEngine", reader)
        }
        if (entryNameEn == null) {
            throw Util.missingProperty("entryNameEn", "entryNameEn", reader)
        }
        if (entryNameZh == null) {
            throw Util.missingProperty("entryNameZh", "entryNameZh", reader)
        }
        if (entryPath == null) {
            throw Util.missingProperty("entryPath", "entryPath", reader)
        }
        if (icon == null) {
            throw Util.missingProperty("icon", "icon", reader)
        }
        if (linkAuth == null) {
            throw Util.missingProperty("linkAuth", "linkAuth", reader)
        }

        // -1921 is -1 with 0x780 (1920) cleared, reached only when all four group keys were read;
        // if groupName alone was missing, 0x100 stays set, mask0 is -1665, and the reflective path
        // is taken.
        if (mask0 == -1921) {
            // All defaulted parameters were present
            return AllMicroAppBean(
                entryId = entryId,
                appEngine = appEngine,
                entryName = entryName,
                entryNameEn = entryNameEn,
                entryNameZh = entryNameZh,
                entryType = entryType,
                entryPath = entryPath,
                groupId = groupId as String,
                groupName = groupName as String,
                groupNameEn = groupNameEn as String,
                groupNameZh = groupNameZh as String,
                oemMicroAppId = oemMicroAppId,
                universalId = universalId,
                icon = icon,
                linkAuth = linkAuth
            )
        }

        // Use the synthetic defaults constructor so missing values get their declared defaults
        val localConstructor = this.constructorRef ?: AllMicroAppBean::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            Int::class.javaObjectType,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            Boolean::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }

        // Arguments follow the 15 properties in order, then mask0, whose set bits 0x80 to 0x400
        // make the constructor use declared defaults for those group fields, then null for the
        // marker; the lookup above must list matching types, with Boolean primitive.
        return localConstructor.newInstance(
            entryId,
            appEngine,
            entryName,
            entryNameEn,
            entryNameZh,
            entryType,
            entryPath,
            groupId,
            groupName,
            groupNameEn,
            groupNameZh,
            oemMicroAppId,
            universalId,
            icon,
            linkAuth,
            mask0,
            null
        )
    }

    /**
     * A null bean throws instead of writing JSON null; callers needing null output wrap this
     * adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: AllMicroAppBean?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Nullable properties pass through the nullable adapters, so whether their keys appear
        // with null depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("entryId")
        nullableStringAdapter.toJson(writer, value_.entryId)
        writer.name("appEngine")
        stringAdapter.toJson(writer, value_.appEngine)
        writer.name("entryName")
        nullableStringAdapter.toJson(writer, value_.entryName)
        writer.name("entryNameEn")
        stringAdapter.toJson(writer, value_.entryNameEn)
        writer.name("entryNameZh")
        stringAdapter.toJson(writer, value_.entryNameZh)
        writer.name("entryType")
        nullableIntAdapter.toJson(writer, value_.entryType)
        writer.name("entryPath")
        stringAdapter.toJson(writer, value_.entryPath)
        writer.name("groupId")
        stringAdapter.toJson(writer, value_.groupId)
        writer.name("groupName")
        stringAdapter.toJson(writer, value_.groupName)
        writer.name("groupNameEn")
        stringAdapter.toJson(writer, value_.groupNameEn)
        writer.name("groupNameZh")
        stringAdapter.toJson(writer, value_.groupNameZh)
        writer.name("oemMicroAppId")
        nullableStringAdapter.toJson(writer, value_.oemMicroAppId)
        writer.name("universalId")
        nullableStringAdapter.toJson(writer, value_.universalId)
        writer.name("icon")
        stringAdapter.toJson(writer, value_.icon)
        writer.name("linkAuth")
        booleanAdapter.toJson(writer, value_.linkAuth)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 37 is the exact result length: 21 characters of "GeneratedJsonAdapter(", 15 of
        // "AllMicroAppBean" and 1 for ")".
        return StringBuilder(37).run {
            append("GeneratedJsonAdapter(").append("AllMicroAppBean").append(')')
            toString()
        }
    }
}
