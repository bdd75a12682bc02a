/*
 * Converts MicroAppBean to and from a JSON object with eight named properties, using Moshi
 * adapters for strings, a nullable string and a float. fromJson reads the keys in any order and
 * records which ones appeared in a bitmask. If all eight appeared it calls the plain constructor;
 * otherwise it reflectively calls a constructor that takes the mask and fills in defaults for the
 * rest. That constructor is looked up the first time it is needed and cached in a volatile field
 * for later calls. toJson always writes the same eight names in a fixed order.
 */
package com.calverex.industry.devkit.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MicroAppBeanJsonAdapter(moshi: Moshi) : JsonAdapter<MicroAppBean>() {
    /**
     * The position of each name is the index that selectName returns, so the when branches in
     * fromJson must keep this same order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("entryId", "entryNameEn",
            "entryNameZh", "entryPath", "icon", "oemMicroAppId", "ratio", "universalId")

    /**
     * One adapter is shared by the six properties that fromJson rejects as null.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "entryId")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "icon")

    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType, emptySet(),
            "ratio")

    /**
     * Concurrent first calls may each look the constructor up, and each stores the same
     * constructor here.
     */
    @Volatile
    private var constructorRef: Constructor<MicroAppBean>? = null

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("MicroAppBean").append(')')
    }

    override fun fromJson(reader: JsonReader): MicroAppBean {
        reader.beginObject()
        var entryId: String? = null
        var entryNameEn: String? = null
        var entryNameZh: String? = null
        var entryPath: String? = null
        var icon: String? = null
        var oemMicroAppId: String? = null
        // This keeps the primitive float slot non-null when ratio is absent, because newInstance
        // cannot pass null for a primitive parameter.
        var ratio: Float? = 0f
        var universalId: String? = null
        // The mask starts with every bit set, and each property read clears its own bit, from
        // entryId at bit 0 to universalId at bit 7. Bits that are still set mark properties absent
        // from the JSON.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null here raises an error that names the property instead of storing
                    // null.
                    entryId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("entryId", "entryId", reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    entryNameEn = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("entryNameEn", "entryNameEn", reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    entryNameZh = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("entryNameZh", "entryNameZh", reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    entryPath = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("entryPath", "entryPath", reader)
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    // Null is accepted here and still clears the bit, so an explicit null is
                    // passed on rather than left to the defaults path.
                    icon = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    oemMicroAppId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("oemMicroAppId", "oemMicroAppId", reader)
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    ratio = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ratio", "ratio", reader)
                    mask = mask and 0x40.inv()
                }
                7 -> {
                    universalId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("universalId", "universalId", reader)
                    mask = mask and 0x80.inv()
                }
            }
        }
        reader.endObject()
        // All eight properties were present, so no defaults are needed
        if (mask == -256) {
            // These !! checks cannot fail, because each cleared bit means its variable was given a
            // non-null value.
            return MicroAppBean(
                    entryId!!,
                    entryNameEn!!,
                    entryNameZh!!,
                    entryPath!!,
                    icon,
                    oemMicroAppId!!,
                    ratio!!,
                    universalId!!
            )
        } else {
            // For example, if only entryId and ratio are present, the mask is -1 & ~0x1 & ~0x40 =
            // -66. The other six bits stay set, and their null arguments go to the constructor's
            // default handling.
            val localConstructor = constructorRef
                    ?: MicroAppBean::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java,
                            String::class.java, String::class.java, String::class.java,
                            Float::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        constructorRef = it
                    }
            // The last two arguments are the mask and a null marker, matching the final two
            // parameter types in the lookup.
            return localConstructor.newInstance(
                    entryId,
                    entryNameEn,
                    entryNameZh,
                    entryPath,
                    icon,
                    oemMicroAppId,
                    ratio,
                    universalId,
                    mask, null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: MicroAppBean?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The names are written in a fixed order regardless of the order they were read in. For a
        // null icon, whether the pair appears in the output depends on the writer's serializeNulls
        // setting.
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
