/*
 * Reads and writes IndustrySpaceDeviceList as JSON through Moshi. fromJson matches each key
 * against a fixed name table and decodes values with delegate adapters built once in the
 * constructor. It also records in a bit mask which of the four fields appeared. With all four
 * present it calls the primary constructor; otherwise it calls the defaults constructor, found by
 * reflection and cached, so absent fields take their declared defaults.
 */
package com.calverex.iotapp.space.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class IndustrySpaceDeviceListJsonAdapter(moshi: Moshi) : JsonAdapter<IndustrySpaceDeviceList>() {
    /**
     * selectName returns indices in this order: 0 list, 1 lastRowKey, 2 hasMore, 3 total.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("list", "lastRowKey", "hasMore", "total")

    private val listOfIndustrySpaceDeviceAdapter: JsonAdapter<MutableList<IndustrySpaceDevice>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, IndustrySpaceDevice::class.java),
            emptySet(), "list"
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "lastRowKey")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "hasMore")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "total")

    /**
     * Holds the defaults constructor after the first partial parse so later calls skip the
     * reflective lookup; volatile so other threads see the stored reference.
     */
    @Volatile
    private var constructorRef: Constructor<IndustrySpaceDeviceList>? = null

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("IndustrySpaceDeviceList").append(')')
    }

    override fun fromJson(reader: JsonReader): IndustrySpaceDeviceList {
        var list: MutableList<IndustrySpaceDevice>? = null
        var lastRowKey: String? = null
        // hasMore and total start non-null because the defaults constructor takes primitives,
        // which cannot receive null when those keys are absent.
        var hasMore: Boolean? = false
        var total: Int? = 0

        // All bits start set and reading field n clears bit n, so any bit still set tells the
        // constructor to use that field's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for any field fails through Util.unexpectedNull
                    // instead of falling back to the default.
                    list = listOfIndustrySpaceDeviceAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "list", "list", reader
                    )
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    lastRowKey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "lastRowKey", "lastRowKey", reader
                    )
                    mask0 = mask0 and 2.inv()
                }

                2 -> {
                    hasMore = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "hasMore", "hasMore", reader
                    )
                    mask0 = mask0 and 4.inv()
                }

                3 -> {
                    total = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "total", "total", reader
                    )
                    mask0 = mask0 and 8.inv()
                }

                -1 -> {
                    // Keys outside the table are dropped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -16 is -1 with bits 0 to 3 cleared, so all four keys were read and no default is needed.
        if (mask0 == -16) {

            return IndustrySpaceDeviceList(list!!, lastRowKey!!, hasMore!!, total!!)
        }
        // Example: only list and total present gives -1 & ~1 & ~8 = -10, leaving bits 1 and 2 set,
        // so lastRowKey and hasMore take their defaults.
        val localConstructor: Constructor<IndustrySpaceDeviceList> =
            this.constructorRef ?: IndustrySpaceDeviceList::class.java.getDeclaredConstructor(
                List::class.java,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        return localConstructor.newInstance(list, lastRowKey, hasMore, total, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: IndustrySpaceDeviceList?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every field is written on each call in declaration order, even when it still holds its
        // default.
        writer.beginObject()
        writer.name("list")
        listOfIndustrySpaceDeviceAdapter.toJson(writer, value_.list)
        writer.name("lastRowKey")
        stringAdapter.toJson(writer, value_.lastRowKey)
        writer.name("hasMore")
        booleanAdapter.toJson(writer, value_.hasMore)
        writer.name("total")
        intAdapter.toJson(writer, value_.total)
        writer.endObject()
    }
}
