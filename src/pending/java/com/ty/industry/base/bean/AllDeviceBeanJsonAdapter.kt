/*
 * Converts AllDeviceBean to and from a JSON object with Moshi. Reading matches each key against a
 * fixed, alphabetical name table. It routes each value to a long, boolean, non-null string or
 * nullable string adapter, and records in a bit mask which of the 18 keys appeared. When every key
 * appeared, the primary constructor is called. Otherwise a cached reflective constructor receives
 * the mask, so the missing fields take their declared defaults. Writing emits all 18 keys in the
 * same order as the name table.
 */
package com.ty.industry.base.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * GeneratedJsonAdapter for [AllDeviceBean].
 */
class AllDeviceBeanJsonAdapter(moshi: Moshi) :
        JsonAdapter<AllDeviceBean>() {
    /**
     * The index of each name here is both its branch number in fromJson and the bit it clears in
     * mask0, so adding, removing or reordering a key means changing the branches, the mask
     * constants and both constructor argument lists together.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("activeTime", "assetId", "category", "categoryName", "createTime",
            "gatewayId", "homeId", "icon", "id", "localKey", "model", "name", "online", "productName",
            "sub", "time_zone", "updateTime", "uuid")

    /**
     * This one Long adapter serves activeTime, createTime and updateTime, even though it is
     * requested under the first name only.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(),
            "activeTime")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "assetId")

    /**
     * Used only for id, whose JSON null is rejected instead of stored.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    /**
     * Shared by online and sub, both of which reject a JSON null.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "online")

    @Volatile
    private var constructorRef: Constructor<AllDeviceBean>? = null

    /**
     * 35 is exactly the length of the built text, so the builder never has to grow.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("AllDeviceBean").append(')')
    }
    /**
     * Locals start at placeholder values; whether a placeholder survives or is replaced by a
     * declared default depends only on the mask bits, not on the value itself.
     */
    override fun fromJson(reader: JsonReader): AllDeviceBean {
        var activeTime = 0L
        var assetId: String? = null
        var category: String? = null
        var categoryName: String? = null
        var createTime = 0L
        var gatewayId: String? = null
        var homeId: String? = null
        var icon: String? = null
        var id: String? = null
        var localKey: String? = null
        var model: String? = null
        var name: String? = null
        var online = false
        var productName: String? = null
        var sub = false
        var timeZone: String? = null
        var updateTime = 0L
        var uuid: String? = null
        // -1 has all bits set, and each recognised key clears its own bit, 1 shl index, so a bit
        // still set afterwards means that key never appeared; an explicit JSON null for a nullable
        // field still clears its bit, and a repeated key simply overwrites the earlier value.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives -1 for any name not in options.
            when (reader.selectName(options)) {
                -1 -> {
                    // Skipping both the name and the value keeps the reader on the next key, so
                    // unknown keys are ignored rather than failing the read.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // For a non-null field, a JSON null throws a JsonDataException naming the
                    // field and reader path instead of silently keeping 0.
                    activeTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("activeTime",
                            "activeTime", reader)
                    // 0xfffffffe clears bit 0, and each later branch clears the next bit up; for
                    // example, index 8 (id) uses 0xfffffeff.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    assetId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    category = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    categoryName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    createTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createTime",
                            "createTime", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    gatewayId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    homeId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    icon = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    // A JSON null here throws, but an absent id leaves the local null and bit 8
                    // set, which sends the read down the defaults-constructor branch.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    localKey = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    model = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    online = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("online",
                            "online", reader)
                    mask0 = mask0 and 0xffffefff.toInt()
                }
                13 -> {
                    productName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffdfff.toInt()
                }
                14 -> {
                    sub = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sub", "sub",
                            reader)
                    mask0 = mask0 and 0xffffbfff.toInt()
                }
                15 -> {
                    timeZone = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffff7fff.toInt()
                }
                16 -> {
                    updateTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("updateTime",
                            "updateTime", reader)
                    mask0 = mask0 and 0xfffeffff.toInt()
                }
                17 -> {
                    uuid = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffdffff.toInt()
                }
            }
        }
        // Consumes the closing token and checks the object is closed before the bean is built.
        reader.endObject()
        // 0xfffc0000 is -1 with its low 18 bits cleared, one bit per key; for example, a document
        // missing only icon ends with 0xfffc0080 and takes the reflective branch.
        if (mask0 == 0xfffc0000.toInt()) {
            // All parameters with defaults were set, so the primary constructor can be called directly
            @Suppress("UNCHECKED_CAST")
            return AllDeviceBean(
                    activeTime = activeTime,
                    assetId = assetId,
                    category = category,
                    categoryName = categoryName,
                    createTime = createTime,
                    gatewayId = gatewayId,
                    homeId = homeId,
                    icon = icon,
                    id = id as String,
                    localKey = localKey,
                    model = model,
                    name = name,
                    online = online,
                    productName = productName,
                    sub = sub,
                    time_zone = timeZone,
                    updateTime = updateTime,
                    uuid = uuid
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor with the mask of set parameters
            @Suppress("UNCHECKED_CAST")
            val constructor = this.constructorRef ?:
                    AllDeviceBean::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
                    String::class.java, String::class.java, String::class.java, Long::class.javaPrimitiveType,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, Boolean::class.javaPrimitiveType,
                    String::class.java, Boolean::class.javaPrimitiveType, String::class.java,
                    Long::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // Arguments match the parameter types above one for one, with mask0 as the Int and
            // null for the marker; the constructor swaps in the declared default for each
            // parameter whose bit is still set.
            return constructor.newInstance(activeTime,
                    assetId,
                    category,
                    categoryName,
                    createTime,
                    gatewayId,
                    homeId,
                    icon,
                    id,
                    localKey,
                    model,
                    name,
                    online,
                    productName,
                    sub,
                    timeZone,
                    updateTime,
                    uuid,
                    mask0,
                    /*DefaultConstructorMarker*/ null)
        }
    }

    /**
     * Writes keys in the same order as the options table; nulls from nullable fields are handed to
     * the writer, which decides whether they appear.
     */
    override fun toJson(writer: JsonWriter, value_: AllDeviceBean?) {
        if (value_ == null) {
            // A null bean is refused rather than written as JSON null; wrapping the adapter with
            // nullSafe() covers that case.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("activeTime")
        longAdapter.toJson(writer, value_.activeTime)
        writer.name("assetId")
        nullableStringAdapter.toJson(writer, value_.assetId)
        writer.name("category")
        nullableStringAdapter.toJson(writer, value_.category)
        writer.name("categoryName")
        nullableStringAdapter.toJson(writer, value_.categoryName)
        writer.name("createTime")
        longAdapter.toJson(writer, value_.createTime)
        writer.name("gatewayId")
        nullableStringAdapter.toJson(writer, value_.gatewayId)
        writer.name("homeId")
        nullableStringAdapter.toJson(writer, value_.homeId)
        writer.name("icon")
        nullableStringAdapter.toJson(writer, value_.icon)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("localKey")
        nullableStringAdapter.toJson(writer, value_.localKey)
        writer.name("model")
        nullableStringAdapter.toJson(writer, value_.model)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("online")
        booleanAdapter.toJson(writer, value_.online)
        writer.name("productName")
        nullableStringAdapter.toJson(writer, value_.productName)
        writer.name("sub")
        booleanAdapter.toJson(writer, value_.sub)
        // The JSON key keeps the snake_case property name, while fromJson reads it into the local
        // timeZone.
        writer.name("time_zone")
        nullableStringAdapter.toJson(writer, value_.time_zone)
        writer.name("updateTime")
        longAdapter.toJson(writer, value_.updateTime)
        writer.name("uuid")
        nullableStringAdapter.toJson(writer, value_.uuid)
        writer.endObject()
    }
}
