/*
 * Converts JSON objects with the keys total, hasMore and list into DeviceListBean and back, using
 * one Moshi adapter per field type obtained once in the constructor. fromJson reads keys in any
 * order, skips unknown ones and rejects explicit nulls. It also records in mask0 which fields
 * arrived: if all three did, it calls the constructor directly; otherwise it uses the
 * default-argument constructor so that missing fields take their Kotlin defaults. toJson always
 * writes all three keys.
 */
package com.tuya.iotapp.device.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DeviceListBeanJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DeviceListBean>() {

    /**
     * Key indices match the when branches in fromJson: 0 is total, 1 is hasMore and 2 is list, and
     * a key not listed here gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("total",
            "hasMore",
            "list")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "total")

    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "hasMore")

    private val listOfDeviceBeanAdapter: JsonAdapter<List<DeviceBean>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, DeviceBean::class.java),
            emptySet(), "list")

    /**
     * Caches the reflective lookup of the default-argument constructor, so that lookup runs only
     * on the first call that needs it.
     */
    @Volatile
    private var constructorRef: Constructor<DeviceListBean>? = null

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("DeviceListBean").append(')')
    }

    override fun fromJson(reader: JsonReader): DeviceListBean {
        var total: Long = 0
        var hasMore: Boolean = false
        var list: List<DeviceBean>? = null
        reader.beginObject()
        // Starts with every bit set, and each field read clears its own bit (bit 0 total, bit 1
        // hasMore, bit 2 list), so JSON holding only total leaves the mask at 0xfffffffe, which is
        // -2.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    total = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("total",
                            "total", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    hasMore = booleanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("hasMore", "hasMore", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    list = listOfDeviceBeanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("list", "list", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 means the three low bits are all cleared, so every field was present and no
        // default is needed.
        return if (mask0 == 0xfffffff8.toInt()) {
            DeviceListBean(
                total = total,
                hasMore = hasMore,
                list = list as List<DeviceBean>)
        } else {
            // A set bit tells the Kotlin default-argument constructor to use the default for that
            // parameter, so with mask -2 hasMore becomes false and list an empty ArrayList, while
            // total keeps the value read; the trailing null fills the marker parameter.
            val localConstructor: Constructor<DeviceListBean> = this.constructorRef ?:
                    DeviceListBean::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    List::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                total,
                hasMore,
                list,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: DeviceListBean?) {
        if (value_ == null) {
            throw
                    NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("total")
        longAdapter.toJson(writer, value_.total)
        writer.name("hasMore")
        booleanAdapter.toJson(writer, value_.hasMore)
        writer.name("list")
        listOfDeviceBeanAdapter.toJson(writer, value_.list)
        writer.endObject()
    }
}
