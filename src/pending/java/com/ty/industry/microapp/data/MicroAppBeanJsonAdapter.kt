/*
 * Converts MicroAppBean to and from a JSON object with eight named keys for Moshi. fromJson
 * accepts keys in any order and skips unknown ones. It records in a bitmask which properties it
 * saw, then calls the primary constructor when all eight were present. Otherwise it calls the
 * defaults constructor through reflection and caches it, so declared defaults fill the gaps.
 * toJson always writes the eight keys in one fixed order.
 */
package com.ty.industry.microapp.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MicroAppBeanJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MicroAppBean>() {
    /**
     * The position of each name is the index selectName returns, and that index picks both the
     * when branch and the mask bit, so all three must stay in the same order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("entryId",
            "entryNameEn", "entryNameZh", "entryPath", "icon", "oemMicroAppId",
            "ratio", "universalId")

    /**
     * One shared adapter serves all six non-null String properties.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "entryId")

    /**
     * Separate nullable adapter because icon is the only property that may hold JSON null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "icon")

    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType,
            emptySet(), "ratio")

    /**
     * Filled on the first decode that lacks a key; Volatile makes a stored constructor visible to
     * other threads.
     */
    @Volatile
    private var constructorRef: Constructor<MicroAppBean>? = null

    /**
     * Capacity 34 is the exact length of "GeneratedJsonAdapter(MicroAppBean)": 21 + 12 + 1
     * characters.
     */
    override fun toString(): String = StringBuilder(34)
            .append("GeneratedJsonAdapter(").append("MicroAppBean").append(')')
            .toString()

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): MicroAppBean {
        var entryId: String? = null
        var entryNameEn: String? = null
        var entryNameZh: String? = null
        var entryPath: String? = null
        var icon: String? = null
        var oemMicroAppId: String? = null
        // 0f is only a placeholder; if the ratio key is absent, its mask bit stays set and the
        // bean's default -1F is used instead.
        var ratio: Float = 0f
        var universalId: String? = null
        // Starts with every bit set; reading property i clears bit i, and a bit still set means
        // that property takes its default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // A key not in options is skipped together with its value, so extra server
                    // fields do not fail the parse.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for a non-null property throws instead of falling back
                    // to the default. If a key appears twice, the later value wins.
                    entryId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("entryId",
                            "entryId", reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    entryNameEn = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("entryNameEn",
                            "entryNameEn", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    entryNameZh = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("entryNameZh",
                            "entryNameZh", reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    entryPath = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("entryPath",
                            "entryPath", reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    // A JSON null is stored as is and still clears bit 4, which gives the same
                    // result as the null default.
                    icon = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    oemMicroAppId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("oemMicroAppId",
                            "oemMicroAppId", reader)
                    mask = mask and 0xffffffdf.toInt()
                }
                6 -> {
                    ratio = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ratio",
                            "ratio", reader)
                    mask = mask and 0xffffffbf.toInt()
                }
                7 -> {
                    universalId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("universalId",
                            "universalId", reader)
                    // -129 is 0xffffff7f, the mask that clears bit 7.
                    mask = mask and -129
                }
            }
        }
        reader.endObject()
        // 0xffffff00 means bits 0 to 7 are all cleared. For example, JSON lacking only "ratio"
        // leaves 0xffffff40 and takes the reflection path.
        if (mask == 0xffffff00.toInt()) {
            // Every property was read, so the primary constructor can be
            // called directly.
            return MicroAppBean(
                entryId as String,
                entryNameEn as String,
                entryNameZh as String,
                entryPath as String,
                icon,
                oemMicroAppId as String,
                ratio,
                universalId as String
            )
        }
        // Reflection fallback when a default value is absent.
        val localConstructor: Constructor<MicroAppBean> = this.constructorRef ?:
                MicroAppBean::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java,
                Float::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            // Caches the constructor so later partial decodes skip the reflective lookup.
            this.constructorRef = it
        }
        // The defaults constructor gets the eight values plus the mask; for each set bit it
        // ignores the passed value and uses the declared default, such as "" for a missing
        // entryId.
        return localConstructor.newInstance(
            entryId,
            entryNameEn,
            entryNameZh,
            entryPath,
            icon,
            oemMicroAppId,
            ratio,
            universalId,
            mask,
            /* DefaultConstructorMarker */ null
        )
    }

    /**
     * Writes every property, including icon; whether a null icon appears in the output depends on
     * the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: MicroAppBean?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("entryId")
        stringAdapter.toJson(writer, value_.entryId)
        writer.name("entryNameEn")
        stringAdapter.toJson(writer, value_.entryNameEn)
        writer.name("entryNameZh")
        stringAdapter.toJson(writer, value_.entryNameZh)
        writer.name("entryPath")
        stringAdapter.toJson(writer, value_.entryPath)
        writer.name("icon")
        nullableStringAdapter.toJson(writer, value_.icon)
        writer.name("oemMicroAppId")
        stringAdapter.toJson(writer, value_.oemMicroAppId)
        writer.name("ratio")
        floatAdapter.toJson(writer, value_.ratio)
        writer.name("universalId")
        stringAdapter.toJson(writer, value_.universalId)
        writer.endObject()
    }
}
