/*
 * Converts AllDeviceListBean to and from a JSON object with the keys list, lastRowKey, hasMore and
 * total, passing each value to a Moshi adapter set up in the constructor. fromJson clears one bit
 * of mask0 per key it reads. When all four keys were read it calls the normal constructor;
 * otherwise it calls a cached defaults constructor through reflection, which fills in the missing
 * properties.
 */
package com.calverex.industry.middleware.space.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AllDeviceListBeanJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AllDeviceListBean>() {
    /**
     * The position of each name is the case number selectName returns in fromJson, so reordering
     * these strings means renumbering the branches and mask bits.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("list", "lastRowKey", "hasMore",
            "total")

    private val listOfAllDeviceBeanAdapter: JsonAdapter<List<AllDeviceBean>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, AllDeviceBean::class.java), emptySet(), "list")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "lastRowKey")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "hasMore")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
            "total")

    @Volatile
    private var constructorRef: Constructor<AllDeviceListBean>? = null

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("AllDeviceListBean").append(')')
    }

    override fun fromJson(reader: JsonReader): AllDeviceListBean {
        var list: List<AllDeviceBean>? = null
        var lastRowKey: String? = null
        // These start as non-null placeholders because the defaults constructor takes primitive
        // boolean and int parameters, and reflection cannot pass null into them; if their keys are
        // absent, the mask makes the constructor ignore them.
        var hasMore: Boolean? = false
        var total: Int? = 0
        // Bit n is cleared once the key at options index n is read, so any bit still set marks a
        // property left to its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys that are not listed are read past together with their values, so extra
                    // fields do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    list = listOfAllDeviceBeanAdapter.fromJson(reader)
                    if (list == null) {
                        // An explicit JSON null fails, while a missing key is accepted and handled
                        // by the defaults path.
                        throw Util.unexpectedNull("list", "list", reader)
                    }
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    lastRowKey = stringAdapter.fromJson(reader)
                    if (lastRowKey == null) {
                        throw Util.unexpectedNull("lastRowKey", "lastRowKey", reader)
                    }
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    hasMore = booleanAdapter.fromJson(reader)
                    if (hasMore == null) {
                        throw Util.unexpectedNull("hasMore", "hasMore", reader)
                    }
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    total = intAdapter.fromJson(reader)
                    if (total == null) {
                        throw Util.unexpectedNull("total", "total", reader)
                    }
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()
        // For example, JSON with only list and total clears bits 0 and 3, giving 0xfffffff6, so
        // the else branch runs with the lastRowKey and hasMore bits still set.
        if (mask0 == 0xfffffff0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return AllDeviceListBean(
                    list=list as List<AllDeviceBean>,
                    lastRowKey = lastRowKey as String,
                    hasMore = hasMore as Boolean,
                    total = total as Int
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<AllDeviceListBean> = this.constructorRef ?:
                    AllDeviceListBean::class.java.getDeclaredConstructor(List::class.java,
                            String::class.java, Boolean::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            // After the four values come the mask and then null for the marker parameter, matching
            // the signature looked up above.
            return localConstructor.newInstance(
                    list,
                    lastRowKey,
                    hasMore,
                    total,
                    mask0,
                    null
            )
        }
    }

    /**
     * Always writes all four keys in this order, whatever order fromJson read them in.
     */
    override fun toJson(writer: JsonWriter, value_: AllDeviceListBean?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("list")
        listOfAllDeviceBeanAdapter.toJson(writer, value_.list)
        writer.name("lastRowKey")
        stringAdapter.toJson(writer, value_.lastRowKey)
        writer.name("hasMore")
        booleanAdapter.toJson(writer, value_.hasMore)
        writer.name("total")
        intAdapter.toJson(writer, value_.total)
        writer.endObject()
    }
}
